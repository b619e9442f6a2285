// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.nativeclass;

public class Thumbnail {
    public String mURL;
}
