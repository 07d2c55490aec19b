package cn.fendedex.zuhao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the title, web view, progress bar and refresh layout of BaseWebActivity, and routes the
 * top bar's home and service buttons to onclick_home and onclick_kf.
 */
public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View llTopKfView;

  private View llTopHomeView;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife.bind(this) passes the window's decor view as the source, so every id below is
    // looked up in the content view set in onCreate.
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_top_kf, "field 'll_top_kf' and method 'onclick_kf'");
    target.ll_top_kf = Utils.castView(view, R.id.ll_top_kf, "field 'll_top_kf'", LinearLayout.class);
    llTopKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_kf();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top_home, "field 'll_top_home' and method 'onclick_home'");
    target.ll_top_home = Utils.castView(view, R.id.ll_top_home, "field 'll_top_home'", LinearLayout.class);
    llTopHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_home();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_title = null;
    target.webView = null;
    target.progressBar = null;
    target.ll_top_kf = null;
    target.ll_top_home = null;
    target.smartRefreshLayout = null;

    // Listeners are removed so the views no longer reach the target.
    llTopKfView.setOnClickListener(null);
    llTopKfView = null;
    llTopHomeView.setOnClickListener(null);
    llTopHomeView = null;
  }
}
