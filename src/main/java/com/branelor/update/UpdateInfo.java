/*
 * Serializable description of one available update, filled by an UpdateChecker and handed to the
 * dialogs through a Bundle.
 */
package com.branelor.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private int versionCode;
    private String name;
    private String description;
    private String url;
    /**
     * The parser does not set this. UpdateManager attaches its downloader before showing a dialog,
     * and the progress dialog and the service download through it.
     */
    private FileDownloader downloader;
    /**
     * A value of 1 marks a mandatory update: cancelling the dialog finishes the activity, and the
     * download runs in UpdateProgressDialog.
     */
    private int must;
    /**
     * A value of 0 makes UpdateManager show usableTips in a dialog that ends the process, before
     * any version check.
     */
    private int usable;
    private String usableTips;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FileDownloader getDownloader() {
        return downloader;
    }

    public void setDownloader(FileDownloader downloader) {
        this.downloader = downloader;
    }

    public int getMust() {
        return must;
    }

    public void setMust(int must) {
        this.must = must;
    }

    public int getUsable() {
        return usable;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public String getUsableTips() {
        return usableTips;
    }

    public void setUsableTips(String usableTips) {
        this.usableTips = usableTips;
    }
}
