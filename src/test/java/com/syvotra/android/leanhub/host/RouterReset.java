package com.syvotra.android.leanhub.host;

import com.ej.common.cache.AppContext;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: ARouter keeps its state in statics, and Robolectric reuses a sandbox's classes from
 * test to test, so the routes, the context and the init flags of one test would reach the next
 * one, and its ARouter.init would be skipped. Call {@link #reset()} in the @Before of every test
 * class whose tests start the router (AppContext.INSTANCE.init, Router.init, ARouter.init, or an
 * activity launch, which calls AppContext.INSTANCE.init). It also re-arms AppContext's one-time
 * init, so that the next AppContext.INSTANCE.init(application) runs Router.init again.
 */
public final class RouterReset {
    private RouterReset() {
    }

    public static void reset() {
        try {
            Class<?> launcher = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            for (String flag : new String[] {"hasInit", "debuggable", "monitorMode", "autoInject"}) {
                ReflectionHelpers.setStaticField(launcher, flag, false);
            }
            ReflectionHelpers.setStaticField(launcher, "mContext", null);
            ReflectionHelpers.setStaticField(launcher, "mHandler", null);
            ReflectionHelpers.setStaticField(launcher, "interceptorService", null);
            ReflectionHelpers.setStaticField(
                    com.alibaba.android.arouter.launcher.ARouter.class, "hasInit", false);
            ReflectionHelpers.callStaticMethod(
                    Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
            ReflectionHelpers.setStaticField(
                    Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"),
                    "interceptorHasInit", false);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.setField(AppContext.Companion.getINSTANCE(), "needInit", true);
    }
}
