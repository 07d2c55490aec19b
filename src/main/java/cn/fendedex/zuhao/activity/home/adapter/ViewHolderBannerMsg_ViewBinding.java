/*
 * Wires ViewHolderBannerMsg to its layout. The constructor looks up the required viewflow,
 * indicator and badge views by id and stores them in the target's fields. It also attaches a
 * debouncing click listener to iv_msg that calls onclick_msg. unbind reverses this once, nulling
 * the fields and removing the listener.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.widget.viewflow.ViewFlow;

public class ViewHolderBannerMsg_ViewBinding implements Unbinder {
  private ViewHolderBannerMsg target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View msgView;

  @UiThread
  public ViewHolderBannerMsg_ViewBinding(ViewHolderBannerMsg target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the layout lacks the id or
    // the view has the wrong type.
    target.viewflow = Utils.findRequiredViewAsType(source, R.id.viewflow, "field 'viewflow'", ViewFlow.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RadioGroup.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onclick_msg'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_msg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderBannerMsg target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewflow = null;
    target.indicator = null;
    target.tvMsgNum = null;

    msgView.setOnClickListener(null);
    msgView = null;
  }
}
