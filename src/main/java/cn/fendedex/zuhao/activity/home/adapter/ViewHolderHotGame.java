/*
 * Shows one game row. bindData stores the Game from the HomeItem and fills the icon, the name, the
 * new-account count and two optional tags. The three click handlers open the game's URL, the first
 * tag's URL or the second tag's URL through UrlNavigator with the stored activity. The stored game
 * links binding to clicks, so after a null bind the clicks do nothing.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fendedex.base.util.StringUtil;
import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.Game;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderHotGame extends MyRecyclerViewHolder {
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;

    Game game;

    BaseActivity activity;

    public ViewHolderHotGame(View itemView, BaseActivity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
    }

    @Override
    public void bindData(HomeItem item) {
        // A null payload returns before any view is touched, so the views keep what a previous
        // bind showed, while the null game disables the click handlers.
        game = item.getData();
        if (game == null) {
            return;
        }

        sdvImg.setImageURI(game.icon_url);
        tvName.setText(game.game_name);
        // A count of 0 or less hides the line; a count of 3 shows 3 followed by the fixed suffix.
        if (game.product_count > 0) {
            tvDesc.setText(game.product_count + "个新账号");
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // Each tag is hidden when its text is empty, so its click handler can fire only for a tag
        // that is shown.
        if (StringUtil.isEmpty(game.tag1)) {
            tvTag1.setVisibility(View.GONE);
        } else {
            tvTag1.setText(game.tag1);
            tvTag1.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(game.tag2)) {
            tvTag2.setVisibility(View.GONE);
        } else {
            tvTag2.setText(game.tag2);
            tvTag2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        if (game != null) {
            UrlNavigator.openUrl(activity, game.target_url);
        }
    }

    @OnClick(R.id.tv_tag1)
    public void onclick_tag1() {
        if (game != null) {
            UrlNavigator.openUrl(activity, game.tag1_url);
        }
    }

    @OnClick(R.id.tv_tag2)
    public void onclick_tag2() {
        if (game != null) {
            UrlNavigator.openUrl(activity, game.tag2_url);
        }
    }
}
