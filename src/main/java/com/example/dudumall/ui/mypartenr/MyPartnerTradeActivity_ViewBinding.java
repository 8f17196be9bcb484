/*
 * Connects MyPartnerTradeActivity to its layout. The constructor looks up each view by id, casts
 * it into the activity's field and attaches click listeners; unbind reverses this. The three
 * clickable views are also kept in this object so unbind can detach their listeners after the
 * activity's fields are nulled. unbind works once, and a second call finds target null and throws.
 */
package com.example.dudumall.ui.mypartenr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.allen.library.SuperTextView;
import com.example.dudumall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPartnerTradeActivity_ViewBinding<T extends MyPartnerTradeActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the views that got click listeners: the back icon, the customer tab
   * and the order tab, in that order.
   */
  private View view2131689957;

  private View view2131689973;

  private View view2131689974;

  public MyPartnerTradeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookup: if the layout lacks this id, binding fails here with the given field and
    // method description in the message.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    view2131689957 = view;
    // DebouncingOnClickListener ignores a click arriving before the previous one has been handled,
    // so one tap cannot close the screen or reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Goes to the no-argument overload, which closes the screen.
        target.onViewClicked();
      }
    });
    target.mSuperTextView = finder.findRequiredViewAsType(source, R.id.superTextView, "field 'mSuperTextView'", SuperTextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.etNameOrTradeNumber = finder.findRequiredViewAsType(source, R.id.et_name_or_tradeNumber, "field 'etNameOrTradeNumber'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_kehu, "field 'tvKehu' and method 'onViewClicked'");
    target.tvKehu = finder.castView(view, R.id.tv_kehu, "field 'tvKehu'", TextView.class);
    view2131689973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both tabs share the View overload, which tells them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dingdan, "field 'tvDingdan' and method 'onViewClicked'");
    target.tvDingdan = finder.castView(view, R.id.tv_dingdan, "field 'tvDingdan'", TextView.class);
    view2131689974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewKehu = finder.findRequiredViewAsType(source, R.id.recyclerView_kehu, "field 'recyclerViewKehu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIv = null;
    target.mSuperTextView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.etNameOrTradeNumber = null;
    target.tvKehu = null;
    target.tvDingdan = null;
    target.recyclerViewKehu = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131689957.setOnClickListener(null);
    view2131689957 = null;
    view2131689973.setOnClickListener(null);
    view2131689973 = null;
    view2131689974.setOnClickListener(null);
    view2131689974 = null;

    this.target = null;
  }
}
