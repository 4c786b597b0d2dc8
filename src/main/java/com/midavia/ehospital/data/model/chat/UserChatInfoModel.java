/*
 * Adds nothing to CommonUserInfo; it reuses every inherited field unchanged.
 */
package com.midavia.ehospital.data.model.chat;

public class UserChatInfoModel extends CommonUserInfo {
}
