/*
 * Supplies banner images to a ViewFlow carousel from a list of Board entries. When there is more
 * than one board, positions wrap around the list so the carousel scrolls endlessly. getView reuses
 * the convertView's BannerImageHolder, loads the board's picture URL and opens its target URL
 * through UrlNavigator on tap. The list is stored as given, so the owning holder can refill it and
 * call notifyDataSetChanged.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.activity.BaseActivity;
import cn.fendedex.zuhao.util.UrlNavigator;
import cn.fendedex.zuhao.vo.model.home.Board;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 轮播图适配器
 */
public class HomeBannerViewFlowAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<Board> boards;

    public HomeBannerViewFlowAdapter(BaseActivity activity, List<Board> boards) {
        this.activity = activity;
        this.boards = boards;
    }

    @Override
    public int getCount() {
        // With two or more boards the count is effectively unbounded, so the flow can keep
        // advancing. A single board gives one page with no wrap.
        if (boards.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Uses the raw position with no wrap-around, so any position at or beyond the list size
        // returns null.
        if (boards != null && boards.size() > position) {
            return boards.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerImageHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.banner_imageview, null);
            holder = new BannerImageHolder(convertView);
            convertView.setTag(holder);

        } else {

            holder = (BannerImageHolder) convertView.getTag();
        }

        // Maps the virtual position back onto the list. For example, with 3 boards, position 7
        // shows board 1.
        int i = position % boards.size();
        final Board b = boards.get(i);
        if (b != null) {
            holder.image.setImageURI(b.pic_url);
            convertView.setOnClickListener(v -> {
                UrlNavigator.openUrl(activity, b.target_url);
            });
        }

        return convertView;
    }

    /**
     * Caches the image view lookup on the recycled convertView through its tag.
     */
    class BannerImageHolder {
        SimpleDraweeView image;

        public BannerImageHolder(View view) {
            image = view
                    .findViewById(R.id.img_icon);
        }

    }
}
