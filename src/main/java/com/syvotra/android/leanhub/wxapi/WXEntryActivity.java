package com.syvotra.android.leanhub.wxapi;

import lib.social.wechat.sdk.handler.base.WeChatCallbackActivity;

import f.b_2;

/**
 * 微信回调页
 */

@b_2
public class WXEntryActivity extends WeChatCallbackActivity {
}
