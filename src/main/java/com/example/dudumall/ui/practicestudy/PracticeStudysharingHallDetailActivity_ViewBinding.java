/*
 * Wires up the views of PracticeStudysharingHallDetailActivity. The constructor finds each
 * required view in source, fills the back, title, share and WebView fields, and sends clicks on
 * back and share to onViewClicked through debouncing listeners. The two clickable views are also
 * kept here, so unbind can detach their listeners before it clears the target's fields; a second
 * unbind throws.
 */
package com.example.dudumall.ui.practicestudy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;

public class PracticeStudysharingHallDetailActivity_ViewBinding<T extends PracticeStudysharingHallDetailActivity> implements Unbinder {
  protected T target;

  private View view2131689911;

  /**
   * Reference to the share button, kept only so its listener can be removed in unbind.
   */
  private View view2131690028;

  public PracticeStudysharingHallDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131689911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup fills mShare and also attaches the click binding; a missing id throws with a
    // message naming both.
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    view2131690028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because after the first call the stored views are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mWebView = null;

    view2131689911.setOnClickListener(null);
    view2131689911 = null;
    view2131690028.setOnClickListener(null);
    view2131690028 = null;

    this.target = null;
  }
}
