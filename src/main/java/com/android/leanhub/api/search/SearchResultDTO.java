package com.android.leanhub.api.search;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class SearchResultDTO {

    @JSONField(name = "total")
    private String total;
    @JSONField(name = "page_size")
    private String pageSize;
    @JSONField(name = "results")
    private List<ResultsBean> results;

    public final String getTotal() {
        return total;
    }

    public final void setTotal(String total) {
        this.total = total;
    }

    public final String getPageSize() {
        return pageSize;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final List<ResultsBean> getResults() {
        return results;
    }

    public final void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    @KeepAnnotation
    public static final class ResultsBean {

        @JSONField(name = "template_id")
        private String templateId;
        @JSONField(name = "id")
        private String id;
        @JSONField(name = "flag")
        private String flag;
        @JSONField(name = "show_data")
        private String showData;

        public final String getTemplateId() {
            return templateId;
        }

        public final void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public final String getId() {
            return id;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final String getFlag() {
            return flag;
        }

        public final void setFlag(String flag) {
            this.flag = flag;
        }

        public final String getShowData() {
            return showData;
        }

        public final void setShowData(String showData) {
            this.showData = showData;
        }
    }
}
