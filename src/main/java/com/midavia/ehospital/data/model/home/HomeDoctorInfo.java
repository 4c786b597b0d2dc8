/*
 * Serializable doctor record in which thirteen values appear twice, once as a snake_case field and
 * once as a camelCase field, such as doctor_name and doctorName. Each of the thirty-three private
 * fields has its own plain, unchecked getter and setter, and nothing here copies one spelling into
 * the other or reconciles them. A caller therefore has to know which spelling its source filled,
 * because the other copy stays null until it is set. toString prints all thirty-three fields.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Renaming, adding or retyping any of these fields breaks loading of previously serialized copies
 * with InvalidClassException.
 */
public class HomeDoctorInfo implements Serializable {

    /**
     * getDoctor_name returns only what setDoctor_name stored, never doctorName. The same split
     * holds for the other snake_case/camelCase pairs below, such as hospital_id and hospitalId or
     * upd_time and updTime.
     */
    private String doctor_name;
    private String crt_time;
    private String hospital_id;
    /**
     * org_code, lastRegistrationDate, last_registration_type, last_registration_date, deptCode,
     * dept_code, lastRegistrationType and orgCode are typed Object. Any value is stored and
     * returned as is, so callers cast, and serialization throws NotSerializableException if one
     * holds a non-serializable value.
     */
    private Object org_code;
    private String doctor_title;
    private String user_id;
    private String crtTime;
    private String updTime;
    /**
     * type, videoNum and textNum are primitive ints that read 0 until set. No code here gives
     * their values a meaning or bounds them.
     */
    private int type;
    private Object lastRegistrationDate;
    private int videoNum;
    private String expertise;
    private String doctor_id;
    private String headImg;
    /**
     * score is kept as a String, so comparing or sorting by it needs the caller to parse it.
     * Nothing in this class checks its format.
     */
    private String score;
    private int textNum;
    private String hospitalName;
    private String hospitalId;
    private Object last_registration_type;
    private String doctorId;
    private String hospital_name;
    /**
     * id is a separate field from doctor_id and doctorId, and no code here relates it to either.
     */
    private String id;
    private String dept_name;
    private Object last_registration_date;
    private String doctorName;
    private Object deptCode;
    private String doctorTitle;
    private String upd_time;
    private Object dept_code;
    private Object lastRegistrationType;
    private String userId;
    private Object orgCode;
    private String deptName;

    /**
     * Accessors keep their fields' spelling, so getDoctor_name and getDoctorName both exist. Under
     * JavaBeans naming they map to two distinct properties, doctor_name and doctorName.
     */
    public String getDoctor_name() {
        return doctor_name;
    }

    public String getCrt_time() {
        return crt_time;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public Object getOrg_code() {
        return org_code;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getUpdTime() {
        return updTime;
    }

    public int getType() {
        return type;
    }

    public Object getLastRegistrationDate() {
        return lastRegistrationDate;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public String getExpertise() {
        return expertise;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getScore() {
        return score;
    }

    public int getTextNum() {
        return textNum;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public Object getLast_registration_type() {
        return last_registration_type;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getId() {
        return id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public Object getLast_registration_date() {
        return last_registration_date;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Object getDeptCode() {
        return deptCode;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getUpd_time() {
        return upd_time;
    }

    public Object getDept_code() {
        return dept_code;
    }

    public Object getLastRegistrationType() {
        return lastRegistrationType;
    }

    public String getUserId() {
        return userId;
    }

    public Object getOrgCode() {
        return orgCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setCrt_time(String crt_time) {
        this.crt_time = crt_time;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setOrg_code(Object org_code) {
        this.org_code = org_code;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLastRegistrationDate(Object lastRegistrationDate) {
        this.lastRegistrationDate = lastRegistrationDate;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTextNum(int textNum) {
        this.textNum = textNum;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLast_registration_type(Object last_registration_type) {
        this.last_registration_type = last_registration_type;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setLast_registration_date(Object last_registration_date) {
        this.last_registration_date = last_registration_date;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDeptCode(Object deptCode) {
        this.deptCode = deptCode;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setUpd_time(String upd_time) {
        this.upd_time = upd_time;
    }

    public void setDept_code(Object dept_code) {
        this.dept_code = dept_code;
    }

    public void setLastRegistrationType(Object lastRegistrationType) {
        this.lastRegistrationType = lastRegistrationType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgCode(Object orgCode) {
        this.orgCode = orgCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Fields print in an order unrelated to their declaration, so a pair's two spellings can land
     * far apart: dept_code prints first and deptCode last. String values appear in single quotes
     * and Object and int values bare, so an unset field shows as 'null', null or 0 depending on
     * its type.
     */
    @Override
    public String toString() {
        return "HomeDoctorInfo{" +
                "dept_code=" + dept_code +
                ", deptName='" + deptName + '\'' +
                ", lastRegistrationDate=" + lastRegistrationDate +
                ", lastRegistrationType=" + lastRegistrationType +
                ", crtTime='" + crtTime + '\'' +
                ", type=" + type +
                ", expertise='" + expertise + '\'' +
                ", doctor_id='" + doctor_id + '\'' +
                ", score='" + score + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", updTime='" + updTime + '\'' +
                ", orgCode=" + orgCode +
                ", crt_time='" + crt_time + '\'' +
                ", upd_time='" + upd_time + '\'' +
                ", id='" + id + '\'' +
                ", doctor_name='" + doctor_name + '\'' +
                ", hospital_name='" + hospital_name + '\'' +
                ", doctorTitle='" + doctorTitle + '\'' +
                ", headImg='" + headImg + '\'' +
                ", textNum=" + textNum +
                ", doctor_title='" + doctor_title + '\'' +
                ", dept_name='" + dept_name + '\'' +
                ", videoNum=" + videoNum +
                ", hospitalName='" + hospitalName + '\'' +
                ", hospital_id='" + hospital_id + '\'' +
                ", userId='" + userId + '\'' +
                ", last_registration_type=" + last_registration_type +
                ", user_id='" + user_id + '\'' +
                ", last_registration_date=" + last_registration_date +
                ", org_code=" + org_code +
                ", deptCode=" + deptCode +
                '}';
    }
}
