/*
 * Stand-in for FFmpegAndroid's run callback (com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler).
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    void onFinish();

    void onSuccess(String message);

    void onProgress(String message);

    void onFailure(String message);
}
