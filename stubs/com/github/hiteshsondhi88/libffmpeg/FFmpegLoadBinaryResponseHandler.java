/*
 * Stand-in for FFmpegAndroid's load callback (com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler).
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onFinish();

    void onSuccess();

    void onFailure();
}
