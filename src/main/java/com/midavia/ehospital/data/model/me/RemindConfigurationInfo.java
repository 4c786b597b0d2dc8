/*
 * Holds the consultation and clinic reminder switches, exposed only through getters.
 */
package com.midavia.ehospital.data.model.me;

/**
 * Reminder switches, 1 = on.
 */
public class RemindConfigurationInfo {
    private int consultRemind;
    private int clinicRemind;

    public int getConsultRemind() {
        return consultRemind;
    }

    public int getClinicRemind() {
        return clinicRemind;
    }
}
