/*
 * Turns a HomeModel into the flat list of typed rows that the home screen shows, writing into a
 * list handed in at construction instead of returning a new one. build stores the model, clears
 * that shared list and then appends sections in a fixed order: banner, coupons, navs,
 * announcements, newcomer, the selected tab's content, and a footer. Each row is a HomeItem that
 * pairs a HomeAdapter type constant with the data the matching holder reads, so a type and its
 * data must change together. The section builders for games, PC games, VIPs, products and notices
 * follow one pattern: a title row, then one row per entry, then a more row.
 */
package cn.fendedex.zuhao.activity.home.adapter;

import cn.fendedex.zuhao.R;
import cn.fendedex.zuhao.vo.model.home.Game;
import cn.fendedex.zuhao.vo.model.home.HomeModel;
import cn.fendedex.zuhao.vo.model.home.More;
import cn.fendedex.zuhao.vo.model.home.Nav;

import java.util.List;

public class HomeItemBuilder {


    /**
     * The caller's list. build clears and refills this same object, so any other holder of the
     * reference sees the new rows.
     */
    List<HomeItem> items;
    /**
     * The model from the latest build call. The add methods read it instead of taking a parameter,
     * so they only work after build has set a non-null model.
     */
    HomeModel model;

    /**
     * Keeps the reference rather than copying it, so the rows built later land in the caller's
     * list.
     */
    public HomeItemBuilder(List<HomeItem> items) {
        this.items = items;
    }

    /**
     * 创建填充HomeItem需要的数据
     */
    public void build(HomeModel model, int currentItem) {
        this.model = model;
        // The field is assigned before this check, so a null model leaves the earlier rows
        // untouched but the field null.
        if (model == null) return;
        // Clearing first keeps repeated builds, for example after a tab switch, from stacking
        // duplicate rows.
        items.clear();

        // The call order is the on-screen order. For example, with no banner boards and zero
        // coupons, the list starts with the four nav rows.
        addBanner();
        addCoupons();
        addNavs();
        addAnnouncements();
        addNewcomer();
        addTabContent(currentItem);
        addFooter();

    }


    private void addBanner() {
        // The banner row's data is the whole model, not just main_boards.
        if (model.main_boards == null || model.main_boards.size() <= 0) return;
        HomeItem item = new HomeItem();
        item.setType(HomeAdapter.TYPE_BANNER_MSG);
        item.setData(model);
        items.add(item);
    }

    /**
     * Always adds exactly four nav rows, one TYPE_NAV item per entry, whatever the model holds.
     */
    private void addNavs() {
        // 4个导航入口
        Nav n1 = new Nav();
        n1.title = "手游账号";
        n1.pic_id = R.drawable.n1;
        n1.target_url = "http://z.shop.example/games/";

        Nav n2 = new Nav();
        n2.title = "端游账号";
        n2.pic_id = R.drawable.n2;
        n2.target_url = "http://z.shop.example/pcgames";

        Nav n3 = new Nav();
        n3.title = "视频VIP";
        n3.pic_id = R.drawable.n3;
        n3.target_url = "http://z.shop.example/vip/";

        Nav n4 = new Nav();
        n4.title = "王者皮肤";
        n4.pic_id = R.drawable.n4;
        n4.target_url = "http://wz.shop.example/pfzq/new/zhpf.html";

        HomeItem item = new HomeItem();
        item.setType(HomeAdapter.TYPE_NAV);
        item.setData(n1);
        items.add(item);

        item = new HomeItem();
        item.setType(HomeAdapter.TYPE_NAV);
        item.setData(n2);
        items.add(item);

        item = new HomeItem();
        item.setType(HomeAdapter.TYPE_NAV);
        item.setData(n3);
        items.add(item);

        item = new HomeItem();
        item.setType(HomeAdapter.TYPE_NAV);
        item.setData(n4);
        items.add(item);


    }

    /**
     * 活动公告 / 最新成功案例
     */
    private void addAnnouncements() {
        // Only one notice row is ever added. Activity announcements take priority with
        // TYPE_NOTICE_ANNO, recent success info is used only when there are no announcements, and
        // if both are empty nothing is added.
        if (model.actvity_announcements != null && model.actvity_announcements.size() > 0) {
            HomeItem item = new HomeItem();
            item.setType(HomeAdapter.TYPE_NOTICE_ANNO);
            item.setData(model.actvity_announcements);
            items.add(item);
        } else if (model.recent_success_info != null && model.recent_success_info.size() > 0) {
            HomeItem item = new HomeItem();
            item.setType(HomeAdapter.TYPE_NOTICE);
            item.setData(model.recent_success_info);
            items.add(item);
        }
    }

    /**
     * 热门手游首页 -> 热门手游 -> [更多入口]
     */
    private void addGames() {
        // Even indexes go to the left column and odd ones to the right, e.g. five games give left,
        // right, left, right, left, then the more row.
        if (model.games != null && model.games.size() > 0) {
            // The title row goes in first so it sits above the alternating game rows.
            HomeItem titleItem = new HomeItem();
            titleItem.setType(HomeAdapter.TYPE_TITLE);
            titleItem.setData("热门手游");
            items.add(titleItem);

            for (int i = 0; i < model.games.size(); i++) {
                HomeItem item = new HomeItem();
                if (i % 2 == 0)
                    item.setType(HomeAdapter.TYPE_HOT_LEFT);
                else
                    item.setType(HomeAdapter.TYPE_HOT_RIGHT);
                item.setData(model.games.get(i));
                items.add(item);
            }
            // The more row is added whenever the list is non-empty and links to more_games_url.
            HomeItem more = new HomeItem();
            more.setType(HomeAdapter.TYPE_MORE);
            more.setData(new More("更多游戏", model.more_games_url));
            items.add(more);
        }
    }

    /**
     * 热门端游首页 -> 热门端游 -> [更多入口]
     */
    private void addPcGames() {
        // Same pattern and the same left/right alternation as the mobile games section, but built
        // from pc_games with its own more URL.
        if (model.pc_games != null && model.pc_games.size() > 0) {
            HomeItem titleItem = new HomeItem();
            titleItem.setType(HomeAdapter.TYPE_TITLE);
            titleItem.setData("热门端游");
            items.add(titleItem);

            for (int i = 0; i < model.pc_games.size(); i++) {
                HomeItem item = new HomeItem();
                if (i % 2 == 0)
                    item.setType(HomeAdapter.TYPE_HOT_LEFT);
                else
                    item.setType(HomeAdapter.TYPE_HOT_RIGHT);
                item.setData(model.pc_games.get(i));
                items.add(item);
            }
            HomeItem more = new HomeItem();
            more.setType(HomeAdapter.TYPE_MORE);
            more.setData(new More("更多游戏", model.more_pc_games_url));
            items.add(more);
        }

    }

    /**
     * 视频VIP首页  -> 视频VIP专区 -> [VIP广告] ->[共享VIP]-> [更多入口]
     */
    private void addVips() {
        // The section opens if either list has entries. For example, boards alone give a title,
        // one VIP banner and the more row, with no TYPE_VIP rows.
        if ((model.vips != null && model.vips.size() > 0) || (model.vip_boards != null && model.vip_boards.size() > 0)) {
            HomeItem titleItem = new HomeItem();
            titleItem.setType(HomeAdapter.TYPE_TITLE);
            titleItem.setData("视频VIP专区");
            items.add(titleItem);

            if (model.vip_boards != null && model.vip_boards.size() > 0) {
                HomeItem item = new HomeItem();
                item.setType(HomeAdapter.TYPE_BANNER_VIP);
                item.setData(model.vip_boards);
                items.add(item);
            }

            // A null check is still needed because the section can be entered through vip_boards
            // while vips is null.
            if (model.vips != null) {
                for (int i = 0; i < model.vips.size(); i++) {
                    HomeItem item = new HomeItem();
                    item.setType(HomeAdapter.TYPE_VIP);
                    item.setData(model.vips.get(i));
                    items.add(item);
                }
            }
            HomeItem more = new HomeItem();
            more.setType(HomeAdapter.TYPE_MORE);
            more.setData(new More("更多视频VIP", model.more_vips_url));
            items.add(more);
        }

    }

    /**
     * 优选账号 -> [更多入口]
     */
    private void addGameProducts() {
        // Each product becomes one TYPE_GAME_PRO row, and a "查看更多" more row follows.
        if (model.game_products != null && model.game_products.size() > 0) {
            HomeItem titleItem = new HomeItem();
            titleItem.setType(HomeAdapter.TYPE_TITLE);
            titleItem.setData("优选账号");
            items.add(titleItem);

            for (int i = 0; i < model.game_products.size(); i++) {
                HomeItem item = new HomeItem();
                item.setType(HomeAdapter.TYPE_GAME_PRO);
                item.setData(model.game_products.get(i));
                items.add(item);
            }

            HomeItem more = new HomeItem();
            more.setType(HomeAdapter.TYPE_MORE);
            more.setData(new More("查看更多", model.more_game_products_url));
            items.add(more);
        }
    }

    /**
     * 视频VIP精品推荐
     */
    private void addVipProducts() {
        // VIP products reuse the TYPE_GAME_PRO row type and, unlike the other sections, get no
        // more row.
        if (model.vip_products != null && model.vip_products.size() > 0) {
            HomeItem titleItem = new HomeItem();
            titleItem.setType(HomeAdapter.TYPE_TITLE);
            titleItem.setData("视频VIP精品推荐");
            items.add(titleItem);

            for (int i = 0; i < model.vip_products.size(); i++) {
                HomeItem item = new HomeItem();
                item.setType(HomeAdapter.TYPE_GAME_PRO);
                item.setData(model.vip_products.get(i));
                items.add(item);
            }
        }
    }


    /**
     * 公告列表
     */
    private void addNotices() {
        // Notices use their own title type TYPE_TITLE2, not the shared section title type TYPE_TITLE.
        if (model.announcement != null && model.announcement.size() > 0) {
            HomeItem titleItem = new HomeItem();
            titleItem.setType(HomeAdapter.TYPE_TITLE2);
            titleItem.setData("公告");
            items.add(titleItem);

            for (int i = 0; i < model.announcement.size(); i++) {
                HomeItem item = new HomeItem();
                item.setType(HomeAdapter.TYPE_ANNO);
                item.setData(model.announcement.get(i));
                items.add(item);
            }
        }

    }

    private void addNewcomer() {
        // A row is added when the user is a newcomer or has a newcomer gift. Its only data is
        // newcomer_url.
        if(!model.is_newcomer && !model.has_newcomer_gift) return;
        {
            HomeItem item = new HomeItem();
            item.setType(HomeAdapter.TYPE_NEWCOMER);
            item.setData(model.newcomer_url);
            items.add(item);
        }
    }

    /**
     * 优惠券在导航栏位置
     */
    private void addCoupons() {
        // The row appears only for a positive count, and the count itself, boxed to Integer, is
        // the row's data.
        if(model.userCoupons > 0){
            HomeItem item = new HomeItem();
            item.setType(HomeAdapter.TYPE_USER_COUPON);
            item.setData(model.userCoupons);
            items.add(item);
        }
    }

    /**
     * 分类tab下内容 列表
     */
    private void addTabContent(int currentIndex){

        //游戏分类tab title
        HomeItem tabTitle = new HomeItem();
        // The tab title row carries no data and is added on every build, even when the selected
        // tab yields nothing.
        tabTitle.setType(HomeAdapter.TYPE_GAME_TITLE);
        items.add(tabTitle);
        // currentIndex chooses a single tab: 0 for games, 1 for pc_games, 2 for vips. Any other
        // index, or a null list, leaves only the tab title, while an empty non-null list still
        // adds the more row.
        if (currentIndex == 0 && model.games != null) {
            for (Game g : model.games) {
                HomeItem item = new HomeItem();
                item.setType(HomeAdapter.TYPE_GAME);
                item.setData(g);
                items.add(item);
            }

            HomeItem more = new HomeItem();
            more.setType(HomeAdapter.TYPE_GAME_MORE);
            more.setData(new More("更多手游", model.more_games_url));
            items.add(more);
        }

        if (currentIndex == 1 && model.pc_games != null) {
            for (Game g : model.pc_games) {
                HomeItem item = new HomeItem();
                item.setType(HomeAdapter.TYPE_GAME);
                item.setData(g);
                items.add(item);
            }

            HomeItem more = new HomeItem();
            more.setType(HomeAdapter.TYPE_GAME_MORE);
            more.setData(new More("更多端游", model.more_pc_games_url));
            items.add(more);
        }
        if (currentIndex == 2 && model.vips != null ) {
            // VIP entries are bound with the same TYPE_GAME row as the game entries.
            for (Game g : model.vips) {
                HomeItem item = new HomeItem();
                item.setType(HomeAdapter.TYPE_GAME);
                item.setData(g);
                items.add(item);
            }

            HomeItem more = new HomeItem();
            more.setType(HomeAdapter.TYPE_GAME_MORE);
            more.setData(new More("更多影视", model.more_vips_url));
            items.add(more);
        }
    }

    private void addFooter() {
        HomeItem item = new HomeItem();
        // The footer row has no data and is always the last row.
        item.setType(HomeAdapter.TYPE_BOTTOM_TEMP);
        items.add(item);
    }

}
