/*
 * User-center response model that extends BaseModel with profile data, money amounts, scores,
 * boards, and separate seller and buyer service lists. It also holds order counts by status, a
 * promotion link and icon, a bean count and a sell level.
 */
package cn.fendedex.zuhao.vo.model.home;

import cn.fendedex.base.http.base.BaseModel;

import java.util.List;

public class UcenterModel extends BaseModel {
    public String headimg;

    public String nickName;

    public double balance;

    public double lock_amount;

    public double revenue;

    public int coupon_count;



    public String reputation_score;
    public String play_score;

    public List<Board> boards;

    public List<Nav> selluser_service;

    public List<Nav> buyuser_service;


    public int selluser_solving_order_count;
    public int selluser_arbitrating_order_count;

    public int buyuser_arbitrating_order_count;
    public int buyuser_refunding_order_count;


    public boolean uncivilized_rent_user;

    public String promote_url;
    public String promote_icon;


    public int bean_count;

    public boolean reach_sign_line;

    /**
     * 出售等级
     */
    public int sell_level;

    public int _temp_unReadMsgCount;

}
