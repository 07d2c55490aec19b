/*
 * Data holder for one navigation entry: picture id and URL, title and target link.
 */
package cn.fendedex.zuhao.vo.model.home;

public class Nav {
    public int pic_id;
    public String title;
    public String pic_url;
    public String target_url;
}
