/*
 * Wraps a list of ItemDTO entries, each holding count, describ and name strings, which fastjson
 * fills from the list key.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class NoteReportListDTO {
    @JSONField(name = "list")
    private List<ItemDTO> list;

    public final List<ItemDTO> getList() {
        return this.list;
    }

    public final void setList(List<ItemDTO> list) {
        this.list = list;
    }

    @KeepAnnotation
    public static final class ItemDTO {
        /**
         * count is a String, so numeric use needs Integer.parseInt or similar, which throws
         * NumberFormatException if the text is null or not a number.
         */
        @JSONField(name = "count")
        private String count;
        /**
         * The key is spelled describ, and the field and accessors match it exactly; changing that
         * spelling in the annotation would stop the value from being read.
         */
        @JSONField(name = "describ")
        private String describ;
        @JSONField(name = "name")
        private String name;

        public final String getCount() {
            return this.count;
        }

        public final String getDescrib() {
            return this.describ;
        }

        public final String getName() {
            return this.name;
        }

        public final void setCount(String count) {
            this.count = count;
        }

        public final void setDescrib(String describ) {
            this.describ = describ;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }
}
