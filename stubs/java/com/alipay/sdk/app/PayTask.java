/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk), a payment service that cannot be had here.
 * No payment is ever made: every order string is answered as not paid (the user left the payment),
 * so the order stays unpaid on the backend.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers {resultStatus, result, memo}; "9000" would mean paid, this answers "6001" (not paid). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未支付");
        return result;
    }
}
