/*
 * Row click listener that hands the row's value TextView to the row's action, so the action can
 * rewrite the shown value.
 */
package com.syvotra.android.leanhub.activity;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RowClickListener implements View.OnClickListener {

    public final Function1 action;

    public final TextView infoView;

    public RowClickListener(Function1 function, TextView textView) {
        super();
        this.action = function;
        this.infoView = textView;
    }

    @Override
    public final void onClick(View view) {
        // The view that was clicked is ignored. The action always gets the stored value view.
        Intrinsics.checkExpressionValueIsNotNull(this.infoView, "info");
        this.action.invoke(this.infoView);
    }
}
