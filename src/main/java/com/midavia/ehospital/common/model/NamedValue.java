/*
 * Holder of one String value that can be given only through the constructor and is read-only
 * afterwards.
 */
package com.midavia.ehospital.common.model;

/**
 * 一个带有值的简单实体类
 */
public class NamedValue {

    private String value;

    public NamedValue() {
    }

    public String getValue() {
        return value;
    }

    public NamedValue(String value) {
        this.value = value;
    }
}
