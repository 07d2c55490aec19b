/*
 * Shows a two-button confirm dialog built from the dialog_ok_cancel layout. The texts come through
 * the constructor and are applied in onCreate. The two listeners are set separately and read only
 * at click time, so they may be set after the dialog is shown.
 */
package cn.fendedex.zuhao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.zuhao.R;

public class OkCancelDialog extends AlertDialog {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    String title;
    String content;
    String okText;
    String cancelText;

    ConfirmCallback okListener;
    ConfirmCallback cancelListener;

    public OkCancelDialog(Activity activity, String title, String content, String okText, String cancelText) {
        super(activity, R.style.MyAlertDialog);
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ok_cancel);
        ButterKnife.bind(this);

        // A null text keeps the label from the layout.
        if (title != null)
            txtTitle.setText(title);
        if (content != null)
            txtContent.setText(content);
        if (okText != null)
            btnOk.setText(okText);
        if (cancelText != null)
            btnCancel.setText(cancelText);
    }

    @OnClick(R.id.btn_ok)
    public void onClick_ok() {
        // Each button runs its listener, if one is set, and then dismisses the dialog.
        if (okListener != null) {
            okListener.onConfirm();
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onClick_cancel() {
        // cancelListener runs only for a tap on the cancel button; closing the dialog any other
        // way skips it.
        if (cancelListener != null) {
            cancelListener.onConfirm();
        }
        dismiss();
    }


    public void setOkListener(ConfirmCallback okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(ConfirmCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Both buttons share this interface; which button a callback serves depends only on the setter
     * that registered it.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }
}
