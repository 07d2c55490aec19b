package cn.fendedex.zuhao.vo.model.home;

/**
 * Announcement: a title and the url it opens.
 */
public class Anno {
    public String title;
    public String target_url;
}
