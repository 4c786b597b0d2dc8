/*
 * Describes an available app update as a serializable bean: an int update mode and an int code
 * beside a name, download location, size, version text and notes, each reached through a plain
 * getter and setter, plus a toString that prints them all.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

public class AppVersionUpdateInfo implements Serializable {
    /**
     * Primitive int, so it reads 0 whenever no value was supplied; code below behaves the same
     * way.
     */
    private int compelUpdate;
    private int code;
    private String name;
    private String downloadUrl;
    private String versionSize;
    private String version;
    private String versionIntro;

    public int getCode() {
        return code;
    }

    public int getCompelUpdate() {
        return compelUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionIntro() {
        return versionIntro;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompelUpdate(int compelUpdate) {
        this.compelUpdate = compelUpdate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionIntro(String versionIntro) {
        this.versionIntro = versionIntro;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    @Override
    public String toString() {
        // Prints the int fields bare and the String fields single-quoted, in declaration order,
        // with null strings shown as 'null'.
        return "AppVersionUpdateInfo{" +
                "compelUpdate=" + compelUpdate +
                ", code=" + code +
                ", name='" + name + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", versionSize='" + versionSize + '\'' +
                ", version='" + version + '\'' +
                ", versionIntro='" + versionIntro + '\'' +
                '}';
    }
}
