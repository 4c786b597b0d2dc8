package com.midavia.ehospital.data.message;

public class BaseMessage {

    public BaseMessage() {
    }

}
