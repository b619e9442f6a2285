// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;

public class VidSts {
    private String mVid;
    private String mRegion;
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mSecurityToken;
    private VidPlayerConfigGen mPlayConfig;

    public String getVid() { return mVid; }
    public void setVid(String vid) { mVid = vid; }
    public String getRegion() { return mRegion; }
    public void setRegion(String region) { mRegion = region; }
    public String getAccessKeyId() { return mAccessKeyId; }
    public void setAccessKeyId(String id) { mAccessKeyId = id; }
    public String getAccessKeySecret() { return mAccessKeySecret; }
    public void setAccessKeySecret(String secret) { mAccessKeySecret = secret; }
    public String getSecurityToken() { return mSecurityToken; }
    public void setSecurityToken(String token) { mSecurityToken = token; }
    public VidPlayerConfigGen getPlayConfig() { return mPlayConfig; }
    public void setPlayConfig(VidPlayerConfigGen config) { mPlayConfig = config; }
}
