package com.example.dudumall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dudumall.R;

/**
 * Lets the user pick what the feedback is about; shows itself from the constructor, and the pick
 * is written into the feedback screen's problem field (tv_problem).
 */
public class SelectAdviceDialog extends Dialog {

    private static final String[] PROBLEMS = {"商品问题", "物流问题", "支付问题", "售后服务", "其他问题"};

    public SelectAdviceDialog(final Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.select_advice_dailog_view);
        setCanceledOnTouchOutside(true);
        ListView lvAdvice = findViewById(R.id.lv_advice);
        lvAdvice.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, PROBLEMS));
        lvAdvice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tvProblem = ((Activity) context).findViewById(R.id.tv_problem);
                tvProblem.setText(PROBLEMS[position]);
                dismiss();
            }
        });
        show();
    }
}
