/*
 * Binds MyCollectionActivity's views by id, casting each field to its declared widget type, and
 * routes clicks on back, select-all and delete to onViewClicked through DebouncingOnClickListener.
 * The three clickable views are kept in fields so unbind can detach their listeners and drop the
 * activity's view references.
 */
package com.example.dudumall.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  /**
   * Clickable views kept only so unbind can clear their listeners.
   */
  private View view2131689820;

  private View view2131689950;

  private View view2131689953;

  protected T target;

  public MyCollectionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onViewClicked'");
    target.ivSelectAll = finder.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", CheckBox.class);
    view2131689950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvMyCollection = finder.findRequiredViewAsType(source, R.id.rlv_my_collection, "field 'rlvMyCollection'", RecyclerView.class);
    target.llNullRecord = finder.findRequiredViewAsType(source, R.id.ll_null_record, "field 'llNullRecord'", LinearLayout.class);
    // The delete view has no field in the activity, only a click handler, so just the listener is
    // kept.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view2131689953 = view;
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
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSelectAll = null;
    target.rlvMyCollection = null;
    target.llNullRecord = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689950.setOnClickListener(null);
    view2131689950 = null;
    view2131689953.setOnClickListener(null);
    view2131689953 = null;

    this.target = null;
  }
}
