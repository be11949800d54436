/*
 * Fills the four view fields of an AppsAdapter.ViewHolder from a row view and later clears them,
 * in the ButterKnife binding form. The constructor looks up each id in source and casts the view
 * to the field type; unbind nulls the same fields and can run only once.
 */
package com.evravo.tech.batterysaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppsAdapter.ViewHolder target;

  @UiThread
  public AppsAdapter$ViewHolder_ViewBinding(AppsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails with an exception whose message names the field when the id is
    // absent from source or has another type.
    target.rowImgIcon = Utils.findRequiredViewAsType(source, R.id.row_imgIcon, "field 'rowImgIcon'", ImageView.class);
    target.rowTxtAppName = Utils.findRequiredViewAsType(source, R.id.row_txtAppName, "field 'rowTxtAppName'", TextView.class);
    target.rowTxtCodeSize = Utils.findRequiredViewAsType(source, R.id.row_txtCodeSize, "field 'rowTxtCodeSize'", TextView.class);
    target.imgIconCheckbox = Utils.findRequiredViewAsType(source, R.id.imgIcon_checkbox, "field 'imgIconCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowImgIcon = null;
    target.rowTxtAppName = null;
    target.rowTxtCodeSize = null;
    target.imgIconCheckbox = null;
  }
}
