/*
 * Pairs two comments, both NoteCommentDTO.CommentsDTO, decoded from the keys current and parent. A
 * missing key leaves that side null, so check parent before use.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.note.NoteCommentDTO;

import f.b_2;

@b_2
public final class NoteCommentItemDTO {

    @JSONField(name = "current")
    private NoteCommentDTO.CommentsDTO current;
    @JSONField(name = "parent")
    private NoteCommentDTO.CommentsDTO parent;

    public final NoteCommentDTO.CommentsDTO getCurrent() {
        return this.current;
    }

    public final NoteCommentDTO.CommentsDTO getParent() {
        return this.parent;
    }

    public final void setCurrent(NoteCommentDTO.CommentsDTO current) {
        this.current = current;
    }

    public final void setParent(NoteCommentDTO.CommentsDTO parent) {
        this.parent = parent;
    }
}
