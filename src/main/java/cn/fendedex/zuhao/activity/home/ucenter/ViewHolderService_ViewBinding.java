/*
 * Connects ViewHolderService to its layout: tvTitle is filled from tv_title and a debounced
 * listener on service_item calls onclick_root. unbind clears tvTitle, removes that listener and
 * throws on a second call.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Binds the title of ViewHolderService and routes clicks on service_item to onclick_root.
 */
public class ViewHolderService_ViewBinding implements Unbinder {
  private ViewHolderService target;

  private View rootView;

  @UiThread
  public ViewHolderService_ViewBinding(final ViewHolderService target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The listener sits on service_item while the handler is named onclick_root; rootView keeps
    // that view only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.service_item, "method 'onclick_root'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_root();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so this.target can be cleared before tvTitle is reset.
    ViewHolderService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Listeners are removed so the views no longer reach the target.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
