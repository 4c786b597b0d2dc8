package com.midavia.ehospital.data.message;

public class MessageTag {
}
