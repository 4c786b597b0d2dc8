/*
 * Serializable holder whose public fields code, msg, message, token and data2 sit beside a data
 * list of DataBean items. Each DataBean hands its content field to the marquee through
 * marqueeMessage.
 */
package com.midavia.ehospital.data.model.home;

import com.midavia.ehospital.data.view.marqueeview.MarqueeMessage;

import java.io.Serializable;
import java.util.List;

public class HomeMarqueeInfo implements Serializable {

    public String code;
    public String msg;
    public String message;
    public String token;
    public Object data2;
    public List<DataBean> data;

    /**
     * marqueeMessage uses only content; title, the tag fields and the other fields play no part in
     * it.
     */
    public static class DataBean implements MarqueeMessage {

        public Object jumpType;
        public String id;
        public String bizModule;
        public String title;
        public String content;
        public String startTime;
        public String endTime;
        public String hospitalId;
        public String orgCode;
        public String senderId;
        public String senderName;
        public String status;
        public String position;
        public String extParam;
        public String tag1;
        public String tag2;
        public String tag3;
        public String tag4;
        public String fromSystem;
        public Object forwardUrl;
        public Object announcementContent;

        /**
         * 获得内容消息
         */
        @Override
        public CharSequence marqueeMessage() {
            // content is returned as is, so a DataBean whose content was never set yields null
            // rather than an empty string.
            return content;
        }
    }
}
