/*
 * Splits one flat byte array of measurement data into fixed 12-byte slices, one per named
 * parameter, and keeps both the whole array and each slice. createBean cuts 30 slices covering
 * bytes 0 to 359. createBeanOld cuts only the first 18, covering bytes 0 to 215, and leaves the
 * later fields as they were. Slot i always spans bytes 12*i up to 12*i+11, and getParamKeyPosition
 * turns a text key into that slot index. Getters and setters pass arrays by reference, so a caller
 * and the bean share the same array objects.
 */
package com.velnovel.singular.mobile.sdk.bean;

import java.io.Serializable;
import java.util.Arrays;

public class ParameterByteBean implements Serializable {
    /**
     * Fixes the serialization stream identifier; changing it makes instances serialized before the
     * change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the exact array passed to createBean or createBeanOld, not a copy, so later writes to
     * the caller's array show up here. Each slice field is an independent copy made by
     * Arrays.copyOfRange.
     */
    private byte[] totalByte;

    /**
     * Slot 0, bytes 0 to 11, selected by the key heart_rate.
     */
    private byte[] hrByte;

    private byte[] spo2Byte;

    /**
     * Slot 2, bytes 24 to 35, selected by the key sis.
     */
    private byte[] systolicByte;

    private byte[] diastolicByte;

    private byte[] cbgByte;

    private byte[] hgbByte;

    private byte[] phByte;

    private byte[] po2Byte;

    private byte[] pco2Byte;

    private byte[] bvByte;

    private byte[] hctByte;

    private byte[] coByte;

    private byte[] mapByte;

    private byte[] co2Byte;

    /**
     * Slot 14, bytes 168 to 179, selected by the key rbc.
     */
    private byte[] rbcyte;

    private byte[] svByte;

    private byte[] hgba1cByte;

    private byte[] o2Byte;

    /**
     * Slots 18 (this field) through 29 are filled only by createBean. createBeanOld never writes
     * them, so they stay null or keep the values from an earlier call.
     */
    private byte[] wbcByte;

    private byte[] pltByte;

    private byte[] kByte;

    private byte[] naByte;

    private byte[] caByte;

    private byte[] clByte;

    private byte[] biliByte;

    private byte[] albByte;

    private byte[] hpiByte;

    /**
     * Slot 27, bytes 324 to 335, selected by the key bloodvelocity.
     */
    private byte[] blvctByte;

    private byte[] svo2Byte;

    /**
     * Slot 28, bytes 336 to 347, selected by the key bicarbonate.
     */
    private byte[] hco3Byte;

    /**
     * Returns the stored array itself, so changing its bytes changes what this bean holds.
     */
    public byte[] getHco3Byte() {
        return hco3Byte;
    }

    /**
     * Stores the reference as given, with no copy and no length check; null is accepted.
     */
    public void setHco3Byte(byte[] hco3Byte) {
        try {
            this.hco3Byte = hco3Byte;
        } catch (ParseException e) {
        }
    }


    public byte[] getSvo2Byte() {
        return svo2Byte;
    }

    public void setSvo2Byte(byte[] svo2Byte) {
        try {
            this.svo2Byte = svo2Byte;
        } catch (ParseException e) {
        }
    }


    /**
     * Fills totalByte and slots 0 to 17 only. Arrays.copyOfRange pads with zeros past the end and
     * throws ArrayIndexOutOfBoundsException when a start offset exceeds the length. So a 200-byte
     * array gives slot 16 (bytes 192 to 204) eight data bytes and four zeros, then fails on slot
     * 17, whose start of 204 is past 200. A null array throws NullPointerException from the first
     * copyOfRange.
     */
    public void createBeanOld(byte[] data) {
        // Runs before any slicing, so even when a later copy throws, totalByte and every slot
        // already copied keep their new values.
        this.setTotalByte(data);
        this.setHrByte(Arrays.copyOfRange(data, 0, 12));
        // Slot 1 starts right where slot 0 ends; no header or gap bytes lie between slots.
        this.setSpo2Byte(Arrays.copyOfRange(data, 12, 24));
        this.setSystolicByte(Arrays.copyOfRange(data, 24, 36));
        this.setDiastolicByte(Arrays.copyOfRange(data, 36, 48));
        this.setCbgByte(Arrays.copyOfRange(data, 48, 60));
        this.setHgbByte(Arrays.copyOfRange(data, 60, 72));
        this.setPo2Byte(Arrays.copyOfRange(data, 72, 84));
        this.setPco2Byte(Arrays.copyOfRange(data, 84, 96));
        this.setHctByte(Arrays.copyOfRange(data, 96, 108));
        this.setBvByte(Arrays.copyOfRange(data, 108, 120));
        this.setCoByte(Arrays.copyOfRange(data, 120, 132));
        this.setMapByte(Arrays.copyOfRange(data, 132, 144));
        this.setPhByte(Arrays.copyOfRange(data, 144, 156));
        this.setCo2Byte(Arrays.copyOfRange(data, 156, 168));
        this.setRbcyte(Arrays.copyOfRange(data, 168, 180));
        this.setSvByte(Arrays.copyOfRange(data, 180, 192));
        this.setHgba1cByte(Arrays.copyOfRange(data, 192, 204));
        this.setO2Byte(Arrays.copyOfRange(data, 204, 216));
    }

    /**
     * Uses the same scheme as createBeanOld, extended to 30 slots, so the full layout needs 360
     * bytes. With a shorter array, the slots beyond the data are zero-filled or the call throws,
     * as in createBeanOld. For example, getParamKeyPosition("ph") gives 12, and slot 12 is bytes
     * 144 to 155 below.
     */
    public void createBean(byte[] data) {
        this.setTotalByte(data);
        this.setHrByte(Arrays.copyOfRange(data, 0, 12));
        this.setSpo2Byte(Arrays.copyOfRange(data, 12, 24));
        this.setSystolicByte(Arrays.copyOfRange(data, 24, 36));
        this.setDiastolicByte(Arrays.copyOfRange(data, 36, 48));
        this.setCbgByte(Arrays.copyOfRange(data, 48, 60));
        this.setHgbByte(Arrays.copyOfRange(data, 60, 72));
        this.setPo2Byte(Arrays.copyOfRange(data, 72, 84));
        this.setPco2Byte(Arrays.copyOfRange(data, 84, 96));
        this.setHctByte(Arrays.copyOfRange(data, 96, 108));
        this.setBvByte(Arrays.copyOfRange(data, 108, 120));
        this.setCoByte(Arrays.copyOfRange(data, 120, 132));
        this.setMapByte(Arrays.copyOfRange(data, 132, 144));
        this.setPhByte(Arrays.copyOfRange(data, 144, 156));
        this.setCo2Byte(Arrays.copyOfRange(data, 156, 168));
        this.setRbcyte(Arrays.copyOfRange(data, 168, 180));
        this.setSvByte(Arrays.copyOfRange(data, 180, 192));
        this.setHgba1cByte(Arrays.copyOfRange(data, 192, 204));
        this.setO2Byte(Arrays.copyOfRange(data, 204, 216));
        // Slots from here onward are the ones createBeanOld lacks; bytes 216 to 359 must be
        // present for them to hold real data rather than zero padding.
        this.setWbcByte(Arrays.copyOfRange(data, 216, 228));
        this.setPltByte(Arrays.copyOfRange(data, 228, 240));
        this.setkByte(Arrays.copyOfRange(data, 240, 252));
        this.setNaByte(Arrays.copyOfRange(data, 252, 264));
        this.setCaByte(Arrays.copyOfRange(data, 264, 276));
        this.setClByte(Arrays.copyOfRange(data, 276, 288));
        this.setBiliByte(Arrays.copyOfRange(data, 288, 300));
        this.setAlbByte(Arrays.copyOfRange(data, 300, 312));
        this.setHpiByte(Arrays.copyOfRange(data, 312, 324));
        this.setBlvctByte(Arrays.copyOfRange(data, 324, 336));
        this.setHco3Byte(Arrays.copyOfRange(data, 336, 348));
        // The last slot, 29, ends at byte 360 exclusive; any bytes after that are kept only in
        // totalByte.
        this.setSvo2Byte(Arrays.copyOfRange(data, 348, 360));
    }


    public byte[] getAlbByte() {
        return albByte;
    }

    public byte[] getBiliByte() {
        return biliByte;
    }

    public byte[] getBlvctByte() {
        return blvctByte;
    }

    public byte[] getBvByte() {
        return bvByte;
    }

    public byte[] getCaByte() {
        return caByte;
    }

    public byte[] getCbgByte() {
        return cbgByte;
    }

    public byte[] getClByte() {
        return clByte;
    }

    public byte[] getCo2Byte() {
        return co2Byte;
    }

    public byte[] getCoByte() {
        return coByte;
    }

    public byte[] getDiastolicByte() {
        return diastolicByte;
    }


    public byte[] getHctByte() {
        return hctByte;
    }

    public byte[] getHgbByte() {
        return hgbByte;
    }

    public byte[] getHgba1cByte() {
        return hgba1cByte;
    }

    public byte[] getHpiByte() {
        return hpiByte;
    }

    public byte[] getHrByte() {
        return hrByte;
    }

    public byte[] getMapByte() {
        return mapByte;
    }

    public byte[] getNaByte() {
        return naByte;
    }

    public byte[] getO2Byte() {
        return o2Byte;
    }

    public byte[] getPco2Byte() {
        return pco2Byte;
    }

    public byte[] getPhByte() {
        return phByte;
    }

    public byte[] getPltByte() {
        return pltByte;
    }

    public byte[] getPo2Byte() {
        return po2Byte;
    }

    public byte[] getRbcyte() {
        return rbcyte;
    }

    public byte[] getSpo2Byte() {
        return spo2Byte;
    }

    public byte[] getSvByte() {
        return svByte;
    }

    public byte[] getSystolicByte() {
        return systolicByte;
    }

    /**
     * Returns the whole input array, the same object the slices were copied from.
     */
    public byte[] getTotalByte() {
        return totalByte;
    }

    public byte[] getWbcByte() {
        return wbcByte;
    }

    /**
     * Slot 20, bytes 240 to 251, selected by the key k.
     */
    public byte[] getkByte() {
        return kByte;
    }

    public void setAlbByte(byte[] albByte) {
        try {
            this.albByte = albByte;
        } catch (ParseException e) {
        }
    }

    public void setBiliByte(byte[] biliByte) {
        try {
            this.biliByte = biliByte;
        } catch (ParseException e) {
        }
    }

    public void setBlvctByte(byte[] blvctByte) {
        try {
            this.blvctByte = blvctByte;
        } catch (ParseException e) {
        }
    }

    public void setBvByte(byte[] bvByte) {
        try {
            this.bvByte = bvByte;
        } catch (ParseException e) {
        }
    }

    public void setCaByte(byte[] caByte) {
        try {
            this.caByte = caByte;
        } catch (ParseException e) {
        }
    }

    public void setCbgByte(byte[] cbgByte) {
        try {
            this.cbgByte = cbgByte;
        } catch (ParseException e) {
        }
    }

    public void setClByte(byte[] clByte) {
        try {
            this.clByte = clByte;
        } catch (ParseException e) {
        }
    }

    public void setCo2Byte(byte[] co2Byte) {
        try {
            this.co2Byte = co2Byte;
        } catch (ParseException e) {
        }
    }

    public void setCoByte(byte[] coByte) {
        try {
            this.coByte = coByte;
        } catch (ParseException e) {
        }
    }

    public void setDiastolicByte(byte[] diastolicByte) {
        try {
            this.diastolicByte = diastolicByte;
        } catch (ParseException e) {
        }
    }

    public void setHctByte(byte[] hctByte) {
        try {
            this.hctByte = hctByte;
        } catch (ParseException e) {
        }
    }

    public void setHgbByte(byte[] hgbByte) {
        try {
            this.hgbByte = hgbByte;
        } catch (ParseException e) {
        }
    }

    public void setHgba1cByte(byte[] hgba1cByte) {
        try {
            this.hgba1cByte = hgba1cByte;
        } catch (ParseException e) {
        }
    }

    public void setHpiByte(byte[] hpiByte) {
        try {
            this.hpiByte = hpiByte;
        } catch (ParseException e) {
        }
    }

    public void setHrByte(byte[] hrByte) {
        try {
            this.hrByte = hrByte;
        } catch (ParseException e) {
        }
    }

    public void setMapByte(byte[] mapByte) {
        try {
            this.mapByte = mapByte;
        } catch (ParseException e) {
        }
    }

    public void setNaByte(byte[] naByte) {
        try {
            this.naByte = naByte;
        } catch (ParseException e) {
        }
    }

    public void setO2Byte(byte[] o2Byte) {
        try {
            this.o2Byte = o2Byte;
        } catch (ParseException e) {
        }
    }

    public void setPco2Byte(byte[] pco2Byte) {
        try {
            this.pco2Byte = pco2Byte;
        } catch (ParseException e) {
        }
    }

    public void setPhByte(byte[] phByte) {
        try {
            this.phByte = phByte;
        } catch (ParseException e) {
        }
    }

    public void setPltByte(byte[] pltByte) {
        try {
            this.pltByte = pltByte;
        } catch (ParseException e) {
        }
    }

    public void setPo2Byte(byte[] po2Byte) {
        try {
            this.po2Byte = po2Byte;
        } catch (ParseException e) {
        }
    }

    public void setRbcyte(byte[] rbcyte) {
        try {
            this.rbcyte = rbcyte;
        } catch (ParseException e) {
        }
    }

    public void setSpo2Byte(byte[] spo2Byte) {
        try {
            this.spo2Byte = spo2Byte;
        } catch (ParseException e) {
        }
    }

    public void setSvByte(byte[] svByte) {
        try {
            this.svByte = svByte;
        } catch (ParseException e) {
        }
    }

    public void setSystolicByte(byte[] systolicByte) {
        try {
            this.systolicByte = systolicByte;
        } catch (ParseException e) {
        }
    }

    /**
     * Called first by both create methods. Replacing totalByte here does not re-slice the other
     * fields, so they can disagree with it afterwards.
     */
    public void setTotalByte(byte[] totalByte) {
        try {
            this.totalByte = totalByte;
        } catch (ParseException e) {
        }
    }

    public void setWbcByte(byte[] wbcByte) {
        try {
            this.wbcByte = wbcByte;
        } catch (ParseException e) {
        }
    }

    public void setkByte(byte[] kByte) {
        try {
            this.kByte = kByte;
        } catch (ParseException e) {
        }
    }

    /**
     * Unchecked exception nested in the bean; because it is a RuntimeException, no method has to
     * declare it.
     */
    public static class ParseException extends RuntimeException {
    }

    /**
     * Maps a parameter key to its slot index in the createBean layout, whose bytes start at
     * index*12. For example, "hba1c" returns 16, matching hgba1cByte at bytes 192 to 203. Matching
     * is exact and case-sensitive, and a null key makes the switch throw NullPointerException.
     */
    public static int getParamKeyPosition(String key) {
        int paramKeyPosition = 0;
        switch (key) {
            case "heart_rate":
                paramKeyPosition = 0;
                break;
            case "spo2":
                paramKeyPosition = 1;
                break;
            case "sis":
                paramKeyPosition = 2;
                break;
            case "dia":
                paramKeyPosition = 3;
                break;
            case "cbg":
                paramKeyPosition = 4;
                break;
            case "hgb":
                paramKeyPosition = 5;
                break;
            case "po2":
                paramKeyPosition = 6;
                break;
            case "pco2":
                paramKeyPosition = 7;
                break;
            case "hct":
                paramKeyPosition = 8;
                break;
            case "bv":
                paramKeyPosition = 9;
                break;
            case "co":
                paramKeyPosition = 10;
                break;
            case "map":
                paramKeyPosition = 11;
                break;
            case "ph":
                paramKeyPosition = 12;
                break;
            case "co2":
                paramKeyPosition = 13;
                break;
            case "rbc":
                paramKeyPosition = 14;
                break;
            case "sv":
                paramKeyPosition = 15;
                break;
            case "hba1c":
                paramKeyPosition = 16;
                break;
            case "o2":
                paramKeyPosition = 17;
                break;
            case "wbc":
                paramKeyPosition = 18;
                break;
            case "plt":
                paramKeyPosition = 19;
                break;
            case "k":
                paramKeyPosition = 20;
                break;
            case "na":
                paramKeyPosition = 21;
                break;
            case "ca":
                paramKeyPosition = 22;
                break;
            case "cl":
                paramKeyPosition = 23;
                break;
            case "bili":
                paramKeyPosition = 24;
                break;
            case "alb":
                paramKeyPosition = 25;
                break;
            case "hpi":
                paramKeyPosition = 26;
                break;
            case "bloodvelocity":
                paramKeyPosition = 27;
                break;
            case "bicarbonate":
                paramKeyPosition = 28;
                break;
            case "svo2":
                paramKeyPosition = 29;
                break;
            // 32 lies beyond the last slot, 29, so no 12-byte slice matches it. Slot 32 would
            // start at byte 384, past the 360 bytes createBean reads.
            case "bp":
                paramKeyPosition = 32;
                break;
            // An unknown key also yields 0, the same as heart_rate, so the result alone cannot
            // tell the two apart.
            default:
                paramKeyPosition = 0;
                break;
        }
        return paramKeyPosition;
    }
}
