/*
 * Wires a ViewHolderGameTitle's views by id. The constructor looks up each required view, casts it
 * into the holder's field and attaches a click listener. It keeps each view in a private field so
 * that unbind can detach the listener later. unbind clears the holder's fields and the listeners,
 * and it may run only once per instance.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendedex.zuhao.R;

/**
 * Binds the three tab TextViews of a ViewHolderGameTitle and sends their clicks to onclick_tab1,
 * onclick_tab2 and onclick_tab3.
 */
public class ViewHolderGameTitle_ViewBinding implements Unbinder {
  private ViewHolderGameTitle target;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  /**
   * Each lookup throws, with the field and method named in the message, if the id is missing from
   * source. So every tab view must exist in the layout before construction.
   */
  @UiThread
  public ViewHolderGameTitle_ViewBinding(final ViewHolderGameTitle target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onclick_tab1'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
    tab1View = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a double
    // tap runs onclick_tab1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onclick_tab2'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onclick_tab3'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", TextView.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tab3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target first and then nulling the field makes a second call hit the
    // IllegalStateException instead of touching views that are already cleared.
    ViewHolderGameTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;

    // Removing the listeners stops a later click from calling back into a holder whose fields are
    // already null.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
  }
}
