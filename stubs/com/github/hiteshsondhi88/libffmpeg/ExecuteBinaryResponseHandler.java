/*
 * Stand-in for FFmpegAndroid's run handler base (com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler):
 * every callback does nothing unless overridden.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler implements FFmpegExecuteResponseHandler {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onProgress(String message) {
    }

    @Override
    public void onFailure(String message) {
    }
}
