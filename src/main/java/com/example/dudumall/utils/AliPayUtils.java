package com.example.dudumall.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order through the Alipay client with the signed order string the backend made
 * (interface/alipayTrade), and tells the user how it ended.
 */
public class AliPayUtils {

    private Activity activity;

    public AliPayUtils(Activity activity) {
        this.activity = activity;
    }

    public void paySign(final String orderInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The payment call blocks until the payment ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            ToastUtils.show(activity, "支付成功");
                        } else {
                            ToastUtils.show(activity, "支付未完成，可在我的订单中继续支付");
                        }
                    }
                });
            }
        }).start();
    }
}
