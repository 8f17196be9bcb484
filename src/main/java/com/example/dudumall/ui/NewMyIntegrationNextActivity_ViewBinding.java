/*
 * Binds the points-to-wallet screen from source into the target. Three views (back, clear,
 * Confirmation_exchange) get debounced listeners that all forward to onViewClicked(View). Three
 * more (the points text, the points_money input and the tip text) are only stored. Lookups follow
 * the layout order, mixing plain and clickable views. unbind clears all six target fields,
 * detaches the three listeners, and fails if it is called twice.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

/**
 * Binds the points-to-wallet screen; back, clear and confirm call onViewClicked(View).
 */
public class NewMyIntegrationNextActivity_ViewBinding<T extends NewMyIntegrationNextActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view; these three match the three setOnClickListener(null) calls in
   * unbind.
   */
  private View viewBack;

  private View viewClear;

  private View viewConfirmationExchange;

  public NewMyIntegrationNextActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // A debounced listener stops a quick double tap from running the handler twice, which matters
    // most for the confirm button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain lookup placed between clickable ones; it needs no private field because unbind only
    // nulls it in the target.
    target.mConvertiblePoints = finder.findRequiredViewAsType(source, R.id.Convertible_points, "field 'mConvertiblePoints'", TextView.class);
    // clear shares the handler with back and confirm, so onViewClicked must branch on the view it
    // receives.
    view = finder.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onViewClicked'");
    target.mClear = finder.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // points_money is bound as an EditText, so the target reads the entered amount from
    // mPointsMoney.
    target.mPointsMoney = finder.findRequiredViewAsType(source, R.id.points_money, "field 'mPointsMoney'", EditText.class);
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // Confirmation_exchange is a TextView made clickable, and it is bound last, after the input it
    // acts on.
    view = finder.findRequiredView(source, R.id.Confirmation_exchange, "field 'mConfirmationExchange' and method 'onViewClicked'");
    target.mConfirmationExchange = finder.castView(view, R.id.Confirmation_exchange, "field 'mConfirmationExchange'", TextView.class);
    viewConfirmationExchange = view;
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
    // target is null only after a previous unbind, so this guard makes the call single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBack = null;
    target.mConvertiblePoints = null;
    target.mClear = null;
    target.mPointsMoney = null;
    target.mTip = null;
    target.mConfirmationExchange = null;

    // Listeners are removed through the kept views because the target's fields were just nulled
    // above and can no longer reach them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewConfirmationExchange.setOnClickListener(null);
    viewConfirmationExchange = null;

    this.target = null;
  }
}
