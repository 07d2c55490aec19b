/*
 * Data holder for one game entry: name, icon, target link, product count and two tag/link pairs.
 */
package cn.fendedex.zuhao.vo.model.home;

public class Game {
    public String game_name;
    public String icon_url;
    public String target_url;


    /**
     * 商品数
     */
    public int product_count;

    public String tag1, tag1_url;
    public String tag2, tag2_url;
}
