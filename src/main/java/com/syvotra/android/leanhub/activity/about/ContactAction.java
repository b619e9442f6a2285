package com.syvotra.android.leanhub.activity.about;

import app.biz.common.route.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state, so the single shared instance serves every bind.
 */
public final class ContactAction extends Lambda implements Function0 {

    public static final ContactAction instance = new ContactAction();

    /**
     * Opens the contact page.
     */
    @Override
    public Object invoke() {
        StringUtils.openPage("/page/contact", null, 1);
        return Unit.INSTANCE;
    }

    public ContactAction() {
        // Arity 0, matching Function0.
        super((int) 0);
    }
}
