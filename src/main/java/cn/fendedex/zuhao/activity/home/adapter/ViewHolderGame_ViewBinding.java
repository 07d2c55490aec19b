/*
 * Binds a ViewHolderGame's image and two text fields by id. Clicks on the root layout, which has
 * no field of its own, go to onclick_root through a debouncing listener, and unbind reverses all
 * of this once.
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

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderGame_ViewBinding implements Unbinder {
  private ViewHolderGame target;

  private View layoutRootView;

  @UiThread
  public ViewHolderGame_ViewBinding(final ViewHolderGame target, View source) {
    this.target = target;

    View view;
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The holder has no field for the root, so the view is kept only in layoutRootView, where
    // unbind can still reach it to remove the listener.
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onclick_root'");
    layoutRootView = view;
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
    ViewHolderGame target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImg = null;
    target.tvName = null;
    target.tvDesc = null;

    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
