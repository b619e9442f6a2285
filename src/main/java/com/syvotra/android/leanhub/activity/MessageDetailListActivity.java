package com.syvotra.android.leanhub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.lib.activity.BaseActivity;
import com.feature.main.ui.fragment.message.MessageListFragment;
import com.feature.main.ui.widget.EmptyStrategy;
import com.feature.main.ui.widget.ErrorStrategy;
import com.feature.main.ui.widget.PageStateHelper;
import com.feature.main.ui.widget.ToolbarBackListener;
import com.tool.ui.view.click.ClickHelper;

/**
 * Hosts a MessageListFragment with a title that comes from the "title" extra or is derived from
 * the "list_type" extra.
 */
@Route(path = "/page/message_detail_list") public final class MessageDetailListActivity extends BaseActivity {
	public MessageListFragment fragment;

	@Override public String getPageName() {
		return "xiaoxiliebiao";
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558445);
		String title = getIntent().getStringExtra("title");
		// The list_type lookup is used only when the title extra is missing or empty.
		if (title == null || title.length() == 0) {
			String listViewType = getIntent().getStringExtra("list_type");
			// A missing or unrecognised list_type leaves the title empty rather than null.
			title = "";
			if (listViewType != null) {
				// Each hash case also compares with equals, so a different string with the same
				// hash still falls through with an empty title.
				switch (listViewType.hashCode()) {
					case -1554750745:
						if (listViewType.equals("follow-theme-message")) {
							title = getString(2131821046);
						}
						break;
					case -1268958287:
						if (listViewType.equals("follow")) {
							title = getString(2131821035);
						}
						break;
				}
			}
		}
		Toolbar toolbar = (Toolbar) findViewById(2131362255);
		// Without a toolbar, the back listener and title are skipped and the rest of the setup
		// still runs.
		if (toolbar != null) {
			ClickHelper.INSTANCE.setOnClick(toolbar.findViewById(2131362259), new ToolbarBackListener(this, title));
			View viewName = toolbar.findViewById(2131362637);
			((TextView) viewName).setText(title);
			View nextStep = toolbar.findViewById(2131362329);
			// Visibility 8 is View.GONE, so the next-step view takes no space in the toolbar.
			nextStep.setVisibility(8);
		}
		fragment = new MessageListFragment();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		fragment.f(extras);
		LinearLayout emptyView = (LinearLayout) findViewById(2131362170);
		// A page state helper is attached only when the layout has this view. One view serves both
		// the empty and the error strategies.
		if (emptyView != null) {
			MessageListFragment fragment = this.fragment;
			EmptyStrategy emptyStrategy = new EmptyStrategy(emptyView);
			ErrorStrategy errorStrategy = new ErrorStrategy(emptyView);
			fragment.stateHandler = new PageStateHelper(emptyView, errorStrategy, emptyStrategy);
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// The fragment is placed in the container with the same id as the empty view above.
		beginTransaction.b(2131362170, fragment);
		beginTransaction.b();
	}
}
