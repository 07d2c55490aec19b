/*
 * Fills one message row. It sets the icon and label from the type, the unread dot from the status,
 * the id with the receive time, the content text, and a details link when target_url is not empty.
 * Tapping details opens the URL, sets the model's status to 0 in memory and posts a mark-read
 * request with the message id. The dot disappears when the adapter rebinds the row, as
 * MessageActivity's onResume triggers.
 */
package cn.fendedex.zuhao.activity.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.base.http.HttpService;
import cn.fendedex.base.http.base.BaseModel;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.activity.home.adapter.HomeItem;
import cn.fendedex.zuhao.activity.home.adapter.MyRecyclerViewHolder;
import cn.fendedex.zuhao.common.ApiActions;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.user.MessageModel;
import cn.fendedex.zuhao.vo.param.user.MessageReadParam;
import cn.fendedex.zuhao.widget.TextViewUpDown;

public class NormalMessageViewHolder extends MyRecyclerViewHolder {
    ImageView typeIcon;
    View tipView;
    TextView typeText;
    TextView timeText;
    TextViewUpDown descText;
    TextView detailText;
    BaseActivity activity;
    public NormalMessageViewHolder(View itemView, BaseActivity activity){
        super(itemView);
        typeIcon = itemView.findViewById(R.id.iv_msg_type);
        tipView = itemView.findViewById(R.id.v_tip);
        typeText = itemView.findViewById(R.id.txt_msg_type);
        timeText = itemView.findViewById(R.id.txt_msg_time);
        descText = itemView.findViewById(R.id.txtupdown_desc);
        detailText = itemView.findViewById(R.id.txt_detail);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item){
        final MessageModel model = item.getData();

        // Types 1, 2 and 3 have their own icon and label. Every other value, including 0, falls to
        // the default activity label.
        switch (model.getType()){
            case 1:
                typeIcon.setImageResource(R.mipmap.msg_type_order);
                typeText.setText("订单消息");
                break;
            case 2:
                typeIcon.setImageResource(R.mipmap.msg_type_coupon);
                typeText.setText("优惠券消息");
                break;
            case 3:
                typeIcon.setImageResource(R.mipmap.msg_type_sys);
                typeText.setText("系统提示");
                break;
            default:
                typeIcon.setImageResource(R.mipmap.msg_type_hd);
                typeText.setText("活动消息");
                break;
        }

        // Only status 1 shows the dot. Holders are reused, so visibility is set on every bind to
        // clear an earlier row's state.
        tipView.setVisibility(model.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // The id and receive time are joined with three spaces. For id 42 the text is "42"
        // followed by three spaces and then the time.
        timeText.setText(model.getId() + "   " + model.getReceive_time());
        // The color is set on every bind so a reused view always starts with the same text color.
        descText.setTextColor(0xff333333);
        descText.setDescription(model.getContent(), TextView.BufferType.NORMAL);

        // A null or empty URL hides the link. Both branches set visibility, so a recycled row does
        // not keep an earlier link showing.
        if(model.getTarget_url() != null && !model.getTarget_url().equals("")){
            detailText.setVisibility(View.VISIBLE);
            detailText.setOnClickListener(v -> {
                UrlNavigator.openUrl(activity, model.getTarget_url());
                // Changes only the in-memory model. The row's dot updates the next time the
                // adapter binds it.
                model.setStatus(0);//标示已读
                MessageReadParam messageReadParam = new MessageReadParam();
                messageReadParam.id = model.getId();
                // The service is built with null instead of an activity, and the request's result
                // is not read here.
                new HttpService(null).request(ApiActions.APP_MESSAGE_READ, messageReadParam, BaseModel.class);
            });
        }
        else{
            detailText.setVisibility(View.GONE);
        }
    }
}
