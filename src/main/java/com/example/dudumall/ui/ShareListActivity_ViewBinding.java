/*
 * Binds ShareListActivity's back icon, title and share list from source into the target's fields
 * and routes back-icon clicks to target.onViewClicked. unbind clears everything again and throws
 * if called a second time.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ShareListActivity_ViewBinding<T extends ShareListActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can remove the click listener after target.ivBack has been nulled.
   */
  private View viewBack;

  public ShareListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.xrlMyShare = finder.findRequiredViewAsType(source, R.id.xrl_my_share, "field 'xrlMyShare'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTitle = null;
    target.xrlMyShare = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
