/*
 * Models one patient record as a Serializable bean whose setters store values unchanged. Reads of
 * idCard, mobile, patiName, phone and ybCard go through AesCipher.decryptDefault, so each read
 * runs that call again and the object never holds the decrypted text itself. All other getters
 * return their fields directly, and toString prints the values as stored.
 */
package com.midavia.ehospital.data.model.me;

import com.midavia.ehospital.data.utils.AesCipher;

import java.io.Serializable;

public class PatientInfo implements Serializable {
    /**
     * age, healthCardStatus and patientia are primitive ints that read as 0 until set. age is its
     * own field and is never computed from birthday here.
     */
    private int age;
    private String birthday;
    private String cardNum;
    private String cardType;
    private String cardTypeName;
    private int healthCardStatus;
    private String hisPatientId;
    private String id;
    private String idCard;
    private String idCardTm;
    private String idType;
    private String idTypeName;
    private String inHosNo;
    private String mobile;
    private String nationality;
    private String patiName;
    private int patientia;
    private String phone;
    private String phoneTm;
    private String sex;
    private String ybCard;
    private String ybCardDate;

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public int getHealthCardStatus() {
        return healthCardStatus;
    }

    public String getHisPatientId() {
        return hisPatientId;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        // Runs the stored value through AesCipher.decryptDefault on every call. The result is not
        // cached, so repeated reads repeat the work, and the handling of null or malformed input
        // is left to AesCipher.
        return AesCipher.decryptDefault(idCard);
    }

    public String getIdCardTm() {
        // idCardTm and phoneTm are returned as stored, without the decryption step that idCard and
        // phone go through.
        return idCardTm;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdTypeName() {
        return idTypeName;
    }

    public String getInHosNo() {
        return inHosNo;
    }

    public String getMobile() {
        return AesCipher.decryptDefault(mobile);
    }

    public String getNationality() {
        return nationality;
    }

    public String getPatiName() {
        return AesCipher.decryptDefault(patiName);
    }

    public int getPatientia() {
        return patientia;
    }

    public String getPhone() {
        return AesCipher.decryptDefault(phone);
    }

    public String getPhoneTm() {
        return phoneTm;
    }

    public String getSex() {
        return sex;
    }

    public String getYbCard() {
        return AesCipher.decryptDefault(ybCard);
    }

    public String getYbCardDate() {
        return ybCardDate;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setHealthCardStatus(int healthCardStatus) {
        this.healthCardStatus = healthCardStatus;
    }

    public void setHisPatientId(String hisPatientId) {
        this.hisPatientId = hisPatientId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        // Stores the argument as it is. Because getIdCard decrypts, setIdCard(x) followed by
        // getIdCard() yields decryptDefault(x), not x, so the value set here must be in the form
        // decryptDefault expects; the same holds for the other four decrypted fields.
        this.idCard = idCard;
    }

    public void setIdCardTm(String idCardTm) {
        this.idCardTm = idCardTm;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }

    public void setInHosNo(String inHosNo) {
        this.inHosNo = inHosNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPatiName(String patiName) {
        this.patiName = patiName;
    }

    public void setPatientia(int patientia) {
        this.patientia = patientia;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneTm(String phoneTm) {
        this.phoneTm = phoneTm;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setYbCard(String ybCard) {
        this.ybCard = ybCard;
    }

    public void setYbCardDate(String ybCardDate) {
        this.ybCardDate = ybCardDate;
    }

    @Override
    public String toString() {
        // Builds the text from the raw fields rather than the getters. idCard, mobile, patiName,
        // phone and ybCard therefore appear exactly as stored, without decryption.
        return "PatientInfo{" +
                "birthday='" + birthday + '\'' +
                ", inHosNo='" + inHosNo + '\'' +
                ", idTypeName='" + idTypeName + '\'' +
                ", hisPatientId='" + hisPatientId + '\'' +
                ", ybCardDate='" + ybCardDate + '\'' +
                ", phoneTm='" + phoneTm + '\'' +
                ", sex='" + sex + '\'' +
                ", cardTypeName='" + cardTypeName + '\'' +
                ", idCard='" + idCard + '\'' +
                ", mobile='" + mobile + '\'' +
                ", healthCardStatus=" + healthCardStatus +
                ", cardType='" + cardType + '\'' +
                ", idCardTm='" + idCardTm + '\'' +
                ", ybCard='" + ybCard + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", patiName='" + patiName + '\'' +
                ", nationality='" + nationality + '\'' +
                ", phone='" + phone + '\'' +
                ", patientia=" + patientia +
                ", idType='" + idType + '\'' +
                ", id='" + id + '\'' +
                ", age=" + age +
                '}';
    }
}
