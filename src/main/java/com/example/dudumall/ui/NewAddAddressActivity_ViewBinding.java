/*
 * Performs the ButterKnife binding for NewAddAddressActivity. The constructor looks up each
 * annotated view in the given source, casts it into the activity's fields, and routes clicks on
 * the back, save and region views to onViewClicked; unbind reverses all of this.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class NewAddAddressActivity_ViewBinding<T extends NewAddAddressActivity> implements Unbinder {
    /**
     * Cleared in unbind. A null value marks the bindings as already released.
     */
    protected T target;

    /**
     * These three views are kept only so that unbind can detach the click listeners set on them.
     */
    private View ivBackView;
    private View tvSaveView;
    private View rlSelectAddressView;

    public NewAddAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws, with the given description, if the layout lacks this id. A
        // missing view therefore fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores further clicks until the main thread runs its next
        // posted task. A quick double tap on save therefore does not reach onViewClicked twice
        // within that window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
        view = finder.findRequiredView(source, R.id.rl_select_address, "field 'rlSelectAddress' and method 'onViewClicked'");
        target.rlSelectAddress = finder.castView(view, R.id.rl_select_address, "field 'rlSelectAddress'", RelativeLayout.class);
        rlSelectAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etAddressDetail = finder.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvSave = null;
        target.etName = null;
        target.etPhoneNum = null;
        target.tvAddress = null;
        target.etAddress = null;
        target.rlSelectAddress = null;
        target.etAddressDetail = null;
        target.tvTitle = null;

        // Removing the listeners drops their references to the target activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        rlSelectAddressView.setOnClickListener(null);
        rlSelectAddressView = null;

        this.target = null;
    }
}
