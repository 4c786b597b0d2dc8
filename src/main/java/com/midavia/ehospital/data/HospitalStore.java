package com.midavia.ehospital.data;

public class HospitalStore {
    private static String hospitalId;

    public static String getHospitalId() {
        return hospitalId;
    }

    public static void setHospitalId(String hospitalId) {
        HospitalStore.hospitalId = hospitalId;
    }
}
