package cn.fendedex.zuhao.vo.model.home;

/**
 * Newcomer gift or coupon: a picture and a name.
 */
public class NewcomerGift {
    public String pic;
    public String name;
}
