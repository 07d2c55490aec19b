/*
 * Renders a rental product row: image, name, hourly price with a smaller unit suffix, seller tier
 * label, guarantee badge and rented-hours note. Tapping the row opens the product's target URL.
 * bindData keeps the Product for the click handler, and a null payload stops binding early.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.Product;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderGamePro extends MyRecyclerViewHolder {
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdv_img;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_bzj)
    TextView tv_bzj;
    @BindView(R.id.tv_hour)
    TextView tv_hour;

    Product product;
    BaseActivity activity;

    public ViewHolderGamePro(View itemView, BaseActivity activity) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        product = item.getData();
        if (product == null) {
            return;
        }

        sdv_img.setImageURI(product.game_pic);
        tv_name.setText(product.name);
        // price_hour is divided by 100 before formatting, so 1500 becomes 15.0. If formatNumber
        // renders that as "15", the string is "15元/时".
        String price = StringUtil.formatNumber(product.price_hour / 100f) + "元/时";
        // The span covers the last three characters, the "元/时" suffix. For "15元/时" (length 5) it
        // runs from 2 to 5 and draws the suffix at 12dp.
        int start = price.length() - 3;
        int end = price.length();
        SpannableString styledText = new SpannableString(price);
        styledText.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_price.setText(styledText);
        // The guarantee badge shows only for a positive amount.
        tv_bzj.setVisibility(product.seller_guarantee_amount > 0 ? View.VISIBLE : View.GONE);

        // Only 1 and 2 map to the higher tier labels. Any other value, including 0, falls to the
        // default label.
        switch (product.sell_level) {
            case 1:
                tv_level.setText("银牌号主");
                break;

            case 2:
                tv_level.setText("金牌号主");
                break;

            default:
                tv_level.setText("普通号主");
                break;
        }

        // 已出租
        if (product.trade_hour > 0) {
            tv_hour.setText("已租" + product.trade_hour + "小时");
            tv_hour.setVisibility(View.VISIBLE);
        } else {
            tv_hour.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        if (product != null) {
            UrlNavigator.openUrl(activity, product.target_url);
        }
    }
}
