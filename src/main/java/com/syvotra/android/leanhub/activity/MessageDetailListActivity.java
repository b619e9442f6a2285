package com.syvotra.android.leanhub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.path.MessagePathHelper;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.fragment.message.MessageDetailListFragment;
import com.syvotra.android.leanhub.layout.ActivityUtils;
import com.syvotra.android.leanhub.layout.ListHintHelper;

/**
 * Hosts a MessageDetailListFragment with a title that comes from the "title" extra or is derived
 * from the "list_type" extra.
 */
@Route(path = MessagePathHelper.PathDetailList) public final class MessageDetailListActivity extends LeanHubActivity {
	public MessageDetailListFragment fragment;

	@Override public String getPageName() {
		return "xiaoxiliebiao";
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_list);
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
							title = getString(R.string.message_title_theme);
						}
						break;
					case -1268958287:
						if (listViewType.equals("follow")) {
							title = getString(R.string.message_title_follow);
						}
						break;
				}
			}
		}
		// Without a toolbar, the back listener and title are skipped and the rest of the setup
		// still runs. The more button is hidden.
		ActivityUtils.INSTANCE.setToolbar(this, title);
		fragment = new MessageDetailListFragment();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		fragment.setArguments(extras);
		LinearLayout emptyView = findViewById(R.id.message_list_layout);
		// A hint bar is attached only when the layout has this view.
		if (emptyView != null) {
			fragment.setOnHintListener(ListHintHelper.INSTANCE.getHintListener(emptyView));
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// The fragment is placed in the container with the same id as the hint view above.
		beginTransaction.replace(R.id.message_list_layout, fragment);
		beginTransaction.commit();
	}
}
