/*
 * Home-screen response model that extends BaseModel with lists of boards, products, games,
 * announcements, navigation items and recent successes. It also holds newcomer-gift data, coupon
 * info and a "more" link per section. Nothing here fills or checks these fields.
 */
package cn.fendedex.zuhao.vo.model.home;

import cn.fendedex.base.http.base.BaseModel;

import java.util.List;

public class HomeModel extends BaseModel {
    public List<Board> main_boards;
    public List<Board> vip_boards;
    public List<Product> game_products;
    public List<Game> pc_games;
    public List<Game> games;
    public List<Game> vips;
    public List<Anno> announcement;
    public List<Anno> actvity_announcements;
    public List<Product> vip_products;
    public List<Nav> main_nav;
    public List<RecentInfo> recent_success_info;

    //新手福利
    public String newcomer_url;
    public boolean is_newcomer;
    public boolean has_newcomer_gift;

    public List<NewcomerGift> newcomer_gift;
    public List<NewcomerGift> userNotifyCoupons;
    public int userCoupons;


    public String more_games_url;
    public String more_pc_games_url;
    public String more_game_products_url;
    public String more_vips_url;

    /**
     * 未读消息数临时存储字段
     */
    public int _temp_unReadMsgCount;
}
