/*
 * One row of the download table, filled column by column by MobDBManager.selectDownload.
 */
package com.cynolia.widget.base.model;

/**
 * A download as kept in the database, for resuming it.
 */
public class DownloadRecord {
    public String url;
    public String filePath;
    public long totalSize;
    public int startOffset;
    public int completedSize;
}
