/*
 * Stand-in for FFmpegAndroid's load handler base (com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler):
 * every callback does nothing unless overridden.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler implements FFmpegLoadBinaryResponseHandler {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
