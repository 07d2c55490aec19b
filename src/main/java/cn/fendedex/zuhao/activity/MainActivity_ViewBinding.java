package cn.fendedex.zuhao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Binds the content frame and tab bar of MainActivity. main_tab_rd_3 also sends its clicks to
 * onClick_rentTab.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View mainTabRd3View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife.bind(this) passes the window's decor view as the source, so every id below is
    // looked up in the content view set in onCreate.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", RadioGroup.class);
    target.mainTabRd4 = Utils.findRequiredViewAsType(source, R.id.main_tab_rd_4, "field 'mainTabRd4'", RadioButton.class);
    target.mainTabRd1 = Utils.findRequiredViewAsType(source, R.id.main_tab_rd_1, "field 'mainTabRd1'", RadioButton.class);
    target.mainTabRd2 = Utils.findRequiredViewAsType(source, R.id.main_tab_rd_2, "field 'mainTabRd2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.main_tab_rd_3, "field 'mainTabRd3' and method 'onClick_rentTab'");
    target.mainTabRd3 = Utils.castView(view, R.id.main_tab_rd_3, "field 'mainTabRd3'", RadioButton.class);
    mainTabRd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_rentTab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.mainTab = null;
    target.mainTabRd4 = null;
    target.mainTabRd1 = null;
    target.mainTabRd2 = null;
    target.mainTabRd3 = null;

    // Listeners are removed so the views no longer reach the target.
    mainTabRd3View.setOnClickListener(null);
    mainTabRd3View = null;
  }
}
