/*
 * Binds ApplyedDetailsActivity to its layout. The back and more icons, the title text and the
 * XRecyclerView become fields, and four views send their clicks to one onViewClicked(View). Each
 * lookup throws IllegalStateException naming the field or method if its id is missing or the view
 * type differs. The four private View fields hold the clickable views so unbind can remove their
 * listeners after it clears the target's fields. unbind then nulls target, so a second call
 * throws.
 */
package com.example.dudumall.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ApplyedDetailsActivity_ViewBinding<T extends ApplyedDetailsActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View tvXiaoqujianjieView;

  private View ivMoreView;

  private View tvBaizhuhuashuView;

  public ApplyedDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The clicked view is passed through, so the one shared handler receives whichever of the four
    // views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field and the layout id have different names, so a rename of either one must be matched
    // here.
    target.xlvApplyedDetails = finder.findRequiredViewAsType(source, R.id.xlv_shaixuan, "field 'xlvApplyedDetails'", XRecyclerView.class);
    // tv_xiaoqujianjie and tv_baizhuhuashu are bound for clicks only. The activity gets no field
    // for them, so the private fields here are their only reference for unbinding.
    view = finder.findRequiredView(source, R.id.tv_xiaoqujianjie, "method 'onViewClicked'");
    tvXiaoqujianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baizhuhuashu, "method 'onViewClicked'");
    tvBaizhuhuashuView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.xlvApplyedDetails = null;

    // Removing all four listeners releases the target they captured. The order among them does not
    // matter.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvXiaoqujianjieView.setOnClickListener(null);
    tvXiaoqujianjieView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvBaizhuhuashuView.setOnClickListener(null);
    tvBaizhuhuashuView = null;

    this.target = null;
  }
}
