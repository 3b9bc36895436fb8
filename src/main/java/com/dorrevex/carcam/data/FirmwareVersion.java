/*
 * Plain holder with getter and setter pairs for one firmware release: its version string, the
 * address to download it from and its description text. No field is checked or given a default, so
 * each stays null until set.
 */
package com.dorrevex.carcam.data;

/**
 * The firmware described by the update server: version, download address and description.
 */
public class FirmwareVersion {

    private String version;
    private String downloadUrl;
    private String describe;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
