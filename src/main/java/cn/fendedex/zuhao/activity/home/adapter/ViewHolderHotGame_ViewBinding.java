/*
 * Binds ViewHolderHotGame's image, name and description by type, and binds both tag TextViews as
 * fields and as click targets. It also makes the root layout a click target. Each click target
 * gets a debouncing listener that calls the matching onclick method. The three clickable views are
 * held here so that unbind can clear their listeners after clearing the holder's fields, and
 * unbind works once per instance.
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

public class ViewHolderHotGame_ViewBinding implements Unbinder {
  private ViewHolderHotGame target;

  private View layoutRootView;

  private View tvTag1View;

  private View tvTag2View;

  @UiThread
  public ViewHolderHotGame_ViewBinding(final ViewHolderHotGame target, View source) {
    this.target = target;

    View view;
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // findRequiredView and castView split one lookup, so the same view object both fills the field
    // and receives the listener. A view of the wrong type fails in castView with the field name in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1' and method 'onclick_tag1'");
    target.tvTag1 = Utils.castView(view, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    tvTag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tag1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2' and method 'onclick_tag2'");
    target.tvTag2 = Utils.castView(view, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    tvTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tag2();
      }
    });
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
    ViewHolderHotGame target = this.target;
    // Nulling target before anything else makes a repeated call fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTag1 = null;
    target.tvTag2 = null;

    // The listeners are removed so that a click after unbind cannot call a handler on the released
    // holder.
    tvTag1View.setOnClickListener(null);
    tvTag1View = null;
    tvTag2View.setOnClickListener(null);
    tvTag2View = null;
    layoutRootView.setOnClickListener(null);
    layoutRootView = null;
  }
}
