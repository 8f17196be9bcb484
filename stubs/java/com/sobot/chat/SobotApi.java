/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat), a service that cannot be had here:
 * starting a chat opens no chat, it only says that the service is not available.
 */
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;

public class SobotApi {

    public static void startSobotChat(Context context, Information info) {
        ToastUtil.showToast(context, "在线客服暂不可用");
    }
}
