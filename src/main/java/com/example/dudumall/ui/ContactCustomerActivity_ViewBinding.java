/*
 * Finds each annotated view of a ContactCustomerActivity, casts it into the activity's field, and
 * attaches debounced click listeners that forward to onViewClicked. The constructor does all of
 * the binding. Later, unbind nulls the fields and detaches the listeners. The class keeps its own
 * references to the four clickable views, so it can still clear their listeners after the target's
 * fields are nulled. A required lookup throws if its id is not in the layout.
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

public class ContactCustomerActivity_ViewBinding<T extends ContactCustomerActivity> implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  protected T target;

  private View ivBackView;

  private View tvCallPhoneView;

  private View ivSelectProblemView;

  private View tvSaveView;

  public ContactCustomerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the view is missing.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    target.tvCallPhone = finder.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAdvice = finder.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvProblem = finder.findRequiredViewAsType(source, R.id.tv_problem, "field 'tvProblem'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_select_problem, "field 'ivSelectProblem' and method 'onViewClicked'");
    target.ivSelectProblem = finder.castView(view, R.id.iv_select_problem, "field 'ivSelectProblem'", ImageView.class);
    ivSelectProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_save is tied to both onViewClicked overloads, so one listener serves both.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave', method 'onViewClicked', and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The View overload runs first, then the no-argument one.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCallPhone = null;
    target.etPhone = null;
    target.etAdvice = null;
    target.tvType = null;
    target.tvProblem = null;
    target.ivSelectProblem = null;
    target.tvSave = null;

    // Listeners are cleared through the saved view references, because the target's fields were
    // nulled just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
    ivSelectProblemView.setOnClickListener(null);
    ivSelectProblemView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    // Marks the binding as cleared, so a repeat call fails the null check above.
    this.target = null;
  }
}
