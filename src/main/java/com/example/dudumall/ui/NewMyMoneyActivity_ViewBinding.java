/*
 * Binds the withdrawal screen from source into the target in one pass. Five views get debounced
 * listeners that all call onViewClicked(View) with the clicked view. Five others (card name, card
 * tail number, amount input, tip and content layout) are only stored. Each clickable view is also
 * kept in a private field so that unbind can detach its listener. unbind must run at most once; it
 * nulls all ten target fields, then the five listeners, then the target itself.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

/**
 * Binds the withdrawal screen's views; each listed click calls onViewClicked(View).
 */
public class NewMyMoneyActivity_ViewBinding<T extends NewMyMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view; these five match the five setOnClickListener(null) calls in
   * unbind.
   */
  private View viewBack;

  private View viewBillingStatement;

  private View viewClear;

  private View viewBandCardLayout;

  private View viewConfirmationMoney;

  public NewMyMoneyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Every listener forwards the clicked view p0, so the target's single handler decides by view
    // which of the five was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Billing_statement is a TextView yet is made clickable, so onViewClicked also receives it.
    view = finder.findRequiredView(source, R.id.Billing_statement, "field 'mBillingStatement' and method 'onViewClicked'");
    target.mBillingStatement = finder.castView(view, R.id.Billing_statement, "field 'mBillingStatement'", TextView.class);
    viewBillingStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card name and tail number are bound for display only and get no listener.
    target.mBankCardName = finder.findRequiredViewAsType(source, R.id.bank_card_name, "field 'mBankCardName'", TextView.class);
    view = finder.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onViewClicked'");
    target.mClear = finder.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBankCardTailnum = finder.findRequiredViewAsType(source, R.id.bank_card_tailnum, "field 'mBankCardTailnum'", TextView.class);
    // band_card_Layout is a RelativeLayout, so a tap anywhere on that row reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.band_card_Layout, "field 'mBandCardLayout' and method 'onViewClicked'");
    target.mBandCardLayout = finder.castView(view, R.id.band_card_Layout, "field 'mBandCardLayout'", RelativeLayout.class);
    viewBandCardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // amount_money is the EditText from which the target can read the amount typed in.
    target.mAmountMoney = finder.findRequiredViewAsType(source, R.id.amount_money, "field 'mAmountMoney'", EditText.class);
    // The confirm button is bound after the amount input; a debounced click keeps a double tap
    // from reaching the handler twice.
    view = finder.findRequiredView(source, R.id.Confirmation_money, "field 'mConfirmationMoney' and method 'onViewClicked'");
    target.mConfirmationMoney = finder.castView(view, R.id.Confirmation_money, "field 'mConfirmationMoney'", TextView.class);
    viewConfirmationMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTip and mLayoutContent are bound last and without listeners; a layout lacking either id
    // makes the whole constructor throw.
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared only at the end, so a repeat call always stops here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBack = null;
    target.mBillingStatement = null;
    target.mBankCardName = null;
    target.mClear = null;
    target.mBankCardTailnum = null;
    target.mBandCardLayout = null;
    target.mAmountMoney = null;
    target.mConfirmationMoney = null;
    target.mTip = null;
    target.mLayoutContent = null;

    // Listeners are removed through the kept views because the target's fields were nulled just
    // above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBillingStatement.setOnClickListener(null);
    viewBillingStatement = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBandCardLayout.setOnClickListener(null);
    viewBandCardLayout = null;
    viewConfirmationMoney.setOnClickListener(null);
    viewConfirmationMoney = null;

    this.target = null;
  }
}
