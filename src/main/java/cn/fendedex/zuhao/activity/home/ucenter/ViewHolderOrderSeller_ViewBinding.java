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
 * Binds the seller order row of ViewHolderOrderSeller and routes its ten entries, given by
 * numeric id in the holder, to onclick1 through onclick10.
 */
public class ViewHolderOrderSeller_ViewBinding implements Unbinder {
  private ViewHolderOrderSeller target;

  private View view2131230944;

  private View view2131230945;

  private View view2131230936;

  private View view2131230939;

  private View view2131230934;

  private View view2131230949;

  private View view2131230947;

  private View view2131230938;

  private View view2131231028;

  private View view2131230764;

  @UiThread
  public ViewHolderOrderSeller_ViewBinding(final ViewHolderOrderSeller target, View source) {
    this.target = target;

    View view;
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_hzxy = Utils.findRequiredViewAsType(source, R.id.tv_hzxy, "field 'tv_hzxy'", TextView.class);
    target.msg_dcl = Utils.findRequiredViewAsType(source, R.id.msg_dcl, "field 'msg_dcl'", TextView.class);
    target.msg_zcz_seller = Utils.findRequiredViewAsType(source, R.id.msg_zcz_seller, "field 'msg_zcz_seller'", TextView.class);
    view = Utils.findRequiredView(source, 2131230944, "method 'onclick1'");
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick1();
      }
    });
    view = Utils.findRequiredView(source, 2131230945, "method 'onclick2'");
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick2();
      }
    });
    view = Utils.findRequiredView(source, 2131230936, "method 'onclick3'");
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick3();
      }
    });
    view = Utils.findRequiredView(source, 2131230939, "method 'onclick4'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick4();
      }
    });
    view = Utils.findRequiredView(source, 2131230934, "method 'onclick5'");
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick5();
      }
    });
    view = Utils.findRequiredView(source, 2131230949, "method 'onclick6'");
    view2131230949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick6();
      }
    });
    view = Utils.findRequiredView(source, 2131230947, "method 'onclick7'");
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick7();
      }
    });
    view = Utils.findRequiredView(source, 2131230938, "method 'onclick8'");
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick8();
      }
    });
    view = Utils.findRequiredView(source, 2131231028, "method 'onclick9'");
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick9();
      }
    });
    view = Utils.findRequiredView(source, 2131230764, "method 'onclick10'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick10();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderOrderSeller target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_level = null;
    target.tv_hzxy = null;
    target.msg_dcl = null;
    target.msg_zcz_seller = null;

    // Listeners are removed so the views no longer reach the target.
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
