/*
 * Builds its window from enter_number_dialog, and routes the cancel and confirm buttons to
 * onClick. Cancel only closes the dialog. Confirm with a blank field keeps it open and shows a
 * toast. Confirm with any other text wraps estateId and the trimmed text into one BaseBean, posts
 * it on the default EventBus, then closes.
 */
package com.example.dudumall.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.example.dudumall.R;
import com.example.dudumall.bean.BaseBean;
import com.example.dudumall.utils.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * Asks how many customer records to apply for from one estate and posts "ApplyNum" with the
 * estate id as message and the number as object.
 */
public class EnterNumberDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String estateId;
    private EditText etNumber;

    public EnterNumberDialog(Context context, String estateId) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.estateId = estateId;
        // Window features must be requested before setContentView, so this line has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.enter_number_dialog);
        etNumber = (EditText) findViewById(R.id.et_number);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            String number = etNumber.getText().toString().trim();
            // Trimming comes first, so an entry of only spaces such as "  " also counts as empty.
            if (number.equals("")) {
                ToastUtils.show(context, "请输入申请数量");
                // Returning here skips dismiss, so the user can correct the entry without
                // reopening.
                return;
            }
            BaseBean baseBean = new BaseBean();
            baseBean.setMessage(estateId);
            baseBean.setObject(number);
            EventBus.getDefault().post(baseBean, "ApplyNum");
        }
        dismiss();
    }
}
