/*
 * Finds the add-bank-card screen's views in source, stores six of them in fields of the target
 * activity, and sends clicks on the back view and the submit view to the target's onViewClicked.
 * The constructor does all of this at once and stops at the first required view that is absent or
 * of the wrong type, since the finder's required lookups throw then. unbind nulls those fields,
 * removes both click listeners and drops the target.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class NewMyAddBankCardActivity_ViewBinding<T extends NewMyAddBankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener set on the back view.
   */
  private View view2131689911;

  /**
   * Kept so that unbind can remove the listener set on the submit view.
   */
  private View view2131689986;

  public NewMyAddBankCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131689911 = view;
    // DebouncingOnClickListener ignores taps that follow one another too quickly. The tapped view
    // is passed on so that onViewClicked can tell back from submit by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBankCardNumber = finder.findRequiredViewAsType(source, R.id.bank_card_number, "field 'mBankCardNumber'", EditText.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mBankCardName = finder.findRequiredViewAsType(source, R.id.bank_card_name, "field 'mBankCardName'", TextView.class);
    target.mChooseBankCardLayout = finder.findRequiredViewAsType(source, R.id.choose_bank_card_Layout, "field 'mChooseBankCardLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.add_submint, "field 'mAddSubmint' and method 'onViewClicked'");
    target.mAddSubmint = finder.castView(view, R.id.add_submint, "field 'mAddSubmint'", TextView.class);
    view2131689986 = view;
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
    // A second call finds target null and throws, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mBankCardNumber = null;
    target.mName = null;
    target.mBankCardName = null;
    target.mChooseBankCardLayout = null;
    target.mAddSubmint = null;

    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;

    this.target = null;
  }
}
