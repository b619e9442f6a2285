// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player;

import android.content.Context;

public class AliListPlayer extends AliPlayer {
    AliListPlayer(Context context) { super(context); }
}
