/*
 * Holds a list of NoteDTO entries together with the last, page_size and total values from the same
 * JSON object, plus an optional TaskQuestionDTO and NoteTopImageDTO. fastjson fills each field
 * from the key in its annotation. The class does no paging of its own, so relating pageSize, total
 * and last is left to the caller.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.user.task.TaskQuestionDTO;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class NoteListDTO {
    /**
     * last is kept as a String and passed through untouched; it is never parsed here.
     */
    @JSONField(name = "last")
    private String last;
    @JSONField(name = "list")
    private List<NoteDTO> list;
    @JSONField(name = "page_size")
    private Integer pageSize;
    /**
     * The question_daily key fills the field named question, so the Java name differs from the
     * JSON key.
     */
    @JSONField(name = "question_daily")
    private TaskQuestionDTO question;
    @JSONField(name = "top_img")
    private NoteTopImageDTO topImg;
    @JSONField(name = "total")
    private Integer total;

    public final String getLast() {
        return this.last;
    }

    public final List<NoteDTO> getList() {
        return this.list;
    }

    public final Integer getPageSize() {
        return this.pageSize;
    }

    public final TaskQuestionDTO getQuestion() {
        return this.question;
    }

    public final NoteTopImageDTO getTopImg() {
        return this.topImg;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setLast(String last) {
        this.last = last;
    }

    public final void setList(List<NoteDTO> list) {
        this.list = list;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public final void setQuestion(TaskQuestionDTO question) {
        this.question = question;
    }

    public final void setTopImg(NoteTopImageDTO topImg) {
        this.topImg = topImg;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }
}
