/*
 * Shows a single-button alert built from the dialog_alert layout with the MyAlertDialog style. The
 * constructor only stores the texts and the listener. onCreate binds the views and applies the
 * texts, and a tap on the submit view runs the listener before dismissing.
 */
package cn.fendedex.zuhao.util;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;

public class MyAlertDialog extends AlertDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    String title;
    String desc;
    String submitText;
    View.OnClickListener clickListener;

    BaseActivity activity;

    public MyAlertDialog(BaseActivity activity, String title, String desc, String submitText, View.OnClickListener clickListener) {
        super(activity, R.style.MyAlertDialog);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.submitText = submitText;
        this.clickListener = clickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        ButterKnife.bind(this);

        // A null value leaves the text defined in the layout.
        if (title != null)
            tvTitle.setText(title);
        if (desc != null)
            tvDesc.setText(desc);
        if (submitText != null)
            tvSubmit.setText(submitText);
    }

    @OnClick(R.id.tv_submit)
    public void onclick_submit(View v) {
        // The dialog closes on submit whether or not a listener was given.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        dismiss();
    }
}
