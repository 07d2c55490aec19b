/*
 * Lists the coupons that HomeFragment passes in, up to four entries of icon and name. Both the
 * close icon and the confirm button only dismiss the dialog, and outside taps are ignored.
 */
package cn.fendedex.zuhao.activity.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.vo.model.home.NewcomerGift;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class UserCouponDialog extends AlertDialog {
    /**
     * Holds the same NewcomerGift entries used for gifts; only the pic and name fields are read
     * here.
     */
    List<NewcomerGift> coupons;
    LayoutInflater inflater;
    BaseActivity activity;
    HomeFragment homeFragment;

    public UserCouponDialog(BaseActivity activity, HomeFragment homeFragment, List<NewcomerGift> gifts) {
        super(activity, R.style.MyAlertDialog);
        this.activity = activity;
        this.homeFragment = homeFragment;
        this.inflater = LayoutInflater.from(activity);
        this.coupons = gifts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_coupon);

        setCanceledOnTouchOutside(false);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
        });

        LinearLayout layout = findViewById(R.id.content);

        if (coupons != null && coupons.size() > 0) {
            // Shows min(size, 4) rows, so five coupons give four rows; a null or empty list leaves
            // the container empty.
            for (int i = 0; i < (coupons.size() <= 4 ? coupons.size() : 4); i++) {
                NewcomerGift gift = coupons.get(i);

                // Inflated against the container for its layout params but attached only by
                // addView, so each row is added once.
                View view = inflater.inflate(R.layout.item_user_coupon, layout, false);
                SimpleDraweeView img_icon = view.findViewById(R.id.img_icon);
                TextView tv_title = view.findViewById(R.id.tv_title);

                img_icon.setImageURI(gift.pic);
                tv_title.setText(gift.name);

                layout.addView(view);
            }
        }
    }
}
