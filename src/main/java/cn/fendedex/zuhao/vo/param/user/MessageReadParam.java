/*
 * Request parameters that add one public id field to BaseParam.
 */
package cn.fendedex.zuhao.vo.param.user;

import cn.fendedex.base.http.base.BaseParam;

public class MessageReadParam extends BaseParam {
    public int id;
}
