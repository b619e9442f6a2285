/*
 * Builds the about screen. onCreate sets the layout, wires the toolbar back icon, hides the more
 * button, applies status bar and inset handling, then binds four rows. bindAboutItem fills a title
 * and an optional description and hands a zero-argument action to a debounced click. bindLinkItem
 * fills a title, clears the description, and passes the title resource and a link to the shared
 * webNavigator. webNavigator resolves the title to text and routes to the web page with that text
 * and the link.
 */
package com.syvotra.android.leanhub.activity.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.activity.R;

import app.biz.core.base.BaseActivity;
import app.biz.core.ui.toolbar.ToolbarBackAction;
import app.common.lib.core.utils.AnimatorHelper;
import app.common.lib.router.Router;
import app.feature.main.pages.screens.about.AboutItemClick;
import app.feature.main.pages.screens.about.AboutLinkClick;
import app.ui.kit.base.theme.ThemeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

@Route(path = "/page/about")
public final class AboutActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "about-leanhub";
    }

    /**
     * The view must contain title and desc children, because neither lookup is null-checked;
     * subTitle is optional and only cleared. Clicks are debounced at 300 ms and reach the action
     * through AboutItemClick.
     */
    public final void bindAboutItem(View view, int titleRes, int descRes, Function0<Unit> action) {
        View title = view.findViewById(com.mobile.auth.R.id.title);
        ((TextView)title).setText(titleRes);
        TextView tv2 = view.findViewById(R.id.subTitle);
        if (tv2 != null)
            tv2.setText("");
        TextView desc = view.findViewById(R.id.desc);
        // Zero is never a valid Android resource id, so 0 means no description; the contact row
        // passes 0 and gets an empty line.
        desc.setText(descRes != 0 ? getString(descRes) : "");
        AnimatorHelper.INSTANCE.setDebouncedClick(view, 300L, new AboutItemClick(action));
    }

    /**
     * The navigator, title resource and link are packed into AboutLinkClick, so the navigator
     * receives the same Integer and String pair that WebNavigator.invoke casts.
     */
    public final void bindLinkItem(View view, int titleRes, String link, Function2<? super Integer, ? super String, Unit> webNavigator) {
        View title = view.findViewById(com.mobile.auth.R.id.title);
        ((TextView)title).setText(titleRes);
        TextView desc = view.findViewById(R.id.desc);
        desc.setText("");
        AnimatorHelper.INSTANCE.setDebouncedClick(view, 300L, new AboutLinkClick(webNavigator, titleRes, link));
    }

    public static final int defaultValue;
    /**
     * One instance per activity, shared by the user and privacy link rows.
     */
    public final Function2<Integer, String, Unit> webNavigator;

    static {
        defaultValue = 0;
    }

    /**
     * Opens the web page for the given title and link.
     */
    public final class WebNavigator  extends Lambda implements Function2 {

        public Object invoke(Object p1, Object p2) {
            // The arguments arrive untyped through Function2, so the title id is read through
            // Number and the link is cast to String.
            int left = ((Number) p1).intValue();
            String right = (String) p2;
            // As an inner class it resolves the title against the enclosing activity's resources;
            // the resulting text becomes the "name" extra and the link becomes "url".
            String name = getString(left);
            Router.Builder builder = new Router.Builder("/page/web");
            builder.putString("name", name);
            builder.putString("url", right);
            Router.open(builder.build(), null, 1);
            return Unit.INSTANCE;
        }

        public WebNavigator() {
            super(2);
        }
    }

    public AboutActivity() {
        // Built here because WebNavigator is an inner class and needs this activity as its
        // enclosing instance.
        this.webNavigator = (Function2)(new WebNavigator());
    }

    @Override
    public void onCreate(Bundle savedI){
        super.onCreate(savedI);
        setContentView(R.layout.lean_hub_about_layout);
        Toolbar tb = this.findViewById(com.android.leanhub.biz.R.id.lean_hub_tool_bar);
        // A layout without the toolbar is tolerated; once the toolbar is found, its back icon,
        // title and more button are assumed present.
        if(tb != null){
            View moreBtn = tb.findViewById(com.android.leanhub.biz.R.id.more_btn);
            AnimatorHelper.INSTANCE.setDebouncedClick(tb.findViewById(com.android.leanhub.biz.R.id.left_top_icon),
                    300L, new ToolbarBackAction(this));
            TextView title = tb.findViewById(com.android.leanhub.biz.R.id.toolbar_title);
            // Clearing the title leaves the toolbar with no text on this screen.
            title.setText(null);
            moreBtn.setVisibility(View.GONE);
        }
        ThemeUtils.applyStatusBar(this, 0, this.findViewById(R.id.lean_hub_root_view));
        ThemeUtils.applyWindowInsets(this);
        View openWeb = this.findViewById(R.id.web);

        // Opens the web address in the browser.
        final class OpenWebAction extends Lambda implements Function0 {
            OpenWebAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                String text = getString(R.string.url_web);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(text));
                startActivity(intent);
                return Unit.INSTANCE;
            }
        }
        // Only the web row supplies both a title and a description resource.
        this.bindAboutItem(openWeb, 2131820849, 2131821289, (Function0) (new OpenWebAction()));
        View contact = this.findViewById(R.id.contact);
        // The stateless shared ContactAction serves as the action, so no per-activity object is
        // created.
        this.bindAboutItem(contact, 2131820841, 0, (Function0) ContactAction.instance);
        View user = this.findViewById(R.id.user);
        // Both link rows share webNavigator; each row's own title resource and link become the
        // name and url of the web page it opens.
        this.bindLinkItem(user, 2131821208, "https://www.portal.example/contract/user.html", this.webNavigator);
        View secret = this.findViewById(R.id.secret);
        this.bindLinkItem(secret, 2131821201, "https://www.portal.example/contract/privacy.html", this.webNavigator);
    }
}
