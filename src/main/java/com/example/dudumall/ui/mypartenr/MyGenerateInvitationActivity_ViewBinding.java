/*
 * Looks up the three views by id in source and stores them in the activity's fields. A missing
 * view or a view of another type makes the lookup throw, and the quoted field name appears in the
 * error. unbind clears the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.example.dudumall.ui.mypartenr;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class MyGenerateInvitationActivity_ViewBinding<T extends MyGenerateInvitationActivity> implements Unbinder {
  protected T target;

  public MyGenerateInvitationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mUsername = finder.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mImagecode = finder.findRequiredViewAsType(source, R.id.imagecode, "field 'mImagecode'", ImageView.class);
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUsername = null;
    target.mImagecode = null;
    target.mFrameLayout = null;

    this.target = null;
  }
}
