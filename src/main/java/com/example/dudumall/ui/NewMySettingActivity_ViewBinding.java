/*
 * Binds the settings screen from source into the target. Seven rows and buttons get debounced
 * listeners that all pass the clicked view to one onViewClicked(View), which tells them apart by
 * that view. show_Cache is stored as a plain TextView for display. Each clickable view is also
 * kept privately so unbind can remove its listener after the target's eight fields are nulled. A
 * second unbind throws, because target is cleared at the end of the first.
 */
package com.example.dudumall.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

/**
 * Binds the settings screen's rows; each row's click calls onViewClicked(View).
 */
public class NewMySettingActivity_ViewBinding<T extends NewMySettingActivity> implements Unbinder {
  protected T target;

  /**
   * The seven private view fields mirror the seven clickable lookups and exist only for detaching
   * listeners in unbind.
   */
  private View viewBack;

  private View viewTradingPasswordLayout;

  private View viewModifyLoginPasswordLayout;

  private View viewClearCacheLayout;

  private View viewExitLogin;

  private View viewRlAddress;

  private View viewRlYinsi;

  public NewMySettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every required lookup throws if its id is missing, so a settings layout without any one of
    // these rows cannot be bound.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Trading_Password_Layout and the rows after it are whole RelativeLayouts, so a tap anywhere
    // in a row counts.
    view = finder.findRequiredView(source, R.id.Trading_Password_Layout, "field 'mTradingPasswordLayout' and method 'onViewClicked'");
    target.mTradingPasswordLayout = finder.castView(view, R.id.Trading_Password_Layout, "field 'mTradingPasswordLayout'", RelativeLayout.class);
    viewTradingPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login-password row shares the same handler; only the view passed in tells it from the
    // trading-password row.
    view = finder.findRequiredView(source, R.id.Modify_Login_Password_Layout, "field 'mModifyLoginPasswordLayout' and method 'onViewClicked'");
    target.mModifyLoginPasswordLayout = finder.castView(view, R.id.Modify_Login_Password_Layout, "field 'mModifyLoginPasswordLayout'", RelativeLayout.class);
    viewModifyLoginPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear-cache row is clickable, while the size text bound next is not.
    view = finder.findRequiredView(source, R.id.Clear_Cache_Layout, "field 'mClearCacheLayout' and method 'onViewClicked'");
    target.mClearCacheLayout = finder.castView(view, R.id.Clear_Cache_Layout, "field 'mClearCacheLayout'", RelativeLayout.class);
    viewClearCacheLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // show_Cache has no listener; it is the only view here bound for display alone.
    target.mShowCache = finder.findRequiredViewAsType(source, R.id.show_Cache, "field 'mShowCache'", TextView.class);
    // Exit_login is a TextView rather than a row layout, yet it goes through the same handler.
    view = finder.findRequiredView(source, R.id.Exit_login, "field 'mExitLogin' and method 'onViewClicked'");
    target.mExitLogin = finder.castView(view, R.id.Exit_login, "field 'mExitLogin'", TextView.class);
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlAddress and rlYinsi drop the m prefix of the other fields, and the target must declare
    // them under exactly these names.
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable row; its listener is the last one removed in unbind.
    view = finder.findRequiredView(source, R.id.rl_yinsi, "field 'rlYinsi' and method 'onViewClicked'");
    target.rlYinsi = finder.castView(view, R.id.rl_yinsi, "field 'rlYinsi'", RelativeLayout.class);
    viewRlYinsi = view;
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
    // target is null only after a previous unbind, which makes this method single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBack = null;
    target.mTradingPasswordLayout = null;
    target.mModifyLoginPasswordLayout = null;
    target.mClearCacheLayout = null;
    target.mShowCache = null;
    target.mExitLogin = null;
    target.rlAddress = null;
    target.rlYinsi = null;

    // Listeners are removed in binding order through the kept views, since the target's fields are
    // already null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTradingPasswordLayout.setOnClickListener(null);
    viewTradingPasswordLayout = null;
    viewModifyLoginPasswordLayout.setOnClickListener(null);
    viewModifyLoginPasswordLayout = null;
    viewClearCacheLayout.setOnClickListener(null);
    viewClearCacheLayout = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewRlYinsi.setOnClickListener(null);
    viewRlYinsi = null;

    // Clearing target last makes a later unbind hit the IllegalStateException check above instead
    // of a null view.
    this.target = null;
  }
}
