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
 * Binds the four amount views of ViewHolderMoney. The click targets are given by numeric id in
 * the holder, and the same values are used here.
 */
public class ViewHolderMoney_ViewBinding implements Unbinder {
  private ViewHolderMoney target;

  private View view2131230877;

  private View view2131230872;

  private View view2131230878;

  private View view2131230871;

  @UiThread
  public ViewHolderMoney_ViewBinding(final ViewHolderMoney target, View source) {
    this.target = target;

    View view;
    target.tv_ye = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tv_ye'", TextView.class);
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    target.tv_yhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tv_yhq'", TextView.class);
    target.tv_kxd = Utils.findRequiredViewAsType(source, R.id.tv_kxd, "field 'tv_kxd'", TextView.class);
    view = Utils.findRequiredView(source, 2131230877, "method 'onclick1'");
    view2131230877 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick1();
      }
    });
    view = Utils.findRequiredView(source, 2131230872, "method 'onclick2'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick2();
      }
    });
    view = Utils.findRequiredView(source, 2131230878, "method 'onclick3'");
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick3();
      }
    });
    view = Utils.findRequiredView(source, 2131230871, "method 'onclick4'");
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderMoney target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ye = null;
    target.tv_lock = null;
    target.tv_yhq = null;
    target.tv_kxd = null;

    // Listeners are removed so the views no longer reach the target.
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
  }
}
