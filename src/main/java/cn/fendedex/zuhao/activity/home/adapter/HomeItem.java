/*
 * Pairs an int view type with an untyped payload that getData casts to whatever type the caller's
 * assignment expects.
 */
package cn.fendedex.zuhao.activity.home.adapter;

public class HomeItem {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
