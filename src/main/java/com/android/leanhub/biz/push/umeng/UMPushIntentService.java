/*
 * Umeng message service that hands the intent's "body" extra and the context to its
 * PushMessageHandler.
 */
package com.android.leanhub.biz.push.umeng;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

import d.c.a.b.g.j.PushMessageHandler;

import f.Metadata;
import f.n.b.Intrinsics;

@Metadata
public final class UMPushIntentService extends UmengMessageService {
	public final PushMessageHandler pushProcessor = new PushMessageHandler();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMessage(Context context, Intent intent) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(intent, "intent");
		try {
			// A missing body extra reaches the handler as null.
			String body = intent.getStringExtra("body");
			pushProcessor.handle(body, context);
		} catch (Exception e) {
			// Exceptions from handling are printed and swallowed, so they never leave onMessage.
			e.printStackTrace();
		}
	}
}
