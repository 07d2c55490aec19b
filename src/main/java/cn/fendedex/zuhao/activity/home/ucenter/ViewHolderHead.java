/*
 * Binds the user-center header row from a UcenterModel: avatar, nickname, owner level with its
 * matching background, earnings, and an unread-message badge. Tapping the level opens the level
 * detail web page. Tapping the message icon opens the message screen, but only when the activity's
 * login check passes.
 */
package cn.fendedex.zuhao.activity.home.ucenter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.AppContext;
import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.activity.user.MessageActivity;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.UcenterModel;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderHead extends MyRecyclerViewHolder {

    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_yz)
    TextView tvYz;
    @BindView(R.id.rl_uhead)
    RelativeLayout rlHead;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;

    BaseActivity activity;

    public ViewHolderHead(View itemView, BaseActivity activity) {
        super(itemView);
        // The binding sets the annotated fields and click handlers before the activity is stored.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        // The row's data must be a UcenterModel; the generic getData call returns it as that type.
        UcenterModel model = item.getData();
        if (item == null) return;

        sdvImg.setImageURI(model.headimg);
        tvNick.setText(model.nickName);

        // sell_level 1 means silver and 2 means gold. Any other value falls to the ordinary level,
        // which clears the background so that a recycled row does not keep a medal background.
        switch (model.sell_level) {
            case 1:     //银牌号主
                tvLevel.setText("银牌号主");
                rlHead.setBackgroundResource(R.mipmap.user_head_bg_yp);
                break;
            case 2:     //金牌号主
                tvLevel.setText("金牌号主");
                rlHead.setBackgroundResource(R.mipmap.user_head_bg_jp);
                break;
            default:    //普通号主
                tvLevel.setText("普通号主");
                rlHead.setBackground(null);
                break;
        }

        // Revenue goes through StringUtil.formatAmount and is wrapped in the "已赚…元" text.
        tvYz.setText("已赚" + StringUtil.formatAmount(model.revenue) + "元");
        int msgCount = model._temp_unReadMsgCount;
        if (msgCount > 0) {
            // The badge is capped, so 150 shows "99+" and 7 shows "7". Zero or a negative count
            // hides the badge in the else branch.
            tvMsgNum.setText(msgCount > 99 ? "99+" : "" + msgCount);
            tvMsgNum.setVisibility(View.VISIBLE);
        } else {
            tvMsgNum.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_level)
    public void onclick_level() {
        //等级详情
        UrlNavigator.openUrl(activity, AppContext.getWebHost() + "user/userLevelRankPage#disablePullToRefresh");
    }

    @OnClick(R.id.iv_msg)
    public void onclick_msg() {

        // The message screen starts only if loginCheck returns true.
        if (activity.loginCheck()) {
            Intent intent = new Intent(activity, MessageActivity.class);
            activity.startActivity(intent);
        }
    }
}
