/*
 * Binds the CustomeNoteActivity layout's views into the activity's fields and routes clicks on the
 * back, type-toggle and add-note views to onViewClicked. The constructor does the lookups and
 * attaches debounced listeners. unbind nulls the fields, detaches those listeners and refuses a
 * second call.
 */
package com.example.dudumall.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.dudumall.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CustomeNoteActivity_ViewBinding<T extends CustomeNoteActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach listeners after the target fields are already nulled.
   */
  private View ivBackView;

  private View tvTypeView;

  private View ivAddNoteView;

  public CustomeNoteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the message names both the field and the click method bound
    // to it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, edit text and add row are bound as fields only; their behaviour is set up by the
    // activity itself.
    target.rlvNote = finder.findRequiredViewAsType(source, R.id.rlv_note, "field 'rlvNote'", XRecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_add_note, "field 'ivAddNote' and method 'onViewClicked'");
    target.ivAddNote = finder.castView(view, R.id.iv_add_note, "field 'ivAddNote'", ImageView.class);
    ivAddNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddNote = finder.findRequiredViewAsType(source, R.id.et_add_note, "field 'etAddNote'", EditText.class);
    target.llAddNote = finder.findRequiredViewAsType(source, R.id.ll_add_note, "field 'llAddNote'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once this.target has been nulled, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvType = null;
    target.rlvNote = null;
    target.ivAddNote = null;
    target.etAddNote = null;
    target.llAddNote = null;

    // Detaching the listeners drops the anonymous classes that capture the target activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    ivAddNoteView.setOnClickListener(null);
    ivAddNoteView = null;

    this.target = null;
  }
}
