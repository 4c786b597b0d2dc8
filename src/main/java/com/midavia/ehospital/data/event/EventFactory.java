package com.midavia.ehospital.data.event;

public class EventFactory {

    private EventFactory(){
    }

    public static EventFactory create(){
        return new EventFactory();
    }
}
