// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliListPlayer createAliListPlayer(Context context, String traceId) {
        return new AliListPlayer(context);
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
