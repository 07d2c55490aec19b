/*
 * Response model that adds only an unread message count to BaseModel.
 */
package cn.fendedex.zuhao.vo.model.user;

import cn.fendedex.base.http.base.BaseModel;

public class MessageCountModel extends BaseModel {
    public int unReadMessagesCount;
}
