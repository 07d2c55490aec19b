/*
 * Carries one message-box entry from a server answer. Every field is read through a getter. Only
 * status also has a setter, so a caller can change it after reading, for example to mark the entry
 * as read.
 */
package cn.fendedex.zuhao.vo.model.user;

import cn.fendedex.base.http.base.BaseModel;

/**
 * One message of the message box. Status 1 is unread.
 */
public class MessageModel extends BaseModel {

    private int id;
    private int type;
    private int status;
    private String receive_time;
    private String content;
    private String target_url;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getContent() {
        return content;
    }

    public String getTarget_url() {
        return target_url;
    }
}
