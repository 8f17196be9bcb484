package com.example.dudumall.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;

import org.simple.eventbus.EventBus;

/**
 * Says that a withdrawal was submitted, with its amount (extra "cash") and card (extra "bandinfo").
 * It posts "submitWallet", so the withdrawal screen behind it closes and the account tab reloads
 * the balance.
 */
public class MyWalletSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_success);
        Double cash = (Double) getIntent().getSerializableExtra("cash");
        ((TextView) findViewById(R.id.cash)).setText("¥ " + cash);
        ((TextView) findViewById(R.id.bandinfo)).setText(getIntent().getStringExtra("bandinfo"));
        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EventBus.getDefault().post(new BaseBean(), "submitWallet");
    }
}
