package com.example.dudumall.wallet;

import com.example.dudumall.R;
import com.example.dudumall.RequestLog;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.ui.NewMyTradingPasswordActivity;
import com.example.dudumall.utils.SPUtils;
import com.example.dudumall.utils.SharedStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PayPasswordTest extends WalletTest {

    @Test
    public void thePayPasswordIsSetWithTheSmsCodeOnly() throws Exception {
        WorkerConstant.get_code = null;
        final NewMyTradingPasswordActivity screen = Robolectric.buildActivity(NewMyTradingPasswordActivity.class).setup().get();
        assertEquals("13800000003", text(screen, R.id.et_fphone));
        click(screen.findViewById(R.id.tv_fcode));
        waitFor(() -> "重新发送(60秒)".equals(text(screen, R.id.tv_fcode)));
        assertFalse(screen.findViewById(R.id.tv_fcode).isClickable());
        // Only the text message holds the code: the app is not given it.
        assertNull(WorkerConstant.get_code);

        // A code the server did not send is refused.
        String code = Wallet.codes.get(SharedStorage.sharedRead(context(), "id"));
        type(screen, R.id.et_fcode, code.equals("000000") ? "000001" : "000000");
        type(screen, R.id.et_stpw, "246810");
        click(screen.findViewById(R.id.tv_fok));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_fcode, code);
        try (RequestLog log = new RequestLog()) {
            click(screen.findViewById(R.id.tv_fok));
            waitFor(screen::isFinishing);
            // the password, the code and the token go in a form body, never in the URL
            assertTrue(log.toString().contains("POST " + server + "/interface/paymentPassword"));
            assertFalse(log.toString().contains("246810") || log.toString().contains(code) || log.toString().contains(tk));
        }
        assertTrue(home().get("isPayPassword").getAsBoolean());
        // The device keeps only the password's SHA-256 digest.
        assertEquals("7c2523c985881fb2c2b4cfbe917eb12c4c4b61e898ad4e7160cfca487ca3c4f3", SPUtils.getInstance().getString(WorkerConstant.mypaypassword));
        // The backend now takes this password: a withdrawal with it fails only on the amount.
        String cash = "interface/destoon_finance_cash?tk=" + tk + "&id=1&type=1&cash=99999&pw=";
        assertEquals("支付密码错误", get(cash + "135790").get("message").getAsString());
        assertEquals("余额不足", get(cash + "246810").get("message").getAsString());
    }
}
