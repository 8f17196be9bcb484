/*
 * Assigns OAActivity's three view fields from the layout at construction and sets them back to
 * null on unbind. The stored target records whether the bindings are still active, so unbinding a
 * second time is rejected.
 */
package com.example.dudumall.ui;

import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.example.dudumall.views.ViewPagerSlide;

public class OAActivity_ViewBinding<T extends OAActivity> implements Unbinder {
  protected T target;

  public OAActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the id is missing or of another type, and the quoted field name
    // appears in that error message.
    target.mBbmViewpage = finder.findRequiredViewAsType(source, R.id.bbm_viewpage, "field 'mBbmViewpage'", ViewPagerSlide.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mMessageNum = finder.findRequiredViewAsType(source, R.id.message_num, "field 'mMessageNum'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBbmViewpage = null;
    target.mRadioGroup = null;
    target.mMessageNum = null;

    this.target = null;
  }
}
