/*
 * A Butter Knife binding for ViewHolderHead. The constructor looks up each view in the row,
 * assigns it to the holder's fields, and wires the level and message clicks to the holder's
 * handlers. unbind reverses every assignment. The required lookups fail with a message naming the
 * field or method when an id is missing or has the wrong type.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderHead_ViewBinding implements Unbinder {
  private ViewHolderHead target;

  /**
   * Kept so that unbind can remove the click listener that was set on this view.
   */
  private View levelView;

  private View msgView;

  @UiThread
  public ViewHolderHead_ViewBinding(final ViewHolderHead target, View source) {
    this.target = target;

    View view;
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_uhead, "field 'rlHead'", RelativeLayout.class);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // tv_level is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onclick_level'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    levelView = view;
    // DebouncingOnClickListener ignores taps that come too quickly after one already being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_level();
      }
    });
    target.tvYz = Utils.findRequiredViewAsType(source, R.id.tv_yz, "field 'tvYz'", TextView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    // iv_msg is only a click target and has no field on the holder.
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onclick_msg'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_msg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderHead target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHead = null;
    target.sdvImg = null;
    target.tvNick = null;
    target.tvLevel = null;
    target.tvYz = null;
    target.tvMsgNum = null;

    // The listeners are removed so the views no longer call back into the released holder.
    levelView.setOnClickListener(null);
    levelView = null;
    msgView.setOnClickListener(null);
    msgView = null;
  }
}
