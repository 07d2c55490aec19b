/*
 * Request parameters for fetching messages: a user id, a page size and a start number. They are
 * private ints with plain getters and setters and no validation, so each defaults to zero.
 */
package cn.fendedex.zuhao.vo.param.user;

import cn.fendedex.base.http.base.BaseParam;

public class GetMessageParam extends BaseParam {

    private int uid;
    private int page_size;
    private int start_no;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getStart_no() {
        return start_no;
    }

    public void setStart_no(int start_no) {
        this.start_no = start_no;
    }
}
