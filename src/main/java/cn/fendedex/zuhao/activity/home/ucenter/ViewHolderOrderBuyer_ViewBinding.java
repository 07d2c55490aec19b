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
 * Binds the buyer order row of ViewHolderOrderBuyer and routes its six entries, given by numeric
 * id in the holder, to onclick1 through onclick6.
 */
public class ViewHolderOrderBuyer_ViewBinding implements Unbinder {
  private ViewHolderOrderBuyer target;

  private View view2131230935;

  private View view2131230948;

  private View view2131230941;

  private View view2131230946;

  private View view2131230937;

  private View view2131231047;

  @UiThread
  public ViewHolderOrderBuyer_ViewBinding(final ViewHolderOrderBuyer target, View source) {
    this.target = target;

    View view;
    target.tv_wjxy = Utils.findRequiredViewAsType(source, R.id.tv_wjxy, "field 'tv_wjxy'", TextView.class);
    target.tv_bwm = Utils.findRequiredViewAsType(source, R.id.tv_bwm, "field 'tv_bwm'", TextView.class);
    target.msg_tkz = Utils.findRequiredViewAsType(source, R.id.msg_tkz, "field 'msg_tkz'", TextView.class);
    target.msg_zcz = Utils.findRequiredViewAsType(source, R.id.msg_zcz, "field 'msg_zcz'", TextView.class);
    view = Utils.findRequiredView(source, 2131230935, "method 'onclick1'");
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick1();
      }
    });
    view = Utils.findRequiredView(source, 2131230948, "method 'onclick2'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick2();
      }
    });
    view = Utils.findRequiredView(source, 2131230941, "method 'onclick3'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick3();
      }
    });
    view = Utils.findRequiredView(source, 2131230946, "method 'onclick4'");
    view2131230946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick4();
      }
    });
    view = Utils.findRequiredView(source, 2131230937, "method 'onclick5'");
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick5();
      }
    });
    view = Utils.findRequiredView(source, 2131231047, "method 'onclick6'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick6();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderOrderBuyer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wjxy = null;
    target.tv_bwm = null;
    target.msg_tkz = null;
    target.msg_zcz = null;

    // Listeners are removed so the views no longer reach the target.
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230946.setOnClickListener(null);
    view2131230946 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
  }
}
