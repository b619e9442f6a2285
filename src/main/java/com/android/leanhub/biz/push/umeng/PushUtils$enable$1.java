/*
 * Umeng callback that logs the result of enabling push, passed to PushAgent.enable by the
 * registration success handler. On failure it logs a fixed line, then both arguments.
 */
package com.android.leanhub.biz.push.umeng;

import com.umeng.message.IUmengCallback;

import d.g.a.j.Logger;

import f.Metadata;

@Metadata
public final class PushUtils$enable$1 implements IUmengCallback {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess() {
		Logger.INSTANCE.info("PushUtils", "push enable success");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFailure(String s, String s1) {
		Logger.INSTANCE.info("PushUtils", "push enable fail");
		Logger.INSTANCE.info("PushUtils", s);
		Logger.INSTANCE.info("PushUtils", s1);
	}
}
