/*
 * Runs app-wide setup once when the application is created. It first initialises the library
 * layer, registers CommonModule and a CommonServiceImpl with ServiceManager, and runs
 * CommonServiceImpl's static init. It then configures the analytics and push SDKs, registers push
 * channels only when no token is stored, and registers StartupModule's class last. Failures in the
 * ACCS and pre-init block are printed and swallowed, so UMConfigure.init still runs after them.
 */
package com.android.leanhub.app;

import android.text.TextUtils;

import com.android.leanhub.net.push.PushUtils$initPush$1;
import com.android.leanhub.net.push.UmengPushIntentService;
import com.app.core.base.BaseApplication;
import com.app.core.base.registry.ModuleRegistry;
import com.app.module.service.ServiceManager;
import com.common.lib.app.startup.StartupModule;
import com.common.lib.init.LibInitializer;
import com.common.lib.module.CommonModule;
import com.common.lib.service.CommonServiceImpl;
import com.common.lib.service.config.ServiceConfig;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public final class ApplicationLeanHub extends BaseApplication {
	@Override public void onCreate() {
		super.onCreate();
		LibInitializer.init();
		ModuleRegistry.register(new CommonModule());
		ServiceManager holder = ServiceManager.INSTANCE;
		ServiceManager.get().register(new CommonServiceImpl());
		CommonServiceImpl.init();
		//init Umeng
		UMConfigure.setLogEnabled(false);
		// Any Throwable here is only printed, so startup continues to UMConfigure.init below.
		try {
			ACCSClient.init(this,
					new AccsClientConfig.Builder().setAppKey("YOUR_UMENG_APPKEY").setAppSecret("YOUR_UMENG_MESSAGE_SECRET")
							.setTag("default").build());
			TaobaoRegister.setAccsConfigTag(this, "default");
			UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "Umeng");
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
				"YOUR_UMENG_MESSAGE_SECRET");
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		// The session continuation window is 1000 * 60 = 60000 ms, one minute.
		MobclickAgent.setSessionContinueMillis(1000 * 60);
		UMConfigure.setProcessEvent(true);
		// Push setup runs only while ServiceConfig.token is empty; with a token, neither the push
		// agent nor the vendor channels are registered.
		if (TextUtils.isEmpty(ServiceConfig.token)) {
			//获取消息推送代理示例
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.onAppStart();
			// The callback object is given the same agent it is registered on.
			mPushAgent.register(new PushUtils$initPush$1(mPushAgent));
			MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
			HuaWeiRegister.register(this);
			mPushAgent.setPushIntentServiceClass(UmengPushIntentService.class);
		}
		ModuleRegistry.registerClass(StartupModule.class);
	}
}
