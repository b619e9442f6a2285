/*
 * Holds a JSON list of report entries under the key list, typed as NoteReportListDTO.ItemDTO. The
 * nested ItemDTO maps describ and name strings and is a different type from those list elements.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.note.NoteReportListDTO;

import f.b_2;

import java.util.List;

@b_2
public final class ReportTabDTO {

    @JSONField(name = "list")
    private List<NoteReportListDTO.ItemDTO> list;

    /**
     * Static, so it can be built without an enclosing ReportTabDTO; both fields are null when
     * their keys are missing.
     */
    @b_2
    public static final class ItemDTO {

        @JSONField(name = "describ")
        private String describ;
        @JSONField(name = "name")
        private String name;

        public final String getDescrib() {
            return this.describ;
        }

        public final String getName() {
            return this.name;
        }

        public final void setDescrib(String describ) {
            this.describ = describ;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Returns the stored list reference, so editing it changes this object.
     */
    public final List<NoteReportListDTO.ItemDTO> getList() {
        return this.list;
    }

    public final void setList(List<NoteReportListDTO.ItemDTO> list) {
        this.list = list;
    }
}
