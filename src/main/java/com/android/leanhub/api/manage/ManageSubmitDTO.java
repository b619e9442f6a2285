/*
 * Result of a manage submission as decoded JSON: the affected comment as a
 * NoteCommentDTO.CommentsDTO, the affected post as a NoteDetailDTO, and an int named next. Either
 * object is null when its key is absent.
 */
package com.android.leanhub.api.manage;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.note.NoteCommentDTO;
import com.android.leanhub.api.note.NoteDetailDTO;

import f.b_2;

@b_2
public final class ManageSubmitDTO {

    @JSONField(name = "comment")
    private NoteCommentDTO.CommentsDTO comment;
    /**
     * A primitive int, so a missing next key leaves it at 0 rather than null.
     */
    @JSONField(name = "next")
    private int next;
    @JSONField(name = "post")
    private NoteDetailDTO post;

    public final NoteCommentDTO.CommentsDTO getComment() {
        return this.comment;
    }

    public final int getNext() {
        return this.next;
    }

    public final NoteDetailDTO getPost() {
        return this.post;
    }

    public final void setComment(NoteCommentDTO.CommentsDTO comment) {
        this.comment = comment;
    }

    public final void setNext(int next) {
        this.next = next;
    }

    public final void setPost(NoteDetailDTO post) {
        this.post = post;
    }
}
