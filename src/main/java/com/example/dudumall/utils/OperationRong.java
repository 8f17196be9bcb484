/*
 * Wraps RongIM's per-conversation notification setting in one static call that maps a boolean onto
 * the two notification statuses and tells the user only about failure.
 */
package com.example.dudumall.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Chat settings carried out through RongIM.
 */
public class OperationRong {

    /**
     * Turns "do not disturb" on (state true) or off for one conversation; a failure shows a toast.
     */
    public static void setConverstionNotif(final Context context, Conversation.ConversationType type,
                                           String targetId, boolean state) {
        Conversation.ConversationNotificationStatus status = state
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY;
        // The result arrives later through the callback, so this method returns before the setting
        // is known; success is ignored and only an error reaches the user as a toast.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.show(context, "设置失败");
                    }
                });
    }
}
