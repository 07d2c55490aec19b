/*
 * Connects ViewHolderOrderTab to its layout: the buyer and seller tabs are both stored on the
 * holder and given debounced listeners calling onClick_buyer and onClick_seller, and
 * msg_total_seller is bound as a plain field. unbind clears the three holder fields, detaches the
 * two listeners and throws if called again.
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
 * Binds the buyer and seller tabs of ViewHolderOrderTab and sends their clicks to onClick_buyer
 * and onClick_seller.
 */
public class ViewHolderOrderTab_ViewBinding implements Unbinder {
  private ViewHolderOrderTab target;

  private View tvBuyerView;

  private View tvSellerView;

  @UiThread
  public ViewHolderOrderTab_ViewBinding(final ViewHolderOrderTab target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses: castView then types the same view for the field, and the
    // description names field and method so a missing tab is reported with both.
    view = Utils.findRequiredView(source, R.id.tv_buyer, "field 'tv_buyer' and method 'onClick_buyer'");
    target.tv_buyer = Utils.castView(view, R.id.tv_buyer, "field 'tv_buyer'", TextView.class);
    tvBuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_buyer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seller, "field 'tv_seller' and method 'onClick_seller'");
    target.tv_seller = Utils.castView(view, R.id.tv_seller, "field 'tv_seller'", TextView.class);
    tvSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_seller();
      }
    });
    // This lookup comes after the tab listeners, but the order is immaterial: each lookup searches
    // source independently.
    target.msg_total_seller = Utils.findRequiredViewAsType(source, R.id.msg_total_seller, "field 'msg_total_seller'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderOrderTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_buyer = null;
    target.tv_seller = null;
    target.msg_total_seller = null;

    // Listeners are removed so the views no longer reach the target.
    tvBuyerView.setOnClickListener(null);
    tvBuyerView = null;
    tvSellerView.setOnClickListener(null);
    tvSellerView = null;
  }
}
