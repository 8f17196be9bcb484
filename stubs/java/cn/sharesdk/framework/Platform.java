/*
 * Stand-in for ShareSDK (cn.sharesdk), a sharing service that cannot be had here: a platform to
 * share to, known by its name, and the parameters of one share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    private final String mName;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static class ShareParams {

        final HashMap<String, Object> mParams = new HashMap<>();

        public void setText(String text) {
            mParams.put("text", text);
        }
    }
}
