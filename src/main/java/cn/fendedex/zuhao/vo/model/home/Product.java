package cn.fendedex.zuhao.vo.model.home;

/**
 * Account product shown on the home page.
 */
public class Product {
    public String game_pic;
    public String name;
    /**
     * 时租，单位分
     */
    public int price_hour;
    public double seller_guarantee_amount;
    public int sell_level;
    public int trade_hour;
    public String target_url;
}
