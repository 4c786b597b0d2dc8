package com.midavia.ehospital.data.event;

public class EmptyEvent {

}
