/*
 * Looks up the required ViewSwitcher by id into ViewHolderNoticeAnno's field, and fails at
 * construction if the id is missing or the view is of another type. unbind nulls that field once
 * and throws on a second call.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

public class ViewHolderNoticeAnno_ViewBinding implements Unbinder {
  private ViewHolderNoticeAnno target;

  @UiThread
  public ViewHolderNoticeAnno_ViewBinding(ViewHolderNoticeAnno target, View source) {
    this.target = target;

    // No listeners are attached, so unbind has only this field to clear.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNoticeAnno target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitcher = null;
  }
}
