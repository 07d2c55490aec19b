package cn.fendedex.zuhao.vo.model.home;

/**
 * Banner board: a picture and the url it opens.
 */
public class Board {
    public String pic_url;
    public String target_url;
}
