/*
 * Callbacks for one download's life: connection, percent progress, pause or error, and completion
 * with the bytes written.
 */
package com.cynolia.widget.base.listener;

/**
 * Progress of a download, reported on the thread that started it.
 */
public interface DownloadListener {

    void onConnected();

    void onProgress(int percent, String url);

    void onPaused(int percent, int bytesWritten, String url);

    void onError();

    void onComplete(int bytesWritten, String url);
}
