/*
 * Opens the "/page/text_edit" page through the router, with a "type" parameter that names the
 * field to edit: "nick_name" or "slogan". The clicked TextView is only null-checked and is not
 * changed here. The row shows a new value only when MyDetailActivity resumes and rebinds from
 * DataCache.
 */
package com.syvotra.android.leanhub.activity;

import android.widget.TextView;

import com.ej.common.router.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the text editor page: kind 0 edits the nick name, kind 1 the slogan.
 */
public final class TextEditAction extends Lambda<Unit> implements Function1<TextView, Unit> {

    public final int kind;

    public TextEditAction(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Unit invoke(TextView textView) {
        int kind = this.kind;
        // Any kind other than 0 or 1 reaches throw null and throws a NullPointerException.
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            } else {
                Intrinsics.checkParameterIsNotNull(textView, "<anonymous parameter 0>");
                Router request = new Router("/page/text_edit");

                request.addParams("type", "slogan");
                request.navigation(null);
                return Unit.INSTANCE;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(textView, "<anonymous parameter 0>");
            Router request = new Router("/page/text_edit");

            request.addParams("type", "nick_name");
            request.navigation(null);
            return Unit.INSTANCE;
        }
    }

    static {
        // Both instances are built once at class load and hold nothing but their kind, so
        // MyDetailActivity shares them across instances.
        TextEditAction editor = new TextEditAction(0);
        nickEditor = editor;
        editor = new TextEditAction(1);
        sloganEditor = editor;
    }

    public static final TextEditAction nickEditor;

    public static final TextEditAction sloganEditor;
}
