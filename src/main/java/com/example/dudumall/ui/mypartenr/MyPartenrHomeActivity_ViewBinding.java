/*
 * Fills MyPartenrHomeActivity's back icon, invite text, name input, RecyclerView and
 * SmartRefreshLayout fields, and clears them in unbind. Construction throws IllegalStateException
 * naming the field when an id is missing or a view has another type. The two clickable views both
 * call onViewClicked(View), and the two private fields keep them so their listeners can be removed
 * later.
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

import com.example.dudumall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of MyPartenrHomeActivity; clicks on back_iv and invite_partner go to
 * onViewClicked(View).
 */
public class MyPartenrHomeActivity_ViewBinding<T extends MyPartenrHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds back_iv for detaching its listener in unbind.
   */
  private View viewBackIv;

  /**
   * Holds invite_partner for the same purpose.
   */
  private View viewInvitePartner;

  public MyPartenrHomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    viewBackIv = view;
    // The clicked view is passed, so the shared handler receives either back_iv or invite_partner.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invite_partner, "field 'mInvitePartner' and method 'onViewClicked'");
    target.mInvitePartner = finder.castView(view, R.id.invite_partner, "field 'mInvitePartner'", TextView.class);
    viewInvitePartner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name input, list and refresh layout are fields only and get no listener here.
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target becomes null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBackIv = null;
    target.mInvitePartner = null;
    target.etName = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Both listeners captured target, so both must be removed to stop the views holding the
    // activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewInvitePartner.setOnClickListener(null);
    viewInvitePartner = null;

    this.target = null;
  }
}
