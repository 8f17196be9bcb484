/*
 * Finds the detail screen's four required views by id, stores them in the activity's fields, and
 * routes clicks on back and share to onViewClicked. unbind undoes this: it clears the activity's
 * view fields, removes both click listeners and drops the target, so a second call throws
 * IllegalStateException. Required lookups fail when an id is missing from the layout, with the
 * field and method names given in the message.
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

public class OANewPracticeStudyDetailActivity_ViewBinding<T extends OANewPracticeStudyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still remove the listeners after the activity's own fields are set to
   * null.
   */
  private View mBackView;

  private View mShareView;

  public OANewPracticeStudyDetailActivity_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // Debouncing listener drops repeated taps that arrive before the previous click has been
    // handled, so back or share does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    mShareView = view;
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
    // A null target means unbind already ran; calling it again is refused instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mWebView = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;

    this.target = null;
  }
}
