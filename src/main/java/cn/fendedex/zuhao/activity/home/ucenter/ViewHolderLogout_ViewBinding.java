/*
 * Connects ViewHolderLogout to its layout: the constructor finds btn_logout under the given source
 * view and attaches a listener that calls onClick_logout, and unbind detaches it. unbind may run
 * once per binding; a second call throws because target is already null.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Routes btn_logout clicks of ViewHolderLogout to onClick_logout. The holder has no bound fields,
 * so unbind only removes the listener.
 */
public class ViewHolderLogout_ViewBinding implements Unbinder {
  private ViewHolderLogout target;

  private View btnLogoutView;

  @UiThread
  public ViewHolderLogout_ViewBinding(final ViewHolderLogout target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if btn_logout is absent; the description string names the
    // handler in that message.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick_logout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
