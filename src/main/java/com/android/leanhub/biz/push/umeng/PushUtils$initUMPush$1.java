/*
 * Handles the result of Umeng device registration. On success it stores the device token in
 * PushState, binds the logged-in UID as an alias, tags the device with the app's version name, and
 * then enables push with the PushUtils$enable$1 callback. On failure it clears the stored token.
 * Each step reads PushState.pushAgent again and is skipped when that field is null.
 */
package com.android.leanhub.biz.push.umeng;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import b.x.s;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import d.c.a.b.g.j.PushConstants;
import d.c.a.b.g.j.PushState;
import d.c.a.b.g.j.PushTag;
import d.c.a.c.LoginManager;
import d.c.c.a.StringUtils;
import d.g.a.c.AppContext;
import d.g.a.c.l.AppUtils;
import d.g.a.j.Logger;

import f.Metadata;
import f.n.b.Intrinsics;

import java.lang.ref.SoftReference;

@Metadata
public final class PushUtils$initUMPush$1 implements IUmengRegisterCallback {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess(String deviceToken) {
		Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
		PushState.deviceToken = deviceToken;
		Logger.INSTANCE.info("PushUtils", Intrinsics.stringPlus("注册成功：deviceToken：-------->  ", deviceToken));
		String UID = LoginManager.getUid();
		// The alias is set only when LoginManager returns a UID, so a logged-out user gets no
		// alias.
		if (UID != null) {
			PushAgent pushAgent= PushState.pushAgent;
			if (pushAgent != null) {
				pushAgent.setAlias(UID, "UID", PushConstants.aliasType);
			}
		}

		//tags
		PushAgent pushAgent= PushState.pushAgent;
		if(pushAgent != null) {
			TagManager tagManager = pushAgent.getTagManager();
			if(tagManager != null) {
				// version first holds the package name and is then replaced by that package's
				// versionName, which stays null if no PackageInfo is returned.
				String version= AppUtils.getPackageName();
				if(!s.w0(version)) {
					try {
						SoftReference<Application> app= AppContext.appReference;
						PackageManager pm = app.get().getPackageManager();
						PackageInfo packageInfo = pm.getPackageInfo(version, 0);
						version = packageInfo == null ? null : packageInfo.versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						// If the package is not found, the tag falls back to an empty string and
						// the later enable step still runs.
						version= "";
					}
				}else version= "";
				tagManager.addTags(PushTag.INSTANCE, version);
			}
		}

		pushAgent= PushState.pushAgent;
		if (pushAgent != null) {
			pushAgent.enable(new PushUtils$enable$1());
		}
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFailure(String s, String s1) {
		Intrinsics.checkNotNullParameter(s, "s");
		Intrinsics.checkNotNullParameter(s1, "s1");
		PushState.deviceToken = null;
		Logger.INSTANCE.info("PushUtils", StringUtils.concat("注册失败：", s, " , ", s1));
	}
}
