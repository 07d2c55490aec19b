/*
 * Connects ViewHolderOrderSeller to its layout: four TextView fields are filled from the source
 * view, and ten entries are wired up, split between products (renting, off shelf, reviewing, all),
 * orders (pending, renting, arbitrating, all), the score log and the level. Each entry gets a
 * debounced listener that calls the matching no-argument handler on the holder. Entry views are
 * kept in private fields solely for unbind, which clears the holder's fields, detaches all ten
 * listeners and may run only once.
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
 * Binds the seller order row of ViewHolderOrderSeller and routes its ten entries to their
 * handlers.
 */
public class ViewHolderOrderSeller_ViewBinding implements Unbinder {
  private ViewHolderOrderSeller target;

  /**
   * Each of these entry fields is set once in the constructor and nulled in unbind; adding an
   * entry needs a field, a lookup with listener, and a matching removal in unbind.
   */
  private View productRentingView;

  private View productOffshelfView;

  private View productReviewingView;

  private View productAllView;

  private View orderPendingView;

  private View orderRentingView;

  private View orderArbitratingView;

  private View orderAllView;

  private View scoreLogView;

  private View levelView;

  @UiThread
  public ViewHolderOrderSeller_ViewBinding(final ViewHolderOrderSeller target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView throws IllegalStateException here, with the
    // quoted field name in the message, so layout and holder must stay in step.
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_hzxy = Utils.findRequiredViewAsType(source, R.id.tv_hzxy, "field 'tv_hzxy'", TextView.class);
    target.msg_dcl = Utils.findRequiredViewAsType(source, R.id.msg_dcl, "field 'msg_dcl'", TextView.class);
    target.msg_zcz_seller = Utils.findRequiredViewAsType(source, R.id.msg_zcz_seller, "field 'msg_zcz_seller'", TextView.class);
    // The shared view variable holds each entry in turn; storing it in its own field before the
    // next lookup is what lets unbind reach all ten.
    view = Utils.findRequiredView(source, R.id.seller_product_renting, "method 'onclick_productRenting'");
    productRentingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls go through the constructor's final target parameter captured by the listener, so
        // they keep reaching the holder after this.target is cleared until the listener is
        // removed.
        target.onclick_productRenting();
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_product_offshelf, "method 'onclick_productOffshelf'");
    productOffshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_productOffshelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_product_reviewing, "method 'onclick_productReviewing'");
    productReviewingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_productReviewing();
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_product_all, "method 'onclick_productAll'");
    productAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_productAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_order_pending, "method 'onclick_orderPending'");
    orderPendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderPending();
      }
    });
    // seller_order_renting and seller_product_renting are separate views with separate handlers,
    // onclick_orderRenting and onclick_productRenting.
    view = Utils.findRequiredView(source, R.id.seller_order_renting, "method 'onclick_orderRenting'");
    orderRentingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderRenting();
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_order_arbitrating, "method 'onclick_orderArbitrating'");
    orderArbitratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderArbitrating();
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_order_all, "method 'onclick_orderAll'");
    orderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_orderAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_score_log, "method 'onclick_scoreLog'");
    scoreLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_scoreLog();
      }
    });
    // seller_level is only clickable here; the level text itself is tv_level, bound above as a
    // field without a listener.
    view = Utils.findRequiredView(source, R.id.seller_level, "method 'onclick_level'");
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_level();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are reset, so a second call
    // throws at the null check instead of resetting twice.
    ViewHolderOrderSeller target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_level = null;
    target.tv_hzxy = null;
    target.msg_dcl = null;
    target.msg_zcz_seller = null;

    // Listeners are removed so the views no longer reach the target.
    productRentingView.setOnClickListener(null);
    productRentingView = null;
    productOffshelfView.setOnClickListener(null);
    productOffshelfView = null;
    productReviewingView.setOnClickListener(null);
    productReviewingView = null;
    productAllView.setOnClickListener(null);
    productAllView = null;
    orderPendingView.setOnClickListener(null);
    orderPendingView = null;
    orderRentingView.setOnClickListener(null);
    orderRentingView = null;
    orderArbitratingView.setOnClickListener(null);
    orderArbitratingView = null;
    orderAllView.setOnClickListener(null);
    orderAllView = null;
    scoreLogView.setOnClickListener(null);
    scoreLogView = null;
    levelView.setOnClickListener(null);
    levelView = null;
  }
}
