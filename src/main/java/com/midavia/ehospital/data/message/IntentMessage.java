package com.midavia.ehospital.data.message;

public class IntentMessage extends BaseMessage {
    public Object payload;
    public Class targetClass;

    public IntentMessage() {
    }
}
