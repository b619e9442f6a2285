/*
 * One text-edit page serves three jobs, chosen by the "type" extra: a report (report,
 * comment_report or video_report), the user's nick name, or the user's slogan. onCreate sets up
 * the field, hint, counter, button label and toolbar title for each type. It then limits input
 * length and wires the save button and the Enter key. Saving sends the text through UserFacade or
 * FeedbackFacade, with loadingCallback driving a loading dialog and savedCallback closing the
 * page. An unknown type keeps the layout defaults and an empty title, and a null type saves
 * nothing.
 */
package com.syvotra.android.leanhub.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.biz.FeedbackFacade;
import com.android.leanhub.biz.R;
import com.android.leanhub.biz.UserFacade;
import com.android.leanhub.data.DataCache;
import com.android.leanhub.data.user.UserBean;
import com.eg.common.ui.helper.EventHelper;
import com.ej.common.ToastUtils;
import com.ej.common.screen.ScreenUtils;
import com.ej.net.biz.IRequestListener;
import com.ej.net.biz.NetException;
import com.syvotra.android.leanhub.view.LeanHubLoading;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Route(path = "/page/text_edit")
public final class EditTextActivity extends LeanHubActivity {
    @Override
    public String getPageName() {
        return "edit-profile";
    }
    
    public static final int DEFAULT_STATE = 0;
    public EditText inputContent;
    public TextView inputCount;
    public TextView saveBtn;
    public LeanHubLoading loadingDialog;
    /**
     * Null when the intent or its "type" extra is missing. SaveAction and textWatcher compare
     * against it.
     */
    public String type;
    /**
     * Enforced by the LengthFilter and shown after the slash in the counter, as in 12/256.
     */
    public final int maxLength = 256;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        View view = findViewById(R.id.save);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.save)");
        saveBtn = (TextView) view;
        View view2 = findViewById(R.id.input_content);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.input_content)");
        inputContent = (EditText) view2;
        View view3 = findViewById(R.id.input_count);
        Intrinsics.checkNotNullExpressionValue(view3, "findViewById(R.id.input_count)");
        inputCount = (TextView) view3;
        loadingDialog = new LeanHubLoading();
        type = getIntent() == null ? null : getIntent().getStringExtra("type");
        EditText editText = inputContent;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputContent");
            throw null;
        }
        // Added before the prefill below, so a cached nick name or slogan set through setText
        // already passes through textWatcher.
        editText.addTextChangedListener(textWatcher);
        String stringRes = null;
        // This local shadows the field but reads the same extra, so both always hold the same
        // value.
        String type = getIntent() == null ? null : getIntent().getStringExtra("type");
        if (type != null) {
            // isLong stays false for the report and slogan cases and becomes true only for
            // nick_name. It is passed straight to setSingleLine, so only the nick name field is
            // single-line.
            boolean isLong = false;
            // The three report types fall through to one branch. Any other value matches no case
            // and leaves stringRes null.
            switch(type) {
                case "report":
                case "comment_report":
                case "video_report":
                    EditText editText2 = inputContent;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputContent");
                        throw null;
                    }
                    editText2.setSingleLine(isLong);
                    // Multiline modes get a fixed 200 dp height. The nickname field uses
                    // WRAP_CONTENT.
                    editText2.getLayoutParams().height = (int) ScreenUtils.INSTANCE.dp2px(200f);
                    editText2.setHint(R.string.hint_report);
                    TextView textView = inputCount;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputCount");
                        throw null;
                    }
                    // The counter shows for report and slogan, and is hidden for nickname.
                    textView.setVisibility(View.VISIBLE);
                    TextView textView2 = saveBtn;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                        throw null;
                    }
                    // Only report mode relabels the save button; the other modes keep the layout's
                    // label.
                    textView2.setText(R.string.text_submit);
                    stringRes = getString(R.string.title_report);
                    break;
                case "nick_name":
                    isLong = true;
                    EditText editText3 = inputContent;
                    if (editText3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputContent");
                        throw null;
                    }
                    editText3.setSingleLine(isLong);
                    editText3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    editText3.setHint(R.string.hint_nick_name);
                    // The nick name starts from the cached user detail, and with no cached user
                    // the field starts empty.
                    UserBean userInfo = DataCache.Companion.getINSTANCE().getUserDetail();
                    editText3.setText(userInfo == null ? null : userInfo.getUserName());
                    TextView textView3 = inputCount;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputCount");
                        throw null;
                    }
                    textView3.setVisibility(View.GONE);
                    stringRes = getString(R.string.title_nick_name);
                    break;
                case "slogan":
                    EditText editText4 = inputContent;
                    if (editText4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputContent");
                        throw null;
                    }
                    editText4.setSingleLine(isLong);
                    editText4.getLayoutParams().height = (int) ScreenUtils.INSTANCE.dp2px(200f);
                    editText4.setHint(R.string.hint_slogan);
                    UserBean userInfo2 = DataCache.Companion.getINSTANCE().getUserDetail();
                    editText4.setText(userInfo2 == null ? null : userInfo2.getSlogan());
                    TextView textView4 = inputCount;
                    if (textView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputCount");
                        throw null;
                    }
                    textView4.setVisibility(View.VISIBLE);
                    stringRes = getString(R.string.title_slogan);
                    break;
            }
        }
        Intrinsics.checkNotNullParameter(this, "<this>");
        Toolbar bar = findViewById(R.id.lean_hub_tool_bar);
        // If the layout has no toolbar, the back action and title are simply not set up.
        if (bar != null) {
            View backView = bar.findViewById(R.id.left_top_icon);
            // The back icon finishes the page without saving anything.
            EventHelper.INSTANCE.interceptOnClick(backView, 300, (View.OnClickListener) v -> finish());
            TextView textView5 = bar.findViewById(R.id.toolbar_title);
            // For an unknown type stringRes is null, so the title is empty.
            textView5.setText(stringRes);
            View moreView = bar.findViewById(R.id.more_btn);
            moreView.setVisibility(View.GONE);
        }
        EditText editText5 = inputContent;
        if (editText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputContent");
            throw null;
        }
        // Set after the prefill above, so only later input is limited to 256. For nick names
        // textWatcher trims further, to 120.
        InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
        editText5.setFilters(filters);
        TextView textView6 = saveBtn;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
            throw null;
        }
        // Each accepted tap builds a new SaveAction and runs it at once.
        EventHelper.INSTANCE.interceptOnClick(textView6, 300, (View.OnClickListener) v -> new SaveAction().run());
        EditText editText6 = inputContent;
        if (editText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputContent");
            throw null;
        }
        // Enter is consumed here, so pressing it does not insert a new line in any mode.
        editText6.setOnKeyListener(new EnterKeyListener());
        TextView textView7 = inputCount;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputCount");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        EditText editText7 = inputContent;
        if (editText7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputContent");
            throw null;
        }
        Editable text = editText7.getText();
        // Starting counter: an 11-character cached slogan shows 11/256, and report mode starts at
        // 0/256.
        textView7.setText(sb.append(text == null ? 0 : text.length()).append('/').append(maxLength).toString());
    }
    
    /**
     * When invoked, repeats the save by posting a new SaveAction to the UI thread.
     */
    public final Function0<Unit> retryAction = new RetryAction();
    
    private final class RetryAction extends Lambda<Unit> implements Function0<Unit> {
        RetryAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            runOnUiThread(new SaveAction());
            return Unit.INSTANCE;
        }
    }
    
    /**
     * onError dismisses the loading dialog itself and clears active, so the onFinished that
     * follows does not dismiss it again. onStart sets active again.
     */
    public final IRequestListener loadingCallback = new IRequestListener() {
        // Starts true, so a request that finishes without error always dismisses the dialog.
        public boolean active = true;
        
        @Override
        public void onStart() {
            active = true;
            loadingDialog.show(EditTextActivity.this);
        }
        
        @Override
        public void onFinished() {
            if (active) loadingDialog.dismissAllowingStateLoss();
        }
        
        @Override
        public void onError(NetException e) {
            Intrinsics.checkNotNullParameter(e, "e");
            active = false;
            loadingDialog.dismissAllowingStateLoss();
            ToastUtils.INSTANCE.toast(e.getMessage());
        }
    };

    /** The page closes once the server has taken the text. */
    public final Function0<Unit> savedCallback = () -> {
        // runOnUiThread lets this callback be invoked from any thread and still finish on the UI
        // thread.
        runOnUiThread(this::finish);
        return Unit.INSTANCE;
    };

    /**
     * Sends the text for the page's type: a report of the "id" the sender put, or the user's nick
     * name or slogan.
     */
    private final class SaveAction implements Runnable {
        @Override
        public void run() {
            // The text is sent as typed, without trimming, so an empty field is sent too.
            String content = inputContent.getText().toString();
            if ("nick_name".equals(type)) {
                UserFacade.Companion.getINSTANCE().saveNickName(EditTextActivity.this, content, loadingCallback, savedCallback);
            } else if ("slogan".equals(type)) {
                UserFacade.Companion.getINSTANCE().saveSlogan(EditTextActivity.this, content, loadingCallback, savedCallback);
            } else if (type != null) {
                FeedbackFacade.Companion.getINSTANCE().report(getIntent().getStringExtra("id"), content, loadingCallback, savedCallback);
            }
        }
    }
    
    /**
     * For nick names it only trims, because the counter is hidden there. For every other type, a
     * null type included, it rewrites the counter as length/256.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditText editText;
            if (Intrinsics.areEqual(type, "nick_name")) {
                // The watcher is removed before setText so the trim does not re-enter this method,
                // then added back. The caret moves to the end, so 125 characters become the first
                // 120 with the caret at 120.
                if (s != null && s.length() > 120) {
                    String text = s.subSequence(0, 120).toString();
                    editText = inputContent;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputContent");
                        throw null;
                    }
                    editText.removeTextChangedListener(textWatcher);
                    editText = inputContent;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputContent");
                        throw null;
                    }
                    editText.setText(text);
                    editText = inputContent;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputContent");
                        throw null;
                    }
                    editText.setSelection(text.length());
                    editText = inputContent;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputContent");
                        throw null;
                    }
                    editText.addTextChangedListener(textWatcher);
                }
            } else {
                TextView textView = inputCount;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputCount");
                    throw null;
                }
                textView.setText(new StringBuilder().append(s == null ? 0 : s.length()).append('/').append(maxLength).toString());
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void afterTextChanged(Editable s) {}
    };
}
