/*
 * Wires up the views of PracticeStudysharingHallActivity. The constructor looks up each required
 * view in source, stores it in the target's fields, and routes clicks on the back button and the
 * send layout to onViewClicked through debouncing listeners. It keeps its own references to the
 * two clickable views so that unbind can detach their listeners; unbind then clears the target's
 * fields and can succeed only once.
 */
package com.example.dudumall.ui.practicestudy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PracticeStudysharingHallActivity_ViewBinding<T extends PracticeStudysharingHallActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener from the back view.
   */
  private View view2131689911;

  private View view2131690043;

  public PracticeStudysharingHallActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the mBack field and the click binding; findRequiredView throws if the
    // layout lacks this id, with the field and method named in the message.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131689911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", SlidingTabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The send layout has no field on the target; it is looked up only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.practicestudy_send_Layout, "method 'onViewClicked'");
    view2131690043 = view;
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
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131690043.setOnClickListener(null);
    view2131690043 = null;

    this.target = null;
  }
}
