/*
 * Carries one version description as a serializable bean: identifiers, a numeric version and its
 * display name, a download location, size, notes and a few int switches, each with a plain getter
 * and setter. The toString method concatenates every field in declaration order so a whole
 * instance can be logged on one line.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

public class UniAppVersionInfo implements Serializable {

    private String uniId;
    /**
     * The int fields here default to 0 when no setter runs, so a 0 cannot be told apart from a
     * value that was never supplied.
     */
    private int versionNumber;
    private String versionName;
    private String dlUrl;
    /**
     * Size is held as text, so any units or number formatting come through unchanged and no
     * arithmetic is done on it.
     */
    private String versionSize;
    private String versionInfo;
    private String fileMdFive;
    private int finish;
    private int isUniApplets;
    private String forwardUrl;
    private String functionName;

    public String getDlUrl() {
        return dlUrl;
    }

    public String getFileMdFive() {
        return fileMdFive;
    }

    public int getFinish() {
        return finish;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getFunctionName() {
        return functionName;
    }

    public int getIsUniApplets() {
        return isUniApplets;
    }

    public String getUniId() {
        return uniId;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public void setFileMdFive(String fileMdFive) {
        this.fileMdFive = fileMdFive;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setIsUniApplets(int isUniApplets) {
        this.isUniApplets = isUniApplets;
    }

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: String fields are wrapped in single quotes and a
        // null prints as null, so an unset uniId gives uniId='null', while int fields print
        // without quotes.
        return "UniAppVersionInfo{" +
                "uniId='" + uniId + '\'' +
                ", versionNumber=" + versionNumber +
                ", versionName='" + versionName + '\'' +
                ", dlUrl='" + dlUrl + '\'' +
                ", versionSize='" + versionSize + '\'' +
                ", versionInfo='" + versionInfo + '\'' +
                ", fileMdFive='" + fileMdFive + '\'' +
                ", finish=" + finish +
                ", isUniApplets=" + isUniApplets +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", functionName='" + functionName + '\'' +
                '}';
    }
}
