/*
 * Bottom password popup that inflates a layout holding a PasswordView and sizes itself to full
 * width and content height. Its cancel image and the keyboard's back area both dismiss it. Callers
 * reach the entry view through getPwdView to read or react to the typed password.
 */
package com.example.dudumall.views.passwordkey;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.dudumall.R;

public class PopEnterPassword extends PopupWindow {
    private PasswordView mPwdView;
    private Context mContext;

    public PopEnterPassword(Context context, Double aDouble, String bank_card_id, String bandinfo) {
        super(context);
        this.mContext = context;
        View mMenuView = View.inflate(mContext, R.layout.pop_enter_password, null);
        mPwdView = (PasswordView) mMenuView.findViewById(R.id.pwd_view);

        // The layout must contain a PasswordView with id pwd_view, or the listener setup below
        // fails on a null view.
        setContentView(mMenuView);
        //设置弹出窗体的View
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        //设置弹出窗体的宽
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setFocusable(true);
        //设置弹出窗体可点击
        this.setAnimationStyle(R.style.pop_add_ainm);
        //设置弹出窗体动画效果
        ColorDrawable dw = new ColorDrawable(0x66000000);
        //实例化一个ColorDrawable颜色为半透明
        setBackgroundDrawable(dw);
        //设置弹出窗体的背景
        mPwdView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The back key of the on-screen keyboard also closes the popup, the same as the cancel
        // image does.
        mPwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the same PasswordView for the popup's whole lifetime.
     */
    public PasswordView getPwdView() {
        return mPwdView;
    }
}
