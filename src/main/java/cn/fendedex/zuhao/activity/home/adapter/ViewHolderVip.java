/*
 * Shows a game icon and name for a VIP entry. bindData stores the Game, and a root click opens
 * that game's target URL through UrlNavigator using the stored activity.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.Game;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderVip extends MyRecyclerViewHolder {
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_name)
    TextView tvName;

    Game game;

    BaseActivity activity;

    public ViewHolderVip(View itemView, BaseActivity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
    }

    @Override
    public void bindData(HomeItem item) {
        // A null payload returns early with game set to null. The views keep their old content,
        // and clicks do nothing until a real game is bound.
        game = item.getData();
        if (game == null) {
            return;
        }

        sdvImg.setImageURI(game.icon_url);
        tvName.setText(game.game_name);
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        if (game != null) {
            UrlNavigator.openUrl(activity, game.target_url);
        }
    }
}
