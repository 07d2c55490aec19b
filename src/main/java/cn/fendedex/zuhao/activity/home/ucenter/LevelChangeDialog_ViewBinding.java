/*
 * Wires LevelChangeDialog's views when built: tv_submit is both a field and a debounced click
 * source that calls onclick, while tv_title, tv_desc and iv are plain fields. The binding keeps
 * the dialog in target and the submit view on its own, so unbind can clear the fields and detach
 * the listener. unbind may run only once; after that it throws.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Binds the views of LevelChangeDialog and sends tv_submit clicks to onclick.
 */
public class LevelChangeDialog_ViewBinding implements Unbinder {
  private LevelChangeDialog target;

  private View tvSubmitView;

  @UiThread
  public LevelChangeDialog_ViewBinding(LevelChangeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelChangeDialog_ViewBinding(final LevelChangeDialog target, View source) {
    this.target = target;

    View view;
    // ButterKnife.bind(this) on a Dialog passes its window's decor view, so bind must run after
    // setContentView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onclick'");
    // castView checks that the found view is a TextView, so the layout's view type must match the
    // field.
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread resets it, so
    // a fast double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Each lookup fails with an exception naming its field when the id is missing from the
    // dialog's layout.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelChangeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second call throws instead of clearing fields on a dialog
    // already released.
    this.target = null;

    target.tvSubmit = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.iv = null;

    // Listeners are removed so the views no longer reach the target.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
