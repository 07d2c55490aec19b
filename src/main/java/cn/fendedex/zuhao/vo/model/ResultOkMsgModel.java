package cn.fendedex.zuhao.vo.model;

import cn.fendedex.base.http.base.BaseModel;

/**
 * Whether an action was done.
 */
public class ResultOkMsgModel extends BaseModel {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
