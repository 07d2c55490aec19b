package cn.fendedex.zuhao.vo.model.home;

/**
 * Recent success case: the product type and what happened.
 */
public class RecentInfo {
    public String product_type_name;
    public String description;
}
