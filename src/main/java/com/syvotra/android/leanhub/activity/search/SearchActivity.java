package com.syvotra.android.leanhub.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.ej.common.helper.SoftKeyBoardHelper;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.def.OnSearchListener;
import com.syvotra.android.leanhub.fragment.SearchResultFragment;
import com.syvotra.android.leanhub.layout.SearchAllBar;
import com.syvotra.android.leanhub.layout.SearchBar;
import com.syvotra.android.leanhub.layout.SearchSingleBar;

import java.util.Objects;

/**
 * Search page with two fragments stacked in one container: suggestions and results. With neither
 * shown the page is empty; the program keeps no search history to show there. switchFragment keeps
 * one of three states visible. The extra "search_type" "single_search" (sent by the topic page with
 * "type_id" and "search_hint") searches the videos of one topic.
 */
@Route(path = "/page/search")
public final class SearchActivity extends LeanHubActivity {
    public SearchBar searchBar;
    public SearchResultFragment resultFragment;
    public SearchResultFragment tabFragment;

    @Override
    public String getPageName() {
        return "sousuo";
    }

    /**
     * Null hides both fragments. Any fragment other than the two fields commits an empty
     * transaction. Null fields are skipped.
     */
    public final void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            if (resultFragment != null) {
                transaction.hide(resultFragment);
            }
            if (tabFragment != null) {
                transaction.hide(tabFragment);
            }
        } else if (Objects.equals(fragment, resultFragment)) {
            if (resultFragment != null) {
                transaction.show(resultFragment);
            }
            if (tabFragment != null) {
                transaction.hide(tabFragment);
            }
        } else if (Objects.equals(fragment, tabFragment)) {
            if (resultFragment != null) {
                transaction.hide(resultFragment);
            }
            if (tabFragment != null) {
                transaction.show(tabFragment);
            }
        }
        transaction.commit();
    }

    /**
     * One listener shared by the search bar and both fragments.
     */
    public final OnSearchListener listener = new OnSearchListener() {

        @Override
        public void onSearchClick(String message) {
            // Close the keyboard before showing results.
            if (searchBar != null) {
                searchBar.hiddenSoftKeyBroad();
                // The watcher is detached while the text is set from code, so this setText does
                // not come back as input; false keeps the bar from reporting the search again.
                searchBar.setSearchWord(message, false);
            }
            // A null or empty message only clears the bar and leaves the fragments unchanged.
            if (message != null && message.length() != 0) {
                switchFragment(tabFragment);
                if (tabFragment != null) {
                    // A started fragment searches at once; otherwise it loads the keyword when it
                    // starts.
                    tabFragment.setSearchKeyWord(message);
                }
            }
        }

        @Override
        public void onInput(String message) {
            // Empty text hides both fragments; any other text shows suggestions for it.
            if (message == null || message.length() == 0) {
                switchFragment(null);
            } else {
                switchFragment(resultFragment);
                if (resultFragment != null) {
                    resultFragment.setSearchInput(message, this);
                }
            }
        }
    };
    @Override
    public void onBackPressed() {
        // Back with results or suggestions visible clears the query and returns to the empty page
        // instead of leaving it.
        if (!(tabFragment == null || tabFragment.isHidden())
                || !(resultFragment == null || resultFragment.isHidden())) {
            listener.onSearchClick(null);
            // Needed because onSearchClick(null) does not switch fragments itself.
            switchFragment(null);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        SoftKeyBoardHelper.Companion.setListener(this, new SearchPageListener());
        Intent intent = getIntent();
        boolean single = "single_search".equals(intent.getStringExtra("search_type"));
        String typeId = single ? intent.getStringExtra("type_id") : null;
        FrameLayout searchBarLayout = findViewById(R.id.search_bar_layout);
        SearchBar searchBar = single
                ? new SearchSingleBar(this, searchBarLayout)
                : new SearchAllBar(this, searchBarLayout);
        searchBar.init(listener);
        if (single) {
            CharSequence hint = intent.getCharSequenceExtra("search_hint");
            searchBar.setHint(hint == null ? null : hint.toString());
        } else {
            searchBar.setHint(getString(R.string.search_hint));
        }
        // The field is set only after the bar is fully wired.
        this.searchBar = searchBar;
        // Both fragments go into the same container in one transaction. The fields must be set
        // before switchFragment, which reads only them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int i = R.id.container;
        SearchResultFragment resultFragmentNew = new SearchResultFragment();
        resultFragmentNew.setTypeId(typeId);
        transaction.add(i, resultFragmentNew);
        resultFragment = resultFragmentNew;
        SearchResultFragment tabFragmentNew = new SearchResultFragment();
        tabFragmentNew.setTypeId(typeId);
        tabFragmentNew.setShowResultHint(true);
        transaction.add(i, tabFragmentNew);
        tabFragment = tabFragmentNew;
        transaction.commit();
        // Hides suggestions and results so the page opens empty.
        switchFragment(null);
    }
}
