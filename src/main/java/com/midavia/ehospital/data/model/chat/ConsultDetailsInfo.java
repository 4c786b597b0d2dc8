/*
 * Holds the details of one consultation as private String fields behind plain getters and setters:
 * patient name, age, sex and illness text, plus the doctor id, org code, consult id and hospital
 * id it belongs to. The class applies no validation and derives no values.
 */
package com.midavia.ehospital.data.model.chat;

import java.io.Serializable;

public class ConsultDetailsInfo implements Serializable {
    /**
     * Age is a String rather than a number, so no range check or parsing happens here; callers
     * needing arithmetic must parse it themselves.
     */
    private String age;
    private String patiName;
    private String illness;
    private String doctorId;
    private String orgCode;
    private String consultId;
    private String hospitalId;
    private String sex;

    public String getAge() {
        return age;
    }

    public String getPatiName() {
        return patiName;
    }

    public String getIllness() {
        return illness;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getConsultId() {
        return consultId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setPatiName(String patiName) {
        this.patiName = patiName;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        // Prints hospitalId and sex before the other fields, an order that differs from
        // declaration order, so readers of this output should not expect it to mirror the class
        // layout.
        return "ConsultDetailsInfo{" +
                "hospitalId='" + hospitalId + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", patiName='" + patiName + '\'' +
                ", illness='" + illness + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", consultId='" + consultId + '\'' +
                '}';
    }
}
