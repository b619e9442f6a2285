/*
 * Handles a tapped push notification without showing a screen. It parses the message body that the
 * push SDK puts in the intent. When the message's extras carry a vid, it opens the video detail
 * page through a leanhub deep link. The finally block finishes the activity on every path,
 * including an empty body, a missing vid or a parse failure.
 */
package com.android.leanhub.net.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public final class PushReceiverActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            String body = intent.getStringExtra("body");
            if (TextUtils.isEmpty(body)) {
                return;
            }
            final UMessage msg = new UMessage(new JSONObject(body));
            Map<String, String> extra = msg.extra;
            String vid = extra.get("vid");
            if (vid != null) {
                String uri = "leanhub://platformapi/route?page=videodetail&vid=" + vid;
                Intent viewIntent = new Intent();
                viewIntent.setAction("android.intent.action.VIEW");
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.setData(Uri.parse(uri));
                startActivity(viewIntent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-display theme has to be set before super.onCreate, so the activity never draws a
        // window while it hands off to the detail page.
        setTheme(android.R.style.Theme_NoDisplay);
        super.onCreate(savedInstanceState);
    }
}
