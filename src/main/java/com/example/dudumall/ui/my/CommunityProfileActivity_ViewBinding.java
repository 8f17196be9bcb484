/*
 * Wires the views of a CommunityProfileActivity layout into the target's fields through
 * ButterKnife's Finder, and removes them again on unbind. Four of the views, back, address, copy
 * and navigation, send their clicks to the single target.onViewClicked method, which tells them
 * apart by view id. The constructor does the binding. unbind clears the fields and detaches the
 * listeners, and it may run only once.
 */
package com.example.dudumall.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class CommunityProfileActivity_ViewBinding<T extends CommunityProfileActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here because unbind nulls the target's fields before detaching
   * listeners, so it needs its own references.
   */
  private View ivBackView;

  private View tvAddressView;

  private View tvCopyView;

  private View tvDaoHangView;

  public CommunityProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener drops a click that comes too soon after the previous one, which stops
    // a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvJianzhuType = finder.findRequiredViewAsType(source, R.id.tv_jianzhu_type, "field 'tvJianzhuType'", TextView.class);
    target.tvChanquanType = finder.findRequiredViewAsType(source, R.id.tv_chanquan_type, "field 'tvChanquanType'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNote = finder.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_daohang, "field 'tvDaoHang' and method 'onViewClicked'");
    target.tvDaoHang = finder.castView(view, R.id.tv_daohang, "field 'tvDaoHang'", TextView.class);
    tvDaoHangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed bind, fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvJianzhuType = null;
    target.tvChanquanType = null;
    target.tvAddress = null;
    target.tvCopy = null;
    target.tvNote = null;
    target.tvDaoHang = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the views no
    // longer hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvDaoHangView.setOnClickListener(null);
    tvDaoHangView = null;

    this.target = null;
  }
}
