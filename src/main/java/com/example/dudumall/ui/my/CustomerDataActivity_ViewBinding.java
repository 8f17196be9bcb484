/*
 * Looks up the views of a CustomerDataActivity layout by id, stores them in the activity's fields,
 * and sends clicks on three of them to the activity's onViewClicked(View); unbind() undoes this.
 * The constructor does every lookup at once, so a missing required id fails when binding rather
 * than at first use. The three clickable views are also kept in this object's own fields, so
 * unbind() can detach their listeners. The target field serves as the bound or unbound state: it
 * is set in the constructor and nulled at the end of unbind().
 */
package com.example.dudumall.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CustomerDataActivity_ViewBinding<T extends CustomerDataActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_back view; the two fields below hold rlv_shaixuan and tv_title_apply_immediately,
   * in the order the constructor binds them.
   */
  private View view2131689820;

  private View view2131689860;

  private View view2131689858;

  public CustomerDataActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that message; castView then checks that the view is an ImageView.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131689820 = view;
    // All three listeners pass the tapped view to the same onViewClicked, so the activity must
    // tell them apart by the view's id; the debouncing base class ignores a repeat tap that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShaixuan = finder.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rlv_shaixuan, "field 'rlvShaixuan' and method 'onViewClicked'");
    target.rlvShaixuan = finder.castView(view, R.id.rlv_shaixuan, "field 'rlvShaixuan'", RelativeLayout.class);
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_apply_immediately, "field 'tv_title_apply_immediately' and method 'onViewClicked'");
    target.tv_title_apply_immediately = finder.castView(view, R.id.tv_title_apply_immediately, "field 'tv_title_apply_immediately'", TextView.class);
    view2131689858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xlvShaixuan = finder.findRequiredViewAsType(source, R.id.xlv_shaixuan, "field 'xlvShaixuan'", XRecyclerView.class);
    target.llHavaData = finder.findRequiredViewAsType(source, R.id.ll_hava_data, "field 'llHavaData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() ends here, because the first one nulls target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShaixuan = null;
    target.rlvShaixuan = null;
    target.tv_title_apply_immediately = null;
    target.xlvShaixuan = null;
    target.llHavaData = null;

    // Removing the listeners means these views stop calling into the activity after unbinding.
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
    view2131689858.setOnClickListener(null);
    view2131689858 = null;

    this.target = null;
  }
}
