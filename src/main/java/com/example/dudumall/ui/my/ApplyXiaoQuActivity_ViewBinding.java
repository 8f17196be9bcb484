/*
 * Connects ApplyXiaoQuActivity's annotated fields to the views in its layout and sends back-button
 * taps to onViewClicked; unbind undoes both.
 */
package com.example.dudumall.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ApplyXiaoQuActivity_ViewBinding<T extends ApplyXiaoQuActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener after the target's field has been cleared.
   */
  private View ivBackView;

  public ApplyXiaoQuActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no iv_back, so a missing id fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a tap that comes before the previous one has been handled,
    // so one press reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etApplyXiaoqu = finder.findRequiredViewAsType(source, R.id.et_apply_xiaoqu, "field 'etApplyXiaoqu'", EditText.class);
    target.xlvApplyXiaoqu = finder.findRequiredViewAsType(source, R.id.xlv_apply_xiaoqu, "field 'xlvApplyXiaoqu'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etApplyXiaoqu = null;
    target.xlvApplyXiaoqu = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
