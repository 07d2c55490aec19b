/*
 * Connects OkCancelDialog to its layout: the title and content TextViews are bound as fields, and
 * the ok and cancel Buttons are bound as fields with debounced listeners calling onClick_ok and
 * onClick_cancel. unbind clears the four fields, removes both listeners and throws if called a
 * second time.
 */
package cn.fendedex.zuhao.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Binds the views of OkCancelDialog and routes the two buttons to onClick_ok and onClick_cancel.
 */
public class OkCancelDialog_ViewBinding implements Unbinder {
  private OkCancelDialog target;

  private View btnOkView;

  private View btnCancelView;

  /**
   * Convenience constructor that binds against the whole dialog window rather than a separate
   * source view.
   */
  @UiThread
  public OkCancelDialog_ViewBinding(OkCancelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OkCancelDialog_ViewBinding(final OkCancelDialog target, View source) {
    this.target = target;

    View view;
    // ButterKnife.bind(this) on a Dialog passes its window's decor view, so bind must run after
    // setContentView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick_ok'");
    // The view found for the listener is cast once to Button for the field, so btnOk and the
    // listener share one object; another widget class here throws IllegalStateException.
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick_cancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing this.target makes a second unbind throw at the null check
    // while the four fields are still reset.
    OkCancelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtContent = null;
    target.btnOk = null;
    target.btnCancel = null;

    // Listeners are removed so the views no longer reach the target.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
