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

/**
 * Binds the title and image of a ViewHolderNav. layout_root is bound only for clicks, so the
 * holder gets no field for it.
 */
public class ViewHolderNav_ViewBinding implements Unbinder {
  private ViewHolderNav target;

  private View layoutRootView;

  @UiThread
  public ViewHolderNav_ViewBinding(final ViewHolderNav target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onclick_root'");
    layoutRootView = view;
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
    ViewHolderNav target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sdvImg = null;

    // Listeners are removed so the views no longer reach the target.
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
