/*
 * Looks up the card management screen's views from source through the Finder and stores them in
 * the target's fields. Clicks on Unbindbank and back both go to the target's onViewClicked(View),
 * which must tell them apart by the view it receives. The constructor does all the binding. unbind
 * undoes it once: it clears the four target fields and the two listeners, and it throws if called
 * again.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

/**
 * Binds the card management screen; back and unbind call onViewClicked(View).
 */
public class ManagementActivity_ViewBinding<T extends ManagementActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view, because the target's own field
   * is nulled first.
   */
  private View viewUnbindbank;

  private View viewBack;

  public ManagementActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.Unbindbank, "field 'mUnbind' and method 'onViewClicked'");
    target.mUnbind = finder.castView(view, R.id.Unbindbank, "field 'mUnbind'", TextView.class);
    viewUnbindbank = view;
    // A debouncing listener drops a click that arrives before the previous one has settled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are plain lookups without listeners, and unbind only nulls them in the target.
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mUnbind = null;
    target.mBack = null;
    target.mName = null;
    target.mTip = null;

    viewUnbindbank.setOnClickListener(null);
    viewUnbindbank = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
