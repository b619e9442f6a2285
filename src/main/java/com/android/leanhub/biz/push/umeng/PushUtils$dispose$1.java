/*
 * Umeng callback that only logs the result of disabling push. On failure it logs just the second
 * argument, s1, and ignores s.
 */
package com.android.leanhub.biz.push.umeng;

import com.umeng.message.IUmengCallback;

import d.g.a.j.Logger;

import f.Metadata;
import f.n.b.Intrinsics;

@Metadata
public final class PushUtils$dispose$1 implements IUmengCallback {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSuccess() {
		Logger.INSTANCE.info("PushUtils", "disable push success");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onFailure(String s, String s1) {
		Logger.INSTANCE.info("PushUtils", Intrinsics.stringPlus("disable push fail:", s1));
	}
}
