/*
 * Serializable so that it can travel as the Intent extra DownloadService reads; that service
 * passes url, filePath and totalSize on to UpdateManager.
 */
package com.cynolia.widget.base.model;

import java.io.Serializable;

/**
 * What DownloadService is started with.
 */
public class DownloadInfo implements Serializable {

    public String url;
    public String filePath;
    public long totalSize;
    public int offset;

    public DownloadInfo(String url, String filePath, long totalSize, int offset) {
        this.url = url;
        this.filePath = filePath;
        this.totalSize = totalSize;
        this.offset = offset;
    }
}
