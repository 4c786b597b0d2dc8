/*
 * Holds a list of organization records as a plain serializable bean. The outer object wraps one
 * List of DataBean, and each DataBean carries one record's text, boxed numeric and untyped fields
 * behind matching getters and setters. Nothing is validated or computed: every setter stores its
 * argument as given and every getter returns the stored reference. The only logic of note is the
 * flag field, which starts at 4 instead of null. Serializing the whole object walks into the list
 * and into each DataBean.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also needs the runtime List implementation and every element in it to be
 * serializable; a null list is written as null.
 */
public class HospitalListInfo implements Serializable {
    /**
     * Null until setData is called; setData keeps the caller's list reference rather than a copy,
     * so later changes to that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances need no enclosing HospitalListInfo and can be built and
     * deserialized on their own; its Serializable marker is what lets the outer list be
     * serialized.
     */
    public static class DataBean implements Serializable{
        private String address;
        /**
         * The Object-typed fields, such as this one, accept whatever value is passed to their
         * setters; at serialization each such value must itself be serializable or writeObject
         * throws NotSerializableException.
         */
        private Object bdTuid;
        private String crtTime;
        /**
         * The boxed Integer fields stay null when never set, where a primitive int would read 0,
         * so callers that unbox them should check for null first.
         */
        private Integer deleteStatus;
        private Object deptIcon;
        private String deptIntroduce;
        private String districtPerCode;
        private Integer ehOrg;
        private Object expertsIntroduce;
        private Object firstOrgCode;
        private Object firstOrgName;
        private Object firstSeqNum;
        /**
         * The one field with an initializer: a new DataBean reports 4 from isFlag until setFlag is
         * called, while every other field starts null.
         */
        private Integer flag=4;
        private String gdTuid;
        private Object grade;
        private String hisCode;
        private String hisDistrictCode;
        private Object hisId;
        private String hospitalId;
        private String id;
        private Integer mtcOrg;
        private Integer offlineRegistStatus;
        private String orgCode;
        private String orgName;
        private String parentId;
        private Integer remoteRegistStatus;
        private Integer rihOrg;
        private Object seqNum;
        private Integer status;
        private String telephone;
        private Integer type;
        private String updTime;
        private String zipCode;

        public String getAddress() {
            return address;
        }

        public Object getBdTuid() {
            return bdTuid;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public Integer getDeleteStatus() {
            return deleteStatus;
        }

        public Object getDeptIcon() {
            return deptIcon;
        }

        public String getDeptIntroduce() {
            return deptIntroduce;
        }

        public String getDistrictPerCode() {
            return districtPerCode;
        }

        public Integer getEhOrg() {
            return ehOrg;
        }

        public Object getExpertsIntroduce() {
            return expertsIntroduce;
        }

        public Object getFirstOrgCode() {
            return firstOrgCode;
        }

        public Object getFirstOrgName() {
            return firstOrgName;
        }

        public Object getFirstSeqNum() {
            return firstSeqNum;
        }

        public String getGdTuid() {
            return gdTuid;
        }

        public Object getGrade() {
            return grade;
        }

        public String getHisCode() {
            return hisCode;
        }

        public String getHisDistrictCode() {
            return hisDistrictCode;
        }

        public Object getHisId() {
            return hisId;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getId() {
            return id;
        }

        public Integer getMtcOrg() {
            return mtcOrg;
        }

        public Integer getOfflineRegistStatus() {
            return offlineRegistStatus;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getParentId() {
            return parentId;
        }

        public Integer getRemoteRegistStatus() {
            return remoteRegistStatus;
        }

        public Integer getRihOrg() {
            return rihOrg;
        }

        public Object getSeqNum() {
            return seqNum;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTelephone() {
            return telephone;
        }

        public Integer getType() {
            return type;
        }

        public String getUpdTime() {
            return updTime;
        }

        public String getZipCode() {
            return zipCode;
        }

        /**
         * Returns the boxed Integer rather than a boolean; with no setFlag call the result is 4,
         * and after setFlag(null) it is null, so assigning it to an int would then throw
         * NullPointerException.
         */
        public Integer isFlag() {
            return flag;
        }

        /**
         * Like every setter in this class, stores the argument as is with no trimming, null check
         * or format check.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setBdTuid(Object bdTuid) {
            this.bdTuid = bdTuid;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public void setDeleteStatus(Integer deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public void setDeptIcon(Object deptIcon) {
            this.deptIcon = deptIcon;
        }

        public void setDeptIntroduce(String deptIntroduce) {
            this.deptIntroduce = deptIntroduce;
        }

        public void setDistrictPerCode(String districtPerCode) {
            this.districtPerCode = districtPerCode;
        }

        public void setEhOrg(Integer ehOrg) {
            this.ehOrg = ehOrg;
        }

        public void setExpertsIntroduce(Object expertsIntroduce) {
            this.expertsIntroduce = expertsIntroduce;
        }

        public void setFirstOrgCode(Object firstOrgCode) {
            this.firstOrgCode = firstOrgCode;
        }

        public void setFirstOrgName(Object firstOrgName) {
            this.firstOrgName = firstOrgName;
        }

        public void setFirstSeqNum(Object firstSeqNum) {
            this.firstSeqNum = firstSeqNum;
        }

        /**
         * Replaces the default of 4; null is accepted and makes isFlag return null.
         */
        public void setFlag(Integer flag) {
            this.flag = flag;
        }

        public void setGdTuid(String gdTuid) {
            this.gdTuid = gdTuid;
        }

        public void setGrade(Object grade) {
            this.grade = grade;
        }

        public void setHisCode(String hisCode) {
            this.hisCode = hisCode;
        }

        public void setHisDistrictCode(String hisDistrictCode) {
            this.hisDistrictCode = hisDistrictCode;
        }

        public void setHisId(Object hisId) {
            this.hisId = hisId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMtcOrg(Integer mtcOrg) {
            this.mtcOrg = mtcOrg;
        }

        public void setOfflineRegistStatus(Integer offlineRegistStatus) {
            this.offlineRegistStatus = offlineRegistStatus;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setRemoteRegistStatus(Integer remoteRegistStatus) {
            this.remoteRegistStatus = remoteRegistStatus;
        }

        public void setRihOrg(Integer rihOrg) {
            this.rihOrg = rihOrg;
        }

        public void setSeqNum(Object seqNum) {
            this.seqNum = seqNum;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }
}
