package com.example.dudumall.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds and removes the push alias of this device. Each operation carries a sequence number that the
 * push service reports back with its result.
 */
public class TagAliasOperatorHelper {

    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /** Action 2 sets the bean's alias, action 3 deletes the alias. */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (!tagAliasBean.isAliasAction) return;
        if (tagAliasBean.action == 2) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        } else if (tagAliasBean.action == 3) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
