/*
 * Stand-in for FFmpegAndroid's error (com.github.hiteshsondhi88.libffmpeg.FFmpegCommandAlreadyRunningException):
 * thrown by execute while another command runs.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
