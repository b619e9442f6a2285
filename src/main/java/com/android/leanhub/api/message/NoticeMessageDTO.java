/*
 * A page of system messages decoded from JSON: page, page_size and total as strings, and a list of
 * SystemMessageItemDTO. getList returns the stored list itself, so changes by a caller reach this
 * object, and it is null when list is absent.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class NoticeMessageDTO {

    @JSONField(name = "list")
    private List<SystemMessageItemDTO> list;
    @JSONField(name = "page")
    private String page;
    @JSONField(name = "page_size")
    private String pageSize;
    @JSONField(name = "total")
    private String total;

    public final List<SystemMessageItemDTO> getList() {
        return this.list;
    }

    public final String getPage() {
        return this.page;
    }

    public final String getPageSize() {
        return this.pageSize;
    }

    public final String getTotal() {
        return this.total;
    }

    public final void setList(List<SystemMessageItemDTO> list) {
        this.list = list;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTotal(String total) {
        this.total = total;
    }
}
