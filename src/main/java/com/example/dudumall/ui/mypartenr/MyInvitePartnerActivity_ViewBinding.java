/*
 * Finds the four views by id and stores them in the activity's fields. back_iv and invitation also
 * get a DebouncingOnClickListener that passes taps to onViewClicked. Those two views are kept in
 * fields so that unbind can detach their listeners. unbind clears every field and the target, so
 * calling it twice throws IllegalStateException.
 */
package com.example.dudumall.ui.mypartenr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class MyInvitePartnerActivity_ViewBinding<T extends MyInvitePartnerActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back_iv view so unbind can remove its listener.
   */
  private View view2131689957;

  /**
   * Holds the invitation view so unbind can remove its listener.
   */
  private View view2131689960;

  public MyInvitePartnerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView checks the type; the quoted text
    // names the field and method in the error.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    view2131689957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCode = finder.findRequiredViewAsType(source, R.id.code, "field 'mCode'", ImageView.class);
    target.mCodenumber = finder.findRequiredViewAsType(source, R.id.codenumber, "field 'mCodenumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.invitation, "field 'mInvitation' and method 'onViewClicked'");
    target.mInvitation = finder.castView(view, R.id.invitation, "field 'mInvitation'", TextView.class);
    view2131689960 = view;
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

    target.mBackIv = null;
    target.mCode = null;
    target.mCodenumber = null;
    target.mInvitation = null;

    // Removing the listeners stops taps after unbind from reaching an activity whose fields are
    // already null.
    view2131689957.setOnClickListener(null);
    view2131689957 = null;
    view2131689960.setOnClickListener(null);
    view2131689960 = null;

    this.target = null;
  }
}
