/*
 * Umeng message handler that runs the SDK's default handling for each custom message, then
 * forwards the raw JSON as text to its PushMessageHandler.
 */
package com.android.leanhub.biz.push.umeng;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import d.c.a.b.g.j.PushMessageHandler;

import f.Metadata;

@Metadata
public final class UMPushHandler extends UmengMessageHandler {
	public final PushMessageHandler pushProcessor = new PushMessageHandler();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dealWithCustomMessage(Context context, UMessage uMessage) {
		super.dealWithCustomMessage(context, uMessage);
		if (context == null) {
			return;
		}
		// A null raw payload is passed on as null and is not dereferenced.
		pushProcessor.handle(uMessage.getRaw() == null ? null : uMessage.getRaw().toString(), context);
	}
}
