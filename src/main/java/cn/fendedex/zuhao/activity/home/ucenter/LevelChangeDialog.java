/*
 * A dialog that tells the user about a change in their owner level, with one show method per kind
 * of change. Each show method fills the title, description, icon and button-text fields and then
 * calls show. onCreate copies those fields into the bound views, so they must be set before the
 * dialog is first shown. The button opens the level detail web page and closes the dialog.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;

public class LevelChangeDialog extends AlertDialog {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv)
    ImageView iv;

    BaseActivity activity;

    String title;
    String description;
    int iconRes;
    String submitText;

    public LevelChangeDialog(BaseActivity activity) {
        // The custom dialog style is applied through the AlertDialog constructor.
        super(activity, R.style.MyAlertDialog);
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_level_change);
        // Binding must follow setContentView so that the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // These fields come from whichever show method ran before onCreate.
        tvTitle.setText(title);
        tvDesc.setText(description);
        tvSubmit.setText(submitText);
        iv.setImageResource(iconRes);
    }

    @OnClick(R.id.tv_submit)
    public void onclick() {
        //等级详情
        UrlNavigator.openUrl(activity, AppContext.getWebHost() + "user/userLevelRankPage#disablePullToRefresh");
        // The dialog is dismissed after the page is opened, so it does not stay over the web page.
        dismiss();
    }

    /**
     * Contract offer, using the contract icon and an apply button.
     */
    public void showContractOpportunity(){
        title = "恭喜获得签约机会";
        description = "您近期的出租表现优异，获得签约机会，请尽快申请，享受签约号主特权吧！";
        iconRes = R.mipmap.l_qy;
        submitText = "立即申请";
        show();
    }

    public void showSilverUpgrade(){
        title = "恭喜你升级为银牌号主";
        description = "你近期表现优异，系统已将你升级为银牌号主，请继续保持哦~";
        iconRes = R.mipmap.l_yp;
        submitText = "查看特权";
        show();
    }

    public void showGoldUpgrade(){
        title = "恭喜你升级为金牌号主";
        description = "你近期表现优异，系统已将你升级为金牌号主，请继续保持哦~";
        iconRes = R.mipmap.l_jp;
        submitText = "查看特权";
        show();
    }

    /**
     * The downgrade variants use a different button label but run the same click action as the
     * upgrades.
     */
    public void showSilverAdjustment(){
        title = "你的等级调整为银牌号主";
        description = "您近期的出租情况不理想，系统已将你的等级调整为银牌号主，请继续努力哦~";
        iconRes = R.mipmap.l_yp;
        submitText = "查看等级变更说明";
        show();
    }

    public void showNormalAdjustment(){
        title = "你的等级调整为普通号主";
        description = "您近期的出租情况不理想，系统已将你的等级调整为普通号主，请继续努力哦~";
        iconRes = R.mipmap.l_pt;
        submitText = "查看等级变更说明";
        show();
    }
}
