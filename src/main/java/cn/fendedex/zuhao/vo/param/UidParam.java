package cn.fendedex.zuhao.vo.param;

import cn.fendedex.base.http.base.BaseParam;

/**
 * The user a request is about; 0 when not set.
 */
public class UidParam extends BaseParam {

    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
