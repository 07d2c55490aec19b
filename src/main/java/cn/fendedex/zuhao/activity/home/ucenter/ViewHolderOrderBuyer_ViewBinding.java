/*
 * Connects ViewHolderOrderBuyer to its layout: four TextView fields are filled from the source
 * view, and six entries (unpaid, renting, refunding, arbitrating, all orders, score log) each get
 * a debounced listener calling the matching no-argument handler on the holder. Each entry view is
 * remembered in a private field only so unbind can detach its listener later. Construct on the UI
 * thread after the layout is inflated; unbind is one-shot and throws on a second call.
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
 * Binds the buyer order row of ViewHolderOrderBuyer and routes its six entries to their
 * handlers.
 */
public class ViewHolderOrderBuyer_ViewBinding implements Unbinder {
  private ViewHolderOrderBuyer target;

  private View orderUnpaidView;

  private View orderRentingView;

  private View orderRefundingView;

  private View orderArbitratingView;

  private View orderAllView;

  private View scoreLogView;

  @UiThread
  public ViewHolderOrderBuyer_ViewBinding(final ViewHolderOrderBuyer target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException when its id is absent from source or,
    // here, not a TextView; the quoted description names the field in that error.
    target.tv_wjxy = Utils.findRequiredViewAsType(source, R.id.tv_wjxy, "field 'tv_wjxy'", TextView.class);
    target.tv_bwm = Utils.findRequiredViewAsType(source, R.id.tv_bwm, "field 'tv_bwm'", TextView.class);
    target.msg_tkz = Utils.findRequiredViewAsType(source, R.id.msg_tkz, "field 'msg_tkz'", TextView.class);
    target.msg_zcz = Utils.findRequiredViewAsType(source, R.id.msg_zcz, "field 'msg_zcz'", TextView.class);
    // The local view variable is reused for each entry; it is copied into its own field before
    // being reassigned, otherwise unbind could not reach the earlier views.
    view = Utils.findRequiredView(source, R.id.buyer_order_unpaid, "method 'onclick_orderUnpaid'");
    orderUnpaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not the field, so
        // clearing this.target in unbind does not stop clicks; only removing the listener does.
        target.onclick_orderUnpaid();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_order_renting, "method 'onclick_orderRenting'");
    orderRentingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderRenting();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_order_refunding, "method 'onclick_orderRefunding'");
    orderRefundingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderRefunding();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_order_arbitrating, "method 'onclick_orderArbitrating'");
    orderArbitratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderArbitrating();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_order_all, "method 'onclick_orderAll'");
    orderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyer_score_log, "method 'onclick_scoreLog'");
    scoreLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_scoreLog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local before clearing this.target makes a repeat call fail at the null check
    // while this call still resets the holder's fields.
    ViewHolderOrderBuyer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wjxy = null;
    target.tv_bwm = null;
    target.msg_tkz = null;
    target.msg_zcz = null;

    // Listeners are removed so the views no longer reach the target.
    orderUnpaidView.setOnClickListener(null);
    orderUnpaidView = null;
    orderRentingView.setOnClickListener(null);
    orderRentingView = null;
    orderRefundingView.setOnClickListener(null);
    orderRefundingView = null;
    orderArbitratingView.setOnClickListener(null);
    orderArbitratingView = null;
    orderAllView.setOnClickListener(null);
    orderAllView = null;
    scoreLogView.setOnClickListener(null);
    scoreLogView = null;
  }
}
