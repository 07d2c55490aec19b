/*
 * Connects ViewHolderMoney to its layout. The constructor fills the holder's four TextView fields
 * and attaches a click listener to each of the four money entries, each calling its own handler on
 * the holder; the entry views are kept in fields so unbind can detach them. unbind clears both the
 * holder fields and the listeners and may run only once.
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
 * Binds the four amount views of ViewHolderMoney and their click targets.
 */
public class ViewHolderMoney_ViewBinding implements Unbinder {
  private ViewHolderMoney target;

  private View balanceView;

  private View lockView;

  private View couponView;

  private View beanView;

  @UiThread
  public ViewHolderMoney_ViewBinding(final ViewHolderMoney target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is missing or the view is not a
    // TextView, so a layout without these ids fails at bind time rather than on first use.
    target.tv_ye = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tv_ye'", TextView.class);
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.tv_yhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tv_yhq'", TextView.class);
    target.tv_kxd = Utils.findRequiredViewAsType(source, R.id.tv_kxd, "field 'tv_kxd'", TextView.class);
    // Click handlers are attached to the money_* views, not to the tv_* amount views bound above;
    // those get no listener here.
    view = Utils.findRequiredView(source, R.id.money_balance, "method 'onclick_balance'");
    balanceView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_balance();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_lock, "method 'onclick_lock'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_lock();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_coupon, "method 'onclick_coupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_coupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.money_bean, "method 'onclick_bean'");
    beanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_bean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first, so a second unbind call hits the null check
    // even though the holder's fields are still being reset below.
    ViewHolderMoney target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ye = null;
    target.tv_lock = null;
    target.tv_yhq = null;
    target.tv_kxd = null;

    // Listeners are removed so the views no longer reach the target.
    balanceView.setOnClickListener(null);
    balanceView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    beanView.setOnClickListener(null);
    beanView = null;
  }
}
