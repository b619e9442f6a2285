// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.source;

public class UrlSource {
    private String mUri;

    public String getUri() { return mUri; }
    public void setUri(String uri) { mUri = uri; }
}
