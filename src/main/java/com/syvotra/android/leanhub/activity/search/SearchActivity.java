package com.syvotra.android.leanhub.activity.search;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;

import f.b_2;

import java.util.Objects;

import modules.core.app.page.BaseActivity;
import modules.core.app.page.Page;
import modules.core.app.search.listener.SearchListener;
import modules.feature.app.ui.page.search.BaseSearchBar;
import modules.feature.app.ui.page.search.CancelClickAction;
import modules.feature.app.ui.page.search.ClearClickAction;
import modules.feature.app.ui.page.search.SearchBar;
import modules.feature.app.ui.page.search.SearchClickAction;
import modules.feature.app.ui.page.search.SearchEditorActionListener;
import modules.feature.app.ui.page.search.SearchFocusChangeListener;
import modules.feature.app.ui.page.search.SearchHistoryFragment;
import modules.feature.app.ui.page.search.SearchResultPageFragment;
import modules.feature.app.ui.page.search.SearchSuggestionFragment;
import modules.feature.app.ui.page.tab.SearchTabFragment;
import modules.utils.common.app.ui.AnimatorHelper;
import modules.utils.common.app.ui.ColorUtils;
import modules.widget.kit.ui.keyboard.KeyboardUtils;

/**
 * Search page with three fragments stacked in one container: history, suggestions and tabbed
 * results. switchFragment keeps one of three states visible.
 */
@Route(path = "/page/search")
@b_2
public final class SearchActivity extends BaseActivity {
    public BaseSearchBar searchBar;
    public SearchHistoryFragment historyFragment;
    public SearchSuggestionFragment resultFragment;
    public SearchTabFragment tabFragment;

    @Override
    public String getPageName() {
        return "sousuo";
    }

    /**
     * Any fragment other than the three fields commits an empty transaction. Null fields are
     * skipped.
     */
    public final void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (Objects.equals(fragment, historyFragment)) {
            if (historyFragment != null) {
                transaction.show(historyFragment);
            }
            if (resultFragment != null) {
                transaction.hide(resultFragment);
            }
            if (tabFragment != null) {
                transaction.hide(tabFragment);
            }
            // Returning to history also resets the search bar.
            if (searchBar != null) {
                searchBar.reset();
            }
        } else if (Objects.equals(fragment, resultFragment)) {
            // Suggestions are shown over history, not instead of it; both stay visible.
            if (historyFragment != null) {
                transaction.show(historyFragment);
            }
            if (resultFragment != null) {
                transaction.show(resultFragment);
            }
            if (tabFragment != null) {
                transaction.hide(tabFragment);
            }
        } else if (Objects.equals(fragment, tabFragment)) {
            if (historyFragment != null) {
                transaction.hide(historyFragment);
            }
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
     * One listener shared by the search bar and all three fragments.
     */
    public final SearchListener listener = new SearchListener() {

        @Override
        public void onSearch(String message) {
            // Leave the edit box and close the keyboard before showing results.
            if (searchBar != null) {
                searchBar.getEditText().clearFocus();
                searchBar.getFocusView().requestFocus();
                KeyboardUtils.hideKeyboard(searchBar.getEditText());
            }
            if (searchBar != null) {
                // The watcher is detached while the text is set from code, so this setText does
                // not reach it; it is reattached afterwards.
                searchBar.getEditText().removeTextChangedListener(searchBar.textWatcher);
                searchBar.getEditText().setText(message);
                EditText editText = searchBar.getEditText();
                // Cursor goes to the end; a null message puts it at 0.
                editText.setSelection(message == null ? 0 : message.length());
                searchBar.getEditText().addTextChangedListener(searchBar.textWatcher);
                searchBar.updateText(message);
            }
            // A null or empty message only clears the bar and leaves the fragments unchanged.
            if (message != null && message.length() != 0) {
                switchFragment(tabFragment);
                if (tabFragment != null) {
                    if (tabFragment.viewPager != null) {
                        // A new query always starts on the first tab.
                        tabFragment.viewPager.setCurrentItem(0);
                    }
                    for (Page page : tabFragment.getPages()) {
                        SearchResultPageFragment resultPage;
                        if (page instanceof SearchResultPageFragment) {
                            resultPage = (SearchResultPageFragment) page;
                        } else {
                            resultPage = null;
                        }
                        if (resultPage == null) {
                            continue;
                        }
                        if (resultPage.pagingHelper != null) {
                            // Paging is reset before the new keyword is set, so the refresh starts
                            // from the first page.
                            resultPage.pagingHelper.reset();
                        }
                        resultPage.keyword = message;
                        // Pages without a view are marked dirty and load later instead of now.
                        if (resultPage.isViewReady()) {
                            resultPage.refresh(true);
                        } else {
                            resultPage.markDirty();
                        }
                    }
                }
            }
        }

        @Override
        public void onTextChanged(String message) {
            // Empty text falls back to history; any other text shows suggestions for it.
            if (message == null || message.length() == 0) {
                switchFragment(historyFragment);
            } else {
                switchFragment(resultFragment);
                if (resultFragment != null) {
                    resultFragment.keyword = message;
                    if (resultFragment.isViewReady()) {
                        resultFragment.refresh(true);
                    } else {
                        resultFragment.markDirty();
                    }
                }
            }
        }
    };
    @Override
    public void onBackPressed() {
        // Back with results or suggestions visible clears the query and returns to history instead
        // of leaving the page.
        if (!(tabFragment == null || tabFragment.isHidden())
                || !(resultFragment == null || resultFragment.isHidden())) {
            listener.onSearch(null);
            // Needed because onSearch(null) does not switch fragments itself.
            switchFragment(historyFragment);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558446);
        KeyboardUtils.registerListener(this, new SearchPageListener());
        FrameLayout searchBarLayout = findViewById(R.id.search_bar_layout);
        SearchBar searchBar = new SearchBar(this, searchBarLayout);
        SearchListener topListener = listener;
        searchBar.listener = topListener;
        searchBar.getEditText().addTextChangedListener(searchBar.textWatcher);
        searchBar.getEditText().setOnEditorActionListener(new SearchEditorActionListener(searchBar, topListener));
        searchBar.getEditText().setOnFocusChangeListener(new SearchFocusChangeListener(searchBar));
        searchBar.cancelButton.setText(2131821148);
        AnimatorHelper.INSTANCE.setClickListener(searchBar.cancelButton, 300L, new CancelClickAction(searchBar));

        AnimatorHelper.INSTANCE.setClickListener(searchBar.searchButton, 300L, new SearchClickAction(searchBar, topListener));
        AnimatorHelper.INSTANCE.setClickListener(searchBar.clearButton, 300L, new ClearClickAction(searchBar));
        String leanhubHint = ColorUtils.getString(2131821143);
        searchBar.getEditText().setHint(leanhubHint);
        searchBar.reset();
        // The field is set only after the bar is fully wired and reset.
        this.searchBar = searchBar;
        // All three fragments go into the same container in one transaction. The fields must be
        // set before switchFragment, which reads only them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SearchHistoryFragment historyFragmentNew = new SearchHistoryFragment();
        historyFragmentNew.listener = listener;
        int i = R.id.container;
        transaction.add(i, historyFragmentNew);
        historyFragment = historyFragmentNew;
        SearchSuggestionFragment resultFragmentNew = new SearchSuggestionFragment();
        resultFragmentNew.listener = listener;
        transaction.add(i, resultFragmentNew);
        resultFragment = resultFragmentNew;
        SearchTabFragment tabFragmentNew = new SearchTabFragment();
        tabFragmentNew.listener = listener;
        transaction.add(i, tabFragmentNew);
        tabFragment = tabFragmentNew;
        transaction.commit();
        // Hides suggestions and results so the page opens on history.
        switchFragment(historyFragment);
    }
}
