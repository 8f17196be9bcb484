/*
 * Fills the fragment's tab and pager fields with views found by id in the source, and fails if
 * either view is missing or of the wrong type. unbind clears both fields.
 */
package com.example.dudumall.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class GoodsInfoBottomFragment_ViewBinding<T extends GoodsInfoBottomFragment> implements Unbinder {
  protected T target;

  public GoodsInfoBottomFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tblDetails = finder.findRequiredViewAsType(source, R.id.tbl_details, "field 'tblDetails'", TabLayout.class);
    target.vpDetails = finder.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tblDetails = null;
    target.vpDetails = null;

    this.target = null;
  }
}
