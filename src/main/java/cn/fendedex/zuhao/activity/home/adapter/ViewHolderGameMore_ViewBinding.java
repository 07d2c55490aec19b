/*
 * Connects ViewHolderGameMore to its layout. It looks up tv_title into the target's field and
 * installs a debouncing click listener on layout_root that calls onclick_root. unbind may run
 * once: it clears the field and the listener, and a second call throws IllegalStateException.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

public class ViewHolderGameMore_ViewBinding implements Unbinder {
  private ViewHolderGameMore target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View rootView;

  @UiThread
  public ViewHolderGameMore_ViewBinding(ViewHolderGameMore target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if the layout has no layout_root view.
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onclick_root'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_root();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderGameMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
