// Stand-in for the Umeng push SDK: a push message read from its JSON, the shown texts under
// "body" and the sender's key-value pairs under "extra".
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UMessage {
    public String ticker;
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            ticker = body.optString("ticker");
            title = body.optString("title");
            text = body.optString("text");
        }
        JSONObject pairs = json.optJSONObject("extra");
        if (pairs != null) {
            for (Iterator<String> keys = pairs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, pairs.optString(key));
            }
        }
    }
}
