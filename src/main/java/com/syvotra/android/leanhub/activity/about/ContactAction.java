/*
 * Stateless zero-argument callback for the about screen's contact row; the shared instance routes
 * to the contact page with a null navigation argument.
 */
package com.syvotra.android.leanhub.activity.about;

import com.ej.common.router.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContactAction extends Lambda implements Function0 {

    public static final ContactAction instance = new ContactAction();

    /**
     * Opens the contact page.
     */
    @Override
    public Object invoke() {
        new Router("/page/contact").navigation(null);
        return Unit.INSTANCE;
    }

    public ContactAction() {
        super(0);
    }
}
