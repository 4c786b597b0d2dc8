/*
 * Describes one configurable app function for a hospital: its code, name, description, group name,
 * target URL, up to four image URLs, sort number, int on/off flags, an active time window, and
 * audit fields. All data sits in private fields behind one-line getters and setters that pass
 * values in and out unchanged, and toString dumps the fields. Its field set overlaps
 * FunctionGroupInfo, which names the first image imageOneUrl instead of imageUrl and uses appId
 * where this class uses appletId.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID declared, so Java derives one from the fields; renaming or
 * adding a field changes it and stops earlier serialized copies from being read back.
 */
public class FunctionConfsInfo implements Serializable {
    private String crtTime;
    private String updHost;
    private String crtUser;
    private String uniId;
    private String funcName;
    /**
     * isLogin, finish, visible and isUniApplets are int flags that read 0 when never set; no
     * getter converts them to boolean, so callers compare the numbers themselves.
     */
    private int isLogin;
    private String hospitalId;
    private String updUser;
    private String updTime;
    private String imageUrl;
    private int finish;
    /**
     * startTime and endTime are strings that nothing here parses or compares, so checking whether
     * the current moment falls between them is left to callers.
     */
    private String startTime;
    private String id;
    private String forwardUrl;
    private String funcGroupName;
    private int visible;
    /**
     * seqNum is only stored; nothing here sorts by it, so ordering a list of these objects is up
     * to the caller, e.g. ascending seqNum 1, 2, 3.
     */
    private int seqNum;
    private String funcCode;
    private String imageThreeUrl;
    private String funcNameDescribe;
    private String imageTwoUrl;
    private String imageFourUrl;
    private String crtHost;
    private String endTime;
    private int isUniApplets;
    private String appletId; // 微信小程序(wx) | 支付宝小程序(zfb)

    /**
     * Declared ahead of the other accessors but works the same way: it returns whatever was last
     * set, or null if nothing was.
     */
    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getCrtTime() { return crtTime; }

    public String getUpdHost() { return updHost; }

    public String getCrtUser() { return crtUser; }

    public String getUniId() { return uniId; }

    public String getFuncName() { return funcName; }

    public int getIsLogin() { return isLogin; }

    public String getHospitalId() { return hospitalId; }

    public String getUpdUser() { return updUser; }

    public String getUpdTime() { return updTime; }

    public String getImageUrl() { return imageUrl; }

    public int getFinish() { return finish; }

    public String getStartTime() { return startTime; }

    public String getId() { return id; }

    public String getForwardUrl() { return forwardUrl; }

    public String getFuncGroupName() { return funcGroupName; }

    public int getVisible() { return visible; }

    public int getSeqNum() { return seqNum; }

    public String getFuncCode() { return funcCode; }

    public String getImageThreeUrl() { return imageThreeUrl; }

    public String getFuncNameDescribe() { return funcNameDescribe; }

    public String getImageTwoUrl() { return imageTwoUrl; }

    public String getImageFourUrl() { return imageFourUrl; }

    public String getCrtHost() { return crtHost; }

    public String getEndTime() { return endTime; }

    public int getIsUniApplets() { return isUniApplets; }

    public void setCrtTime(String crtTime) { this.crtTime = crtTime; }

    public void setUpdHost(String updHost) { this.updHost = updHost; }

    public void setCrtUser(String crtUser) { this.crtUser = crtUser; }

    public void setUniId(String uniId) { this.uniId = uniId; }

    public void setFuncName(String funcName) { this.funcName = funcName; }

    public void setIsLogin(int isLogin) { this.isLogin = isLogin; }

    public void setHospitalId(String hospitalId) { this.hospitalId = hospitalId; }

    public void setUpdUser(String updUser) { this.updUser = updUser; }

    public void setUpdTime(String updTime) { this.updTime = updTime; }

    /**
     * Any string is accepted, including null or empty; no URL format check is made.
     */
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setFinish(int finish) { this.finish = finish; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public void setId(String id) { this.id = id; }

    public void setForwardUrl(String forwardUrl) { this.forwardUrl = forwardUrl; }

    public void setFuncGroupName(String funcGroupName) { this.funcGroupName = funcGroupName; }

    public void setVisible(int visible) { this.visible = visible; }

    public void setSeqNum(int seqNum) { this.seqNum = seqNum; }

    public void setFuncCode(String funcCode) { this.funcCode = funcCode; }

    public void setImageThreeUrl(String imageThreeUrl) { this.imageThreeUrl = imageThreeUrl; }

    public void setFuncNameDescribe(String funcNameDescribe) { this.funcNameDescribe = funcNameDescribe; }

    public void setImageTwoUrl(String imageTwoUrl) { this.imageTwoUrl = imageTwoUrl; }

    public void setImageFourUrl(String imageFourUrl) { this.imageFourUrl = imageFourUrl; }

    public void setCrtHost(String crtHost) { this.crtHost = crtHost; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setIsUniApplets(int isUniApplets) { this.isUniApplets = isUniApplets; }

    @Override
    public String toString() {
        // Prints fields in declaration order from crtTime through isUniApplets, quoting strings
        // and leaving ints bare, e.g. visible=1 and funcName='null' when the name is unset.
        return "FunctionConfsInfo{" +
                "crtTime='" + crtTime + '\'' +
                ", updHost='" + updHost + '\'' +
                ", crtUser='" + crtUser + '\'' +
                ", uniId='" + uniId + '\'' +
                ", funcName='" + funcName + '\'' +
                ", isLogin=" + isLogin +
                ", hospitalId='" + hospitalId + '\'' +
                ", updUser='" + updUser + '\'' +
                ", updTime='" + updTime + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", finish=" + finish +
                ", startTime='" + startTime + '\'' +
                ", id='" + id + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", funcGroupName='" + funcGroupName + '\'' +
                ", visible=" + visible +
                ", seqNum=" + seqNum +
                ", funcCode='" + funcCode + '\'' +
                ", imageThreeUrl='" + imageThreeUrl + '\'' +
                ", funcNameDescribe='" + funcNameDescribe + '\'' +
                ", imageTwoUrl='" + imageTwoUrl + '\'' +
                ", imageFourUrl='" + imageFourUrl + '\'' +
                ", crtHost='" + crtHost + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isUniApplets=" + isUniApplets +
                '}';
    }
}
