/*
 * Handles a tap on a Umeng push notification. The SDK delivers the message intent to onMessage,
 * which parses its JSON body into a link and opens that link with an ACTION_VIEW intent.
 */
package com.android.leanhub.biz.push.umeng;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import d.c.a.b.g.j.MessageLinkParser;
import d.g.a.j.Logger;

import f.Metadata;
import f.n.b.Intrinsics;

import org.json.JSONObject;

/**
 * 处理友盟推送通知的点击，解析消息中的链接并跳转
 */
@Metadata
public final class PushReceiverActivity extends UmengNotifyClickActivity {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the window is created translucent and
		// without a title bar.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMessage(Intent data) {
		Intrinsics.checkNotNullParameter(data, "intent");
		super.onMessage(data);
		try {
			String body = data.getStringExtra("body");
			Logger.INSTANCE.debug("PushUtils", body);
			// A missing or empty body ends handling without navigation, so only a non-empty body
			// is parsed as JSON.
			if (TextUtils.isEmpty(body)) return;
			//Push跳转解析
			UMessage uMessage = new UMessage(new JSONObject(body));
			String link = MessageLinkParser.parse(uMessage);
			if (link != null) {
				Logger.INSTANCE.info("PushUtils", Intrinsics.stringPlus("start : ", link));
				Uri target = Uri.parse(link);
				Intent navigator = new Intent(Intent.ACTION_VIEW, target);
				startActivity(navigator);
			}
		} catch (Throwable e) {
			// Any failure, such as malformed JSON or no activity able to open the URI, is logged
			// here and not thrown.
			Logger.INSTANCE.error("PushUtils", e);
		}
	}
}
