/*
 * Renders a game row with an icon, a name and a count of new accounts, and opens the game's target
 * URL on tap. The Game from bindData is kept for the click handler.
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

public class ViewHolderGame extends MyRecyclerViewHolder {
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    Game game;

    BaseActivity activity;

    public ViewHolderGame(View itemView, BaseActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeItem item) {
        game = item.getData();
        // A null payload leaves the old views in place but clears game, so taps are ignored.
        if (game == null) {
            return;
        }
        sdvImg.setImageURI(game.icon_url);
        tvName.setText(game.game_name);
        // A positive count shows, for example, 3 as "3个新账号". Otherwise the view becomes INVISIBLE,
        // which still holds its space so the row layout does not shift.
        if (game.product_count > 0) {
            tvDesc.setText(game.product_count + "个新账号");
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.layout_root)
    public void onclick_root() {
        if(game != null){
            UrlNavigator.openUrl(activity, game.target_url);
        }
    }
}
