/*
 * Serializable banner record whose fields are public and are read or written directly, with no
 * accessors, defaults or validation. width, height and the time-named fields are all Strings, so
 * any parsing is left to callers.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

public class HomeBannerInfo implements Serializable {

    public String bdate;
    public String advertisingType;
    public String functionCode;
    public String hospitalId;
    public String edate;
    public String picture;
    public String url;
    /**
     * isLogin is a String here, while HomeFunctionInfo holds an int isLogin, so values from the
     * two classes need converting before they are compared.
     */
    public String isLogin;
    public String name;
    public String width;
    public String updUser;
    public String crtTime;
    public String updTime;
    public String id;
    public String position;
    public int deliveryFlag;
    public String uniId;
    public String crtUser;
    /**
     * businessModel is typed Object, so serializing a banner throws NotSerializableException if it
     * holds a non-serializable value.
     */
    public Object businessModel;
    public int jumpType;
    public String height;
    public String appletId;
    public String desc;

    /**
     * Prints nineteen of the twenty-three fields, in an order that differs from their declaration.
     * functionCode, isLogin, businessModel and appletId are not printed, so read them directly
     * when inspecting an instance.
     */
    @Override
    public String toString() {
        return "HomeBannerInfo{" +
                "bdate='" + bdate + '\'' +
                ", advertisingType='" + advertisingType + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", uniId='" + uniId + '\'' +
                ", edate='" + edate + '\'' +
                ", picture='" + picture + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", width='" + width + '\'' +
                ", updUser='" + updUser + '\'' +
                ", crtTime='" + crtTime + '\'' +
                ", updTime='" + updTime + '\'' +
                ", id='" + id + '\'' +
                ", position='" + position + '\'' +
                ", deliveryFlag=" + deliveryFlag +
                ", crtUser='" + crtUser + '\'' +
                ", jumpType=" + jumpType +
                ", height='" + height + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
