/*
 * Shows a bottom sheet that offers navigation to a fixed place in whichever of three map apps
 * MapUtil reports as installed, plus a cancel entry. The constructor only stores the coordinates
 * and the label. onCreate sizes the window and then calls initView. initView hides each entry
 * whose MapUtil check fails and wires each entry to the matching MapUtil open call followed by
 * dismiss. The click handlers pass the stored context, not the dialog, to those open calls.
 */
package com.example.dudumall.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.dudumall.R;

/**
 * Description：选择地图弹窗
 */
public class SelectMapDialog extends Dialog {

    /**
     * Kept apart from the dialog's own context so the click handlers can hand it to the MapUtil
     * open calls.
     */
    private Context context;
    /**
     * Destination coordinates: the constructor takes longitude first, while every open call below
     * passes latitude before longitude.
     */
    private double lng, lat;
    private String location;

    /**
     * Applies the ActionSheetDialogStyle theme from resources; no view work happens here because
     * the layout is set in onCreate.
     */
    public SelectMapDialog(Context context, double lng, double lat, String location) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.lng = lng;
        this.lat = lat;
        this.location = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_map);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager m = this.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        window.setGravity(Gravity.BOTTOM);
        // Width is 90% of the display width, e.g. a 1080 px wide display gives 972 px; the height
        // is left to the theme and layout.
        params.width = (int) (d.getWidth() * 0.9);
        initView(this);

    }

    private void initView(SelectMapDialog selectMapDialog) {
        TextView tvGaoDe = (TextView) selectMapDialog.findViewById(R.id.tv_gaode);
        TextView tvBaiDu = (TextView) selectMapDialog.findViewById(R.id.tv_baidu);
        TextView tvTengxun = (TextView) selectMapDialog.findViewById(R.id.tv_tengxun);
        TextView tvQuXiao = (TextView) selectMapDialog.findViewById(R.id.tv_quxiao);
        //设置可以显示哪几个地图
        if (MapUtil.isGdMapInstalled()) {
            // Each entry is shown or hidden on its own, once, when the dialog is created; if none
            // of the three checks passes, only the cancel entry remains.
            tvGaoDe.setVisibility(View.VISIBLE);
        } else {
            tvGaoDe.setVisibility(View.GONE);
        }
        if (MapUtil.isBaiduMapInstalled()) {
            tvBaiDu.setVisibility(View.VISIBLE);
        } else {
            tvBaiDu.setVisibility(View.GONE);
        }
        if (MapUtil.isTencentMapInstalled()) {
            tvTengxun.setVisibility(View.VISIBLE);
        } else {
            tvTengxun.setVisibility(View.GONE);
        }
        //各地图点击事件
        tvGaoDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two zeros and null fill the start arguments, then latitude, longitude and the
                // label describe the destination; the dialog closes as soon as the call returns.
                MapUtil.openGaoDeNavi(context, 0, 0, null, lat, lng, location);
                dismiss();
            }
        });
        tvBaiDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapUtil.openBaiDuNavi(context, 0, 0, null, lat, lng, location);
                dismiss();
            }
        });
        tvTengxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapUtil.openTencentMap(context, 0, 0, null, lat, lng, location);
                dismiss();
            }
        });
        tvQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
