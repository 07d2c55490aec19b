/*
 * Fills a holder's viewflow and indicator fields from its item view when built, and keeps the
 * holder in target until unbind. unbind clears both fields and target, so a second call throws.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.widget.viewflow.ViewFlow;

/**
 * Binds the banner flow and its indicator of ViewHolderBanner. There are no click bindings.
 */
public class ViewHolderBanner_ViewBinding implements Unbinder {
  private ViewHolderBanner target;

  @UiThread
  public ViewHolderBanner_ViewBinding(ViewHolderBanner target, View source) {
    this.target = target;

    // source is the holder's item view; a missing id or a view of another type fails with an
    // exception naming the field.
    target.viewflow = Utils.findRequiredViewAsType(source, R.id.viewflow, "field 'viewflow'", ViewFlow.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderBanner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the guard above.
    this.target = null;

    target.viewflow = null;
    target.indicator = null;
  }
}
