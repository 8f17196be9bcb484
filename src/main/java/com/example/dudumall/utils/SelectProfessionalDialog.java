/*
 * Pops up a centred wheel picker over a list of strings and reports the current choice through
 * SelectedProListener. initView reports the entry at index 2 as soon as the dialog is created,
 * before the user moves the wheel, and reports again on every wheel change. The confirm text and
 * the close icon both just dismiss, so whatever was last passed to getPro is the result. The
 * caller must supply at least three strings, or the first object.get(2) throws
 * IndexOutOfBoundsException.
 */
package com.example.dudumall.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.R;

import java.util.List;

public class SelectProfessionalDialog extends Dialog {
    private Context context;
    private WheelView wva;
    private List<String> object;
    private TextView tv_sure;
    private ImageView iv_dissmiss;
    /**
     * Receives every selection, the initial one included; since that first call happens in
     * onCreate, the listener must be ready before show().
     */
    private SelectedProListener selectedProListener;

    public interface SelectedProListener {
        void getPro(String professional);
    }

    public SelectProfessionalDialog(SelectedProListener selectedProListener, Context context, List<String> object) {
        super(context);
        this.object = object;
        this.context = context;
        this.selectedProListener = selectedProListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_professional_dailog_view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        Window window = this.getWindow();
        // Clears the window background so only the layout's own background shows; the window is
        // then 80% wide and 60% tall, e.g. 1080×1920 gives 864×1152.
        getWindow().setBackgroundDrawable(null);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.getWidth() * 0.8);
        params.height = (int) (d.getHeight() * 0.6);
        initView(this);
    }

    private void initView(SelectProfessionalDialog selectProfessionalDialog) {
        wva = (WheelView) findViewById(R.id.wheel_view_wv);
        tv_sure = findViewById(R.id.tv_sure);
        iv_dissmiss = findViewById(R.id.iv_dissmiss);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes; the choice has already been delivered through getPro.
                dismiss();

            }
        });
        iv_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        selectedProListener.getPro(object.get(2));
        // The offset, the initial selection and the subtraction in the callback below all use 2,
        // mapping the wheel's index back into object; e.g. an index of 5 reads object.get(3).
        // Change all three together.
        wva.setOffset(2);
        wva.setItems(object);
        wva.setSeletion(2);
        wva.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedProListener.getPro(object.get(selectedIndex - 2));
                Log.e("666", "selectedIndex: " + object.get(selectedIndex - 2));
            }
        });
    }
}
