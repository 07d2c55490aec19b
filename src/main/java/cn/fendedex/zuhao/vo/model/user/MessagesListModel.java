package cn.fendedex.zuhao.vo.model.user;

import cn.fendedex.base.http.base.BaseModel;

import java.util.List;

/**
 * One page of the message box.
 */
public class MessagesListModel extends BaseModel {

    private List<MessageModel> messages;

    public List<MessageModel> getMessages() {
        return messages;
    }
}
