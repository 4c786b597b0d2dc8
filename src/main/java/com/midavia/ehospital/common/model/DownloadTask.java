/*
 * Serializable record of one download: a URL given at construction, optionally with a target
 * directory, plus a filename and an integer progress that callers fill in later through setters.
 * Nothing here computes progress or checks its range.
 */
package com.midavia.ehospital.common.model;

import java.io.Serializable;

public class DownloadTask implements Serializable {

    private String url;

    private String filename;

    private String directory;

    private int progress;

    public DownloadTask(String url) {
        this.url = url;
    }

    /**
     * Sets url and directory together; filename stays null and progress 0 until they are set.
     */
    public DownloadTask(String url, String directory) {
        this.url = url;
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFilename() {
        return filename;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null fields print as null, e.g. a new task shows filename='null' and progress=0.
     */
    @Override
    public String toString() {
        return "DownloadTask{" +
                "url='" + url + '\'' +
                ", filename='" + filename + '\'' +
                ", directory='" + directory + '\'' +
                ", progress=" + progress +
                '}';
    }
}
