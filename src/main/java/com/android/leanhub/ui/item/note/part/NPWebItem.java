/*
 * Shows one web part of a note inside a list row, using a WebView placed in a FrameLayout. The
 * WebView is built on the first bind and reused on later binds. Link taps inside the page go
 * through pageClient. Messages from the page's script reach jsCallback, which is registered on a
 * bridge under the name "leanhub". Both turn requests into ActionRequests dispatched from the
 * item. A height message resizes the FrameLayout so the row fits the page, because the WebView's
 * scroll container role and scroll bars are turned off.
 */
package com.android.leanhub.ui.item.note.part;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.leanhub.biz.R;

import d.k.a.c1;
import d.k.a.d_2;
import d.k.a.f0;
import d.k.a.j0;
import d.k.a.y0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import lib.common.core.data.item.ItemInfo;
import lib.common.core.log.Logger;
import lib.common.core.thread.ThreadHelper;
import lib.common.core.ui.helper.ActivityLauncher;
import lib.leanhub.app.base.H5Callback;
import lib.leanhub.app.base.H5DataType;
import lib.leanhub.app.data.model.note.part.WebNoteInfo;
import lib.widget.core.base.action.request.ActionRequest;
import lib.widget.core.base.util.DpUtils;
import lib.widget.core.base.view.list.item.BaseItem;
import lib.widget.core.base.view.web.JsBridge;
import lib.widget.core.base.view.web.WebControllerBuilder;
import lib.widget.core.base.view.web.WebJsBridge;
import lib.widget.core.base.view.web.WebViewClientBase;

import org.json.JSONException;
import org.json.JSONObject;

public final class NPWebItem extends BaseItem {
    public NPWebItem(ViewGroup parent) {
        super(parent, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_note_part_web;
    }

    /**
     * Field initializers run after the base constructor returns, so this lookup happens then. The
     * WebView is built into this layout, and its height follows the page's height message.
     */
    public final FrameLayout webLayout = (FrameLayout)findViewById(R.id.web_layout);
    /**
     * Returns true for every non-null URL, so the WebView never navigates on its own. http and
     * https links are consumed and do nothing. Phone and messaging schemes open through
     * ACTION_VIEW, and leanhub: links become an app-page action.
     */
    public final WebViewClientBase pageClient = new WebViewClientBase() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view != null) {
                // Only logged, not applied. The content height is divided by the screen density
                // and rounded by adding 0.5 before the cast, so 900 at density 3 gives 300.5 and
                // logs 300.
                Logger.INSTANCE.debug("JsApi", Intrinsics.stringPlus("height:", (int) (view.getContentHeight() / Resources.getSystem().getDisplayMetrics().density + 0.5f)));
                view.requestFocus();
            }
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = null;
            if (request != null) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    url = uri.toString();
                }
            }
            // A request without a URL returns false and is left to the WebView.
            if (url == null) return false;
            // Matching is case-sensitive because ignoreCase is false. An upper-case scheme matches
            // no branch and is consumed silently.
            if (!StringsKt.startsWith(url, "http:", false) && !StringsKt.startsWith(url, "https:", false)) {
                if (StringsKt.startsWith(url, "tel:", false) || StringsKt.startsWith(url, "sms:", false) || StringsKt.startsWith(url, "mms:", false) || StringsKt.startsWith(url, "mmsto:", false)) {
                    // Any exception from starting the outside activity is dropped, so the tap just
                    // does nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        ActivityLauncher.INSTANCE.startActivity(intent);
                    } catch (Exception ignored) {}
                } else if (StringsKt.startsWith(url, "leanhub:", false)) {
                    // The whole leanhub: URL, scheme included, is passed under key-url.
                    ActionRequest requester = NPWebItem.this.createAction("action-app-page");
                    requester.putExtra("key-url", url);
                    NPWebItem.this.dispatchAction(requester);
                }
            }
            return true;
        }
    };
    public final WebChromeHandler webChromeHandler = new WebChromeHandler();
    /**
     * Ordinals 0, 1, 2 and 4 map to actions; ordinal 3 and any other are ignored. Null data
     * returns at once. A missing key or a value of the wrong type throws JSONException out of the
     * callback.
     */
    public final H5Callback jsCallback = new H5Callback() {
        @Override
        public void onReceivedH5Data(String id, H5DataType type, JSONObject data) throws JSONException {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(type, "type");
            if (data == null) return;
            int targetHeight;
            ActionRequest r;
            switch (type.ordinal()) {
                case 0: {
                    // current indexes into list, so current 1 picks the second entry. An index
                    // outside the list throws JSONException.
                    int index = data.getInt("current");
                    JSONObject obj = data.getJSONArray("list").getJSONObject(index);
                    r = NPWebItem.this.createAction("action-image-preview");
                    r.putExtra("key-picture-url", obj.getString("url"));
                    // Only an entry whose type is 3 is sent with key-picture-gif set to true;
                    // every other type previews as a still picture.
                    r.putExtra("key-picture-gif", obj.getInt("type") == 3);
                    NPWebItem.this.dispatchAction(r);
                    break;
                }
                case 1: {
                    String url = data.getString("url");
                    // authorization must be present in the data, and it travels with the URL as
                    // key-web-auth.
                    boolean authorization = data.getBoolean("authorization");
                    r = NPWebItem.this.createAction("action-web");
                    r.putExtra("key-url", url);
                    r.putExtra("key-web-auth", authorization);
                    NPWebItem.this.dispatchAction(r);
                    break;
                }
                case 2: {
                    String url = data.getString("url");
                    r = NPWebItem.this.createAction("action-app-page");
                    r.putExtra("key-url", url);
                    NPWebItem.this.dispatchAction(r);
                    break;
                }
                case 4: {
                    // The page reports its height in dp, and it is turned into pixels for the
                    // layout params.
                    double heightData = data.getDouble("height");
                    targetHeight = DpUtils.dpToPx((float) heightData);
                    // The params are changed through ThreadHelper's main-thread runner. A height
                    // equal to the current one skips setLayoutParams and so requests no relayout.
                    ThreadHelper.INSTANCE.runOnMain(() -> {
                        if (NPWebItem.this.webLayout.getLayoutParams().height != targetHeight) {
                            ViewGroup.LayoutParams params = NPWebItem.this.webLayout.getLayoutParams();
                            params.height = targetHeight;
                            NPWebItem.this.webLayout.setLayoutParams(params);
                        }
                    });
                    break;
                }
            }
        }
    };
    /**
     * Null until the first bind builds it. Its non-null value is what stops later binds from
     * building a second controller and bridge.
     */
    public d_2 webController;
    public JsBridge jsBridge;
    @Override
    public void bindItem(ItemInfo itemInfo, int position) {
        Intrinsics.checkNotNullParameter(itemInfo, "info");
        // Built once per item. A recycled item keeps its controller and bridge and only loads the
        // new URL below.
        if (webController == null) {
            WebControllerBuilder ib = new WebControllerBuilder(webLayout);
            // A fixed height (autoHeight false) leaves the row height to the script's height
            // message. The two clients above are attached here.
            ib.layoutId = R.layout.item_no_more_lite;
            ib.autoHeight = false;
            ib.webViewClient = pageClient;
            ib.webChromeClient = webChromeHandler;
            ib.cacheEnabled = false;
            ib.loadOnAttach = true;
            // The cast requires the item's host to be an Activity; any other type throws
            // ClassCastException.
            Activity activity = (Activity) getActivity();
            // -1 is MATCH_PARENT, so the web content fills web_layout in both directions.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            d_2.b_2 agentBuilder = new d_2.b_2(activity);
            agentBuilder.b = ib.parent;
            agentBuilder.d_4 = params;
            d_2.d_3 indicatorBuilder = new d_2.d_3(agentBuilder);
            d_2 controller = ib.build(indicatorBuilder);
            c1 engine = controller.d_4;
            WebView webView;
            // Scrolling, scroll bars and clicks are turned off only when the engine and its
            // WebView exist. The controller is kept either way.
            if (engine != null && (webView = ((f0) engine).m) != null) {
                webView.setScrollContainer(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setClickable(false);
            }
            WebJsBridge bridge = new WebJsBridge(controller);
            jsBridge = bridge;
            // Registering happens only here, together with building the controller, so the
            // callback is bound once per item.
            bridge.register("leanhub", jsCallback);
            webController = controller;
        }
        // The controller is built whatever the info type. Only a WebNoteInfo with a non-null url
        // is handed on, and any other info leaves the current page in place.
        if (itemInfo instanceof WebNoteInfo) {
            String url = ((WebNoteInfo) itemInfo).url;
            if (url == null || webController == null) return;
            d_2 controller = webController;
            j0 script;
            if (controller != null && (script = controller.q) != null) {
                ((y0) script).a(url);
            }
        }
    }
}
