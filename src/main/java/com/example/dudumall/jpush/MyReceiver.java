package com.example.dudumall.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.example.dudumall.ui.OAActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * The push receiver. An opened notification opens the main screen with the notification's extras,
 * which the main screen routes; a custom message is handed to the main screen while it is in front
 * (MESSAGE_RECEIVED_ACTION, for which the main screen registers this receiver), which shows it.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open = new Intent(context, OAActivity.class);
            open.putExtras(bundle);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            if (OAActivity.isForeground) {
                Intent message = new Intent(OAActivity.MESSAGE_RECEIVED_ACTION);
                message.putExtra(OAActivity.Message, bundle.getString(JPushInterface.EXTRA_MESSAGE));
                message.putExtra(OAActivity.Extras, bundle.getString(JPushInterface.EXTRA_EXTRA));
                LocalBroadcastManager.getInstance(context).sendBroadcast(message);
            }
        } else if (OAActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            Toast.makeText(context, intent.getStringExtra(OAActivity.Message), Toast.LENGTH_SHORT).show();
        }
    }
}
