/*
 * Fills viewSwitcher from the holder's item view when built and keeps the holder in target until
 * unbind, which may run only once.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Binds only the switcher of ViewHolderNotice. There are no click bindings, so unbind just
 * clears the field.
 */
public class ViewHolderNotice_ViewBinding implements Unbinder {
  private ViewHolderNotice target;

  @UiThread
  public ViewHolderNotice_ViewBinding(ViewHolderNotice target, View source) {
    this.target = target;

    // Fails with an exception naming viewSwitcher when the id is absent from source or the view is
    // not a ViewSwitcher.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNotice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so a second unbind throws at the guard above.
    this.target = null;

    target.viewSwitcher = null;
  }
}
