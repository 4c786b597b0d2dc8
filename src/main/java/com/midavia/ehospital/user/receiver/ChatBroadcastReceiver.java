/*
 * Both actions read the same "broadcast_result" serializable extra and cast it to a type chosen by
 * the action. Failures while building or sending the event are caught and printed, so they do not
 * escape onReceive. Broadcasts with any other action are ignored.
 */
package com.midavia.ehospital.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midavia.ehospital.common.util.Logger;
import com.midavia.ehospital.data.event.UniMPEvent;
import com.midavia.ehospital.data.model.chat.CommonUserInfo;
import com.midavia.ehospital.data.model.chat.UserChatInfoModel;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Turns chat bottom-bar broadcasts into a "ChatBottomOperateEvent" sent to the mini-program, and hands
 * the UniMPEvent of the uniapp refresh broadcast on to it.
 */
public class ChatBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This single extra carries a chat user model for the bottom-bar action and a UniMPEvent
        // for the uniapp action.
        Serializable result = intent.getSerializableExtra("broadcast_result");

        if ("com.branodor.imagechat.bottomoperate".equals(action)) {
            //聊天底部操作
            CommonUserInfo infoModel = (UserChatInfoModel) result;
            JSONObject json = new JSONObject();
            try {
                // Some fields are renamed for the mini-program: id is sent as consultId, and
                // doctorId is sent as docId.
                json.put("tag", infoModel.tag);
                json.put("consultId", infoModel.id);
                json.put("docId", infoModel.doctorId);
                json.put("orgCode", infoModel.orgCode);
                json.put("extenPayInfo", infoModel.extenPayInfo);
                Logger.log("打开支付界面", json.toString());
                // Sends the event under the fixed name "ChatBottomOperateEvent" with the JSON
                // built above as its payload.
                DCUniMPSDK.getInstance().sendUniMPEvent("ChatBottomOperateEvent", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("com.midavia.ehospital.user.app.uniapp".equals(action)) {
            UniMPEvent event = (UniMPEvent) result;
            try {
                // The event name and payload are taken from the broadcast event and forwarded
                // unchanged, so the sender chooses which mini-program event fires.
                DCUniMPSDK.getInstance().sendUniMPEvent(event.getEvent(), event.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
