/*
 * Resets ARouter's static state, runs the app context's init on the Robolectric application, and
 * then reads ARouter's Warehouse by reflection. The checks show that the interceptor and the two
 * core services generated at build time were registered and that navigation works. The reset in
 * setUp must run first, so that an init left over from an earlier test does not cause this one to
 * be skipped.
 */
package com.syvotra.android.leanhub.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ej.common.cache.AppContext;
import com.ej.common.router.RoutInterceptor;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The app's own start-up finds the routes that kapt generated. */
@RunWith(RobolectricTestRunner.class)
public class RouteDiscoveryTest {

    @Before
    public void setUp() {
        RouterReset.reset();
    }

    @Test
    public void appInitFindsGeneratedRoutes() throws Exception {
        AppContext.Companion.getINSTANCE().init(RuntimeEnvironment.getApplication());

        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        Map<Integer, Class<?>> interceptors =
                ReflectionHelpers.getStaticField(warehouse, "interceptorsIndex");
        // The interceptor index is keyed by priority, so the app's RoutInterceptor must be
        // registered at priority 8.
        assertEquals(RoutInterceptor.class, interceptors.get(8));
        Map<String, ?> providers = ReflectionHelpers.getStaticField(warehouse, "providersIndex");
        assertTrue(providers.containsKey(InterceptorService.class.getName()));
        assertTrue(providers.containsKey(AutowiredService.class.getName()));
        assertNotNull(ARouter.getInstance().navigation(InterceptorService.class));
        // Navigating to a path that has no route returns null rather than throwing.
        assertNull(ARouter.getInstance().build("/nothing/here").navigation());
    }
}
