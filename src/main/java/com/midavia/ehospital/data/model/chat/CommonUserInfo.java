/*
 * Holds one patient's record together with the doctor, hospital org code, department, visit times,
 * status strings and registration and payment references, all as public mutable fields. Callers
 * read and write the fields directly, with nothing validating them. The int codes patientType and
 * waitOrDone take the values of the static constants declared at the bottom, and toString renders
 * every field as one line.
 */
package com.midavia.ehospital.data.model.chat;

import java.io.Serializable;

/**
 * The two constant groups both use the numbers 1 to 3, and patientType and waitOrDone are plain
 * ints, so the compiler cannot catch a mix-up: waitOrDone == Type_Family is true whenever
 * waitOrDone is 3. A fresh instance starts as Type_TextImage and Type_WaitChat.
 */
public class CommonUserInfo implements Serializable {
    /**
     * Unlike most fields here, id has no description; it is printed first by toString and is kept
     * separately from patientId, userId and doctorId.
     */
    public String id;
    /**
     * 患者名字
     */
    public String patientName;
    /**
     * 所属人员id
     */
    public String userId;
    /**
     * 患者性别
     */
    public String patientSex;
    /**
     * 患者年龄
     */
    public String patientAge;
    /**
     * 患者运营商账号
     */
    public String patientYxId;
    /**
     * 患者唯一标识
     */
    public String patientId;
    /**
     * 身份证号
     */
    public String idCard;
    /**
     * 机构-家族成员身份证号
     */
    public String idCardTm;
    /**
     * 1普通成员 2，图文 3，家庭 {@link #Type_Ordinary}、{@link #Type_TextImage}、{@link #Type_Family}
     */
    public int patientType = 2;
    /**
     * 1待就诊、2就诊中、3就诊完成 {@link #Type_WaitChat}、{@link #Type_Chating}、{@link #Type_ChatDone}
     */
    public int waitOrDone = 1;

    /**
     * 医生唯一标识
     */
    public String doctorId;
    /**
     * 医生名字
     */
    public String doctorName;
    /**
     * 医院orgCode
     */
    public String orgCode;
    /**
     * 医生性别
     */
    public String doctorSex;
    //医生运营商账号
    public String doctorYxId;
    /**
     * 科室名称
     */
    public String deptName;
    /**
     * 科室code
     */
    public String deptCode;
    /**
     * 标签 1是绿色，2是橙色  后台返回
     */
    public int tag;
    /**
     * 就诊开始时间
     */
    public String createTime;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 就诊结束时间
     */
    public String endTime;
    /**
     * 状态
     */
    public String status;
    /**
     * 咨询状态  0:进行中 1:已取消  2:已解决(结束) 4:待回复
     */
    public String consultStatus;

    /**
     * 就诊序号
     */
    public String clinicNumber;
    /**
     * 挂号流水号
     */
    public String registrationId;
    /**
     * 支付订单
     */
    public String extenPayInfo;
    /**
     * 普通成员
     */
    public static final int Type_Ordinary = 1;
    /**
     * 图文
     */
    public static final int Type_TextImage = 2;
    /**
     * 家庭
     */
    public static final int Type_Family = 3;
    /**
     * 待就诊
     */
    public static final int Type_WaitChat = 1;
    /**
     * 就诊完成
     */
    public static final int Type_ChatDone = 3;

    /**
     * 就诊中
     */
    public static final int Type_Chating = 2;

    /**
     * Builds a single-line dump of every field in declaration order, quoting String fields and
     * leaving the int fields bare; an unset String prints as patientName='null', for example.
     */
    @Override
    public String toString() {
        // Concatenation calls String.valueOf on each value, so null fields never throw here, and
        // an int such as tag that was never assigned prints as tag=0.
        return "CommonUserInfo{" +
                "id='" + id + '\'' +
                ", patientName='" + patientName + '\'' +
                ", userId='" + userId + '\'' +
                ", patientSex='" + patientSex + '\'' +
                ", patientAge='" + patientAge + '\'' +
                ", patientYxId='" + patientYxId + '\'' +
                ", patientId='" + patientId + '\'' +
                ", idCard='" + idCard + '\'' +
                ", idCardTm='" + idCardTm + '\'' +
                ", patientType=" + patientType +
                ", waitOrDone=" + waitOrDone +
                ", doctorId='" + doctorId + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", doctorSex='" + doctorSex + '\'' +
                ", doctorYxId='" + doctorYxId + '\'' +
                ", deptName='" + deptName + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", tag=" + tag +
                ", createTime='" + createTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status='" + status + '\'' +
                ", consultStatus='" + consultStatus + '\'' +
                ", clinicNumber='" + clinicNumber + '\'' +
                ", registrationId='" + registrationId + '\'' +
                ", extenPayInfo='" + extenPayInfo + '\'' +
                '}';
    }
}
