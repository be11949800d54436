/*
 * Connects the annotated fields of BT_Task_Killer to views found under a root view by id, and
 * routes clicks on imageView34 to onViewClicked through a debouncing listener. unbind reverses
 * both: it nulls every bound field and removes the click listener, and it can run only once per
 * binding.
 */
package com.evravo.tech.batterysaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

/**
 * This is the Unbinder that ButterKnife.bind returns for the activity. Keeping target lets unbind
 * clear the same fields later.
 */
public class BT_Task_Killer_ViewBinding implements Unbinder {
  private BT_Task_Killer target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View imageView34;

  @UiThread
  public BT_Task_Killer_ViewBinding(BT_Task_Killer target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BT_Task_Killer_ViewBinding(final BT_Task_Killer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.rippleEffect = Utils.findRequiredViewAsType(source, R.id.rippleEffect, "field 'rippleEffect'", ImageView.class);
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ColorfulRingProgressView.class);
    target.loadingPercentage = Utils.findRequiredViewAsType(source, R.id.loadingPercentage, "field 'loadingPercentage'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'loading'", TextView.class);
    target.androidIcon = Utils.findRequiredViewAsType(source, R.id.androidIcon, "field 'androidIcon'", ImageView.class);
    target.processTitle = Utils.findRequiredViewAsType(source, R.id.processTitle, "field 'processTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.scanPanel = Utils.findRequiredViewAsType(source, R.id.ee, "field 'scanPanel'", LinearLayout.class);
    // Looked up without a type check, matching the plain View type of next.
    target.next = Utils.findRequiredView(source, R.id.next, "field 'next'");
    target.rowTxtCodeSize = Utils.findRequiredViewAsType(source, R.id.row_txtCodeSize, "field 'rowTxtCodeSize'", TextView.class);
    target.imgIconCheckbox = Utils.findRequiredViewAsType(source, R.id.imgIcon_checkbox, "field 'imgIconCheckbox'", CheckBox.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.scanandroidLay = Utils.findRequiredViewAsType(source, R.id.scanandroidLay, "field 'scanandroidLay'", RelativeLayout.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.imageView34, "method 'onViewClicked'");
    imageView34 = view;
    // DebouncingOnClickListener drops quick repeat clicks, so onViewClicked is not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BT_Task_Killer target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.rippleEffect = null;
    target.progress1 = null;
    target.loadingPercentage = null;
    target.loading = null;
    target.androidIcon = null;
    target.processTitle = null;
    target.rv = null;
    target.scanPanel = null;
    target.next = null;
    target.rowTxtCodeSize = null;
    target.imgIconCheckbox = null;
    target.count = null;
    target.scanandroidLay = null;
    target.result = null;

    // Removing the listener frees the reference to target captured by the anonymous listener.
    imageView34.setOnClickListener(null);
    imageView34 = null;
  }
}
