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
 * Binds the title of ViewHolderService and routes clicks on the numeric id 2131230861 to
 * onclick_root.
 */
public class ViewHolderService_ViewBinding implements Unbinder {
  private ViewHolderService target;

  private View view2131230861;

  @UiThread
  public ViewHolderService_ViewBinding(final ViewHolderService target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131230861, "method 'onclick_root'");
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_root();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Listeners are removed so the views no longer reach the target.
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
