/*
 * Holds one titled group of entries as a plain Serializable data object: the outer type carries
 * the group title and a list of nested entry beans, and each nested bean carries one entry's
 * fields. Nothing is computed, since every member is a field with a getter and setter that read or
 * write it directly, so values come back exactly as they were set. Many entry properties exist
 * twice, once in snake_case and once in camelCase, and the two copies are never kept in step, so a
 * reader must use the spelling that the producer filled. Entries reach the outer object only
 * through the list reference it holds.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;
import java.util.List;

/**
 * One named group of personal-center entries.
 */
public class MeFunctionListResponse implements Serializable {
    /**
     * Title of the whole group. It is independent of the funcGroupName field that each nested
     * entry also has, so the two can differ.
     */
    private String funcGroupName;
    /**
     * Entries of the group, held by reference. The getter returns this same list, so adding to or
     * removing from it changes this object, and it stays null until a list is set.
     */
    private List<PersonalCenterBean> personalCenter;

    public String getFuncGroupName() {
        return funcGroupName;
    }

    public List<PersonalCenterBean> getPersonalCenter() {
        return personalCenter;
    }

    public void setFuncGroupName(String funcGroupName) {
        this.funcGroupName = funcGroupName;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show through getPersonalCenter.
     */
    public void setPersonalCenter(List<PersonalCenterBean> personalCenter) {
        this.personalCenter = personalCenter;
    }

    /**
     * Nested static, so entries can be built without an outer instance. It implements Serializable
     * and all of its fields are String or int, which lets a whole group be serialized together
     * with its entries.
     */
    public static class PersonalCenterBean implements Serializable {
        /**
         * Snake_case copy of the creation time, while crtTime holds the camelCase copy. Neither
         * setter touches the other, so a reader that prefers one spelling sees null when only the
         * other was set.
         */
        private String crt_time;
        private String upd_host;
        private String upd_time;
        private String end_time;
        private String crt_host;
        private String start_time;
        /**
         * Primitive ints such as this one, finish, visible, seqNum and isUniApplets read as 0 when
         * never set, so 0 cannot be told apart from a missing value.
         */
        private int seq_num;
        private String id;
        private String hospital_id;
        private int finish;
        private String crt_user;
        private String upd_user;
        /**
         * funcName/func_name, funcCode/func_code and forwardUrl/forward_url are separate pairs in
         * the same way. Code that looks up an entry by its code or opens its target should settle
         * on one spelling or check both.
         */
        private String funcName;
        private String forwardUrl;
        private int visible;
        private String funcCode;
        private String func_code;
        private String func_name;
        private String funcGroupName;
        private String crtTime;
        private String startTime;
        private int seqNum;
        private String crtUser;
        /**
         * Image addresses have four separate slots: image_url, image_two_url, imageUrl and
         * imageTwoUrl, each set on its own.
         */
        private String image_url;
        private String image_two_url;
        private String hospitalId;
        private String updTime;
        private String imageTwoUrl;
        private String updUser;
        private String imageUrl;
        private String updHost;
        private String forward_url;
        private int isUniApplets;
        /**
         * uniId and appletId are plain strings with no link to isUniApplets in this class, and
         * nothing here checks that they are filled when that flag is nonzero.
         */
        private String uniId;
        private String appletId;

        public String getCrt_time() {
            return crt_time;
        }

        public String getUpd_host() {
            return upd_host;
        }

        public String getUpd_time() {
            return upd_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCrt_host() {
            return crt_host;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getSeq_num() {
            return seq_num;
        }

        public String getId() {
            return id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public int getFinish() {
            return finish;
        }

        public String getCrt_user() {
            return crt_user;
        }

        public String getUpd_user() {
            return upd_user;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public int getVisible() {
            return visible;
        }

        public String getFuncCode() {
            return funcCode;
        }

        public String getFunc_code() {
            return func_code;
        }

        public String getFunc_name() {
            return func_name;
        }

        public String getFuncGroupName() {
            return funcGroupName;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getSeqNum() {
            return seqNum;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getImage_two_url() {
            return image_two_url;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getUpdTime() {
            return updTime;
        }

        public String getImageTwoUrl() {
            return imageTwoUrl;
        }

        public String getUpdUser() {
            return updUser;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUpdHost() {
            return updHost;
        }

        public String getForward_url() {
            return forward_url;
        }

        public int getIsUniApplets() {
            return isUniApplets;
        }

        public String getUniId() {
            return uniId;
        }

        public String getAppletId() {
            return appletId;
        }

        /**
         * Reads endTime, which is declared below toString. Java lets a method use a field declared
         * later in the class body, so the position of that declaration changes nothing.
         */
        public String getEndTime() {
            return endTime;
        }

        /**
         * Camel-case counterpart of getCrt_host, backed by the crtHost field declared at the end
         * of the class.
         */
        public String getCrtHost() {
            return crtHost;
        }

        public void setCrt_time(String crt_time) {
            this.crt_time = crt_time;
        }

        public void setUpd_host(String upd_host) {
            this.upd_host = upd_host;
        }

        public void setUpd_time(String upd_time) {
            this.upd_time = upd_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setCrt_host(String crt_host) {
            this.crt_host = crt_host;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setSeq_num(int seq_num) {
            this.seq_num = seq_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public void setCrt_user(String crt_user) {
            this.crt_user = crt_user;
        }

        public void setUpd_user(String upd_user) {
            this.upd_user = upd_user;
        }

        public void setFuncName(String funcName) {
            this.funcName = funcName;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }

        public void setFuncCode(String funcCode) {
            this.funcCode = funcCode;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

        public void setFuncGroupName(String funcGroupName) {
            this.funcGroupName = funcGroupName;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSeqNum(int seqNum) {
            this.seqNum = seqNum;
        }

        public void setCrtUser(String crtUser) {
            this.crtUser = crtUser;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setImage_two_url(String image_two_url) {
            this.image_two_url = image_two_url;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public void setImageTwoUrl(String imageTwoUrl) {
            this.imageTwoUrl = imageTwoUrl;
        }

        public void setUpdUser(String updUser) {
            this.updUser = updUser;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUpdHost(String updHost) {
            this.updHost = updHost;
        }

        public void setForward_url(String forward_url) {
            this.forward_url = forward_url;
        }

        public void setIsUniApplets(int isUniApplets) {
            this.isUniApplets = isUniApplets;
        }

        public void setUniId(String uniId) {
            this.uniId = uniId;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setCrtHost(String crtHost) {
            this.crtHost = crtHost;
        }

        /**
         * Joins the fields in an order that follows neither declaration nor naming style. Null
         * fields print as the text null, so a log line shows which spelling of each pair was
         * actually filled.
         */
        @Override
        public String toString() {
            return "PersonalCenterBean{" +
                    "image_two_url=" + image_two_url +
                    ", crtTime='" + crtTime + '\'' +
                    ", updHost='" + updHost + '\'' +
                    ", crtUser='" + crtUser + '\'' +
                    ", seq_num=" + seq_num +
                    ", upd_host='" + upd_host + '\'' +
                    ", funcName='" + funcName + '\'' +
                    ", hospitalId='" + hospitalId + '\'' +
                    ", updUser='" + updUser + '\'' +
                    ", updTime='" + updTime + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", upd_user='" + upd_user + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", crt_time='" + crt_time + '\'' +
                    ", finish=" + finish +
                    ", upd_time='" + upd_time + '\'' +
                    ", crt_user='" + crt_user + '\'' +
                    ", id='" + id + '\'' +
                    ", forwardUrl='" + forwardUrl + '\'' +
                    ", funcGroupName='" + funcGroupName + '\'' +
                    ", func_name='" + func_name + '\'' +
                    ", visible=" + visible +
                    ", image_url='" + image_url + '\'' +
                    ", seqNum=" + seqNum +
                    ", end_time='" + end_time + '\'' +
                    ", funcCode='" + funcCode + '\'' +
                    ", hospital_id='" + hospital_id + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", imageTwoUrl='" + imageTwoUrl + '\'' +
                    ", crt_host='" + crt_host + '\'' +
                    ", forward_url='" + forward_url + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", crtHost='" + crtHost + '\'' +
                    ", func_code='" + func_code + '\'' +
                    ", isUniApplets='" + isUniApplets + '\'' +
                    ", uniId='" + uniId + '\'' +
                    '}';
        }

        /**
         * Although declared after the methods, these are ordinary instance fields. They are
         * written through setEndTime and setCrtHost and read by getEndTime, getCrtHost and
         * toString.
         */
        private String endTime;
        private String crtHost;

    }
}
