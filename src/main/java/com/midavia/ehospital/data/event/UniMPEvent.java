package com.midavia.ehospital.data.event;

import java.io.Serializable;

public class UniMPEvent implements Serializable {
    private String event;
    private Object object;

    private UniMPEvent(String event, Object object) {
        this.event = event;
        this.object = object;
    }

    public static UniMPEvent getNewInstance(String event, Object object) {
        return new UniMPEvent(event, object);
    }

    public String getEvent() {
        return event;
    }

    public Object getObject() {
        return object;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
