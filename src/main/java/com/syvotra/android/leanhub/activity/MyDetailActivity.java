/*
 * Shows and edits the signed-in user's profile: an avatar, rows for nick name, slogan, gender and
 * birth day, and a read-only UID row. onCreate looks up the views, creates the loading spinner and
 * appends the UID row. onResume then fills every row from DataCache through bindRow, which
 * attaches each row's click action. Nick and slogan clicks open the editor page, gender opens a
 * dialog, birth opens a date picker, and avatar taps start a lazily made image picker. Gender and
 * birth saves go through UserFacade with loadingCallback, which needs the spinner that onCreate
 * creates.
 */
package com.syvotra.android.leanhub.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.biz.UserFacade;
import com.android.leanhub.data.DataCache;
import com.android.leanhub.data.user.UserBean;
import com.eg.common.ui.helper.EventHelper;
import com.eg.common.ui.selector.ImagePicker;
import com.eg.common.ui.selector.PhoneFileOperator;
import com.ej.net.biz.IRequestListener;
import com.ej.net.biz.NetException;
import com.ej.net.image.ImageLoadOptions;
import com.ej.net.image.ImageLoader;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.fragment.dialog.GenderFragment;
import com.syvotra.android.leanhub.layout.ActivityUtils;
import com.syvotra.android.leanhub.view.LeanHubLoading;

import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Route(path = "/page/my_detail")
public final class MyDetailActivity extends LeanHubActivity {

    /**
     * Avatar view, set in onCreate. Its clicks start the picker, loadHeader draws into it, and
     * onDestroy clears it.
     */
    public ImageView header;
    /**
     * Looked up in onCreate and cleared in onDestroy.
     */
    public ImageView bgImage;

    /**
     * Container that onCreate appends the UID row to.
     */
    public ViewGroup layout;

    /**
     * Row views found in onCreate and rebound by bindRow on every resume.
     */
    public View nick;
    public View slogan;
    public View gender;
    public View birth;

    /**
     * UID row inflated once in onCreate and filled on each resume. It gets no click action.
     */
    public View extraItem;

    /**
     * Created in onCreate. loadingCallback reads it through requireLoading, so a request started
     * before onCreate would throw.
     */
    public LeanHubLoading loading;

    /**
     * Null until the first avatar tap. It is kept so onActivityResult can hand the picker's result
     * back to the same instance.
     */
    public PhoneFileOperator picker;

    public final Function1<View, Unit> onHeaderClick;

    /**
     * Shared stateless actions from TextEditAction that open the text editor for the matching
     * field.
     */
    public final Function1<TextView, Unit> onNickClick;
    public final Function1<TextView, Unit> onSloganClick;

    public final Function1<TextView, Unit> onGenderClick;

    public final Function1<TextView, Unit> onBirthClick;

    /**
     * Passed to every gender and birth save made here. It shows the spinner on start and hides it
     * on finish or error. It shows no message on error.
     */
    public final IRequestListener loadingCallback;

    public MyDetailActivity() {
        final class HeaderClickAction extends Lambda<Unit> implements Function1<View, Unit> {
            HeaderClickAction() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
                // An existing picker is reused, so only one instance is ever made and it keeps
                // receiving results.
                PhoneFileOperator mediaPicker = picker;
                if (mediaPicker == null) {
                    // One image from the system picker. The project has no cropper, so the square
                    // oval crop a third of the screen wide is not made, and no upload API, so the
                    // image is only shown.
                    mediaPicker = new ImagePicker(new HeaderPickCallback(MyDetailActivity.this));
                }
                picker = mediaPicker;
                PhoneFileOperator current = picker;
                if (current != null) {
                    // Starts the system image selection. Its result comes back through
                    // onActivityResult.
                    current.start();
                }
                return Unit.INSTANCE;
            }
        }
        onHeaderClick = new HeaderClickAction();

        onNickClick = TextEditAction.nickEditor;
        onSloganClick = TextEditAction.sloganEditor;

        final class GenderClickAction extends Lambda<Unit> implements Function1<TextView, Unit> {
            GenderClickAction() {
                super(1);
            }

            @Override
            public Unit invoke(TextView textView) {
                // The chosen 1 (man), 2 (woman) or 0 is saved, and the row shows it once sent.
                GenderFragment dialog = new GenderFragment(sex -> {
                    // The dialog's int choice is sent as a string, for example 2 becomes "2". The
                    // row text is then derived from the value handed back, not from the local
                    // choice.
                    UserFacade.Companion.getINSTANCE().saveGender(MyDetailActivity.this, String.valueOf(sex), loadingCallback, saved -> {
                        // The row update is posted to the UI thread. "1" shows the male text, "2"
                        // the female text, and any other value, including null, shows the secret
                        // text.
                        runOnUiThread(() -> textView.setText("1".equals(saved) ? R.string.profile_male : "2".equals(saved) ? R.string.profile_female : R.string.profile_gender_secret));
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });

                // Reads the cached gender only to preselect the dialog. No user detail gives null.
                UserBean userInfo = DataCache.Companion.getINSTANCE().getUserDetail();
                String gender;
                if (userInfo != null) {
                    gender = userInfo.getGender();
                } else {
                    gender = null;
                }
                // "1" and "2" preselect man and woman, anything else the none option
                dialog.setValue(gender);
                FragmentManager fragmentManager = MyDetailActivity.this.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "this.supportFragmentManager");
                // The dialog is shown under the tag "gender-selector" on this activity's fragment
                // manager.
                dialog.show(fragmentManager, "gender-selector");
                return Unit.INSTANCE;
            }
        }
        onGenderClick = new GenderClickAction();

        final class BirthClickAction extends Lambda<Unit> implements Function1<TextView, Unit> {
            BirthClickAction() {
                super(1);
            }

            @Override
            public Unit invoke(TextView textView) {
                Intrinsics.checkParameterIsNotNull(textView, "v");
                // The picker opens on today. The picked day is saved as yyyy-MM-dd, and the row
                // shows it once sent.
                Calendar today = Calendar.getInstance();
                // DatePickerDialog reports months from zero. Picking 5 March 2001 gives year 2001,
                // month 2 and day 5, which format as "2001-03-05".
                DatePickerDialog dialog = new DatePickerDialog(MyDetailActivity.this, (view, year, month, day) -> {
                    String birth = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
                    // As with gender, the row shows the value the save hands back, posted to the
                    // UI thread.
                    UserFacade.Companion.getINSTANCE().saveBirth(MyDetailActivity.this, birth, loadingCallback, saved -> {
                        runOnUiThread(() -> textView.setText(saved));
                        return Unit.INSTANCE;
                    });
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                return Unit.INSTANCE;
            }
        }
        onBirthClick = new BirthClickAction();

        // Show and dismiss are called on the same spinner instance, so every start is paired with
        // a dismiss on either outcome.
        loadingCallback = new IRequestListener() {
            @Override
            public void onFinished() {
                MyDetailActivity.requireLoading(MyDetailActivity.this).dismiss();
            }

            @Override
            public void onStart() {
                MyDetailActivity.requireLoading(MyDetailActivity.this).show(MyDetailActivity.this);
            }

            @Override
            public void onError(NetException e) {
                MyDetailActivity.requireLoading(MyDetailActivity.this).dismiss();
            }
        };
    }

    /**
     * Returns the spinner, or throws Kotlin's UninitializedPropertyAccessException if onCreate has
     * not set it yet. The trailing throw is never reached.
     */
    public static final LeanHubLoading requireLoading(MyDetailActivity activity) {
        LeanHubLoading loading = activity.loading;
        if (loading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        } else {
            return loading;
        }
    }

    /**
     * Static bridge that forwards to loadHeader, so code outside the instance can draw an image
     * into the avatar.
     */
    public static final void access$loadHeader(MyDetailActivity activity, String url) {
        activity.loadHeader(url);
    }

    /**
     * Fills a profile row with its title and value, and sends clicks on the row, at most one per 300 ms,
     * to the given action.
     */
    public final void bindRow(View view, int titleRes, String text, Function1<? super TextView, Unit> action) {
        ((TextView) view.findViewById(R.id.title)).setText(titleRes);
        // The value TextView is handed to the row's action through RowClickListener, so the action
        // can rewrite it.
        TextView info = view.findViewById(R.id.detail_info);
        Intrinsics.checkExpressionValueIsNotNull(info, "info");
        // A missing value shows the "unset" string instead of an empty row.
        info.setText(text == null ? getString(R.string.profile_unset) : text);
        // A new listener is built on every call, because each resume rebinds each row.
        RowClickListener clickListener = new RowClickListener(action, info);
        if (view != null) {
            // The first click in each 300 ms passes and the rest are dropped.
            EventHelper.INSTANCE.interceptOnClickOf(view, 300, clickListener);
        }
    }

    /**
     * Loads the url as a circle, with the same drawable used as placeholder and as error image.
     * The header must already be set by onCreate, or this throws.
     */
    public final void loadHeader(String url) {
        ImageLoadOptions.Builder options = new ImageLoadOptions.Builder();
        options.circle();
        options.placeholder(R.drawable.common_img_head52);
        options.error(R.drawable.common_img_head52);

        ImageLoader loader = new ImageLoader();
        loader.loadImage(url, options.build());

        ImageView headerView = this.header;
        if (headerView != null) {
            loader.into(headerView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The layout must be set before any findViewById below. Otherwise every lookup returns
        // null and the checks throw.
        super.setContentView(R.layout.activity_my_detail);
        ActivityUtils.INSTANCE.setToolbar(this, R.string.profile_title);

        View headerView = this.findViewById(R.id.img_header);
        Intrinsics.checkExpressionValueIsNotNull(headerView, "findViewById(R.id.img_header)");
        this.header = (ImageView) headerView;
        View bgView = this.findViewById(R.id.bg_img);
        Intrinsics.checkExpressionValueIsNotNull(bgView, "findViewById(R.id.bg_img)");
        this.bgImage = (ImageView) bgView;
        View itemsView = this.findViewById(R.id.items_layout);
        Intrinsics.checkExpressionValueIsNotNull(itemsView, "findViewById(R.id.items_layout)");
        this.layout = (ViewGroup) itemsView;
        View rowView = this.findViewById(R.id.nick);
        Intrinsics.checkExpressionValueIsNotNull(rowView, "findViewById(R.id.nick)");
        this.nick = rowView;
        rowView = this.findViewById(R.id.slogan);
        Intrinsics.checkExpressionValueIsNotNull(rowView, "findViewById(R.id.slogan)");
        this.slogan = rowView;
        rowView = this.findViewById(R.id.gender);
        Intrinsics.checkExpressionValueIsNotNull(rowView, "findViewById(R.id.gender)");
        this.gender = rowView;
        rowView = this.findViewById(R.id.birth);
        Intrinsics.checkExpressionValueIsNotNull(rowView, "findViewById(R.id.birth)");
        this.birth = rowView;
        // Created before any click can start a save that calls requireLoading.
        this.loading = new LeanHubLoading();

        ImageView headerImage = this.header;
        if (headerImage != null) {
            // header clicks are throttled to one per 300 ms
            EventHelper.INSTANCE.interceptOnClickOf(headerImage, 300, onHeaderClick);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup itemsLayout = this.layout;
        if (itemsLayout != null) {
            // Inflating with the container as parent but without attaching gives the row proper
            // layout params. addView then appends it after the rows already in the layout.
            View item = inflater.inflate(R.layout.layout_my_detail_row, itemsLayout, false);
            this.extraItem = item;
            itemsLayout = this.layout;
            if (itemsLayout != null) {
                itemsLayout.addView(item);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }

    /**
     * Every row is rebound from DataCache on each resume, so values changed on other pages
     * show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        DataCache manager = DataCache.Companion.getINSTANCE();
        UserBean userInfo = manager.getUserDetail();
        String genderValue;
        if (userInfo != null) {
            genderValue = userInfo.getGender();
        } else {
            genderValue = null;
        }

        // Defaults to the secret text. The switch on hashCode matches "1" (hash 49) and "2" (hash
        // 50), and the equals calls reject other strings with the same hash. For example "0" has
        // hash 48, hits no case and keeps the secret text.
        int genderText = R.string.profile_gender_secret;
        if (genderValue != null) {
            switch (genderValue.hashCode()) {
                case 49:
                    if (genderValue.equals("1")) {
                        genderText = R.string.profile_male;
                    }
                    break;
                case 50:
                    if (genderValue.equals("2")) {
                        genderText = R.string.profile_female;
                    }
                    break;
            }
        }

        View nickRow = this.nick;
        if (nickRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nick");
            throw null;
        }
        // Each row reads the user detail again, and a null detail makes its value null, which
        // bindRow shows as unset.
        UserBean nickInfo = manager.getUserDetail();
        this.bindRow(nickRow, R.string.profile_nick, nickInfo != null ? nickInfo.getUserName() : null, onNickClick);

        View sloganRow = this.slogan;
        if (sloganRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("slogan");
            throw null;
        }
        UserBean sloganInfo = manager.getUserDetail();
        this.bindRow(sloganRow, R.string.profile_slogan, sloganInfo != null ? sloganInfo.getSlogan() : null, onSloganClick);

        View genderRow = this.gender;
        if (genderRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gender");
            throw null;
        }
        // The gender row gets the display string worked out above, not the raw code.
        this.bindRow(genderRow, R.string.profile_gender, this.getString(genderText), onGenderClick);

        View birthRow = this.birth;
        if (birthRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birth");
            throw null;
        }
        UserBean birthInfo = manager.getUserDetail();
        this.bindRow(birthRow, R.string.profile_birth, birthInfo != null ? birthInfo.getBirth() : null, onBirthClick);

        // Null only if onCreate has not inflated the row. A missing user id shows "un-login".
        View item = this.extraItem;
        if (item != null) {
            View clickIcon = item.findViewById(R.id.click_icon);
            Intrinsics.checkExpressionValueIsNotNull(clickIcon, "it.findViewById<View>(R.id.click_icon)");
            // This row never gets a click action, so its click icon is hidden.
            clickIcon.setVisibility(View.GONE);
            View title = item.findViewById(R.id.title);
            Intrinsics.checkExpressionValueIsNotNull(title, "it.findViewById<TextView>(R.id.title)");
            ((TextView) title).setText("UID");
            TextView info = item.findViewById(R.id.detail_info);
            Intrinsics.checkExpressionValueIsNotNull(info, "info");
            String uid = DataCache.Companion.getINSTANCE().getUserId();
            info.setText(uid == null ? "un-login" : uid);
        }

        UserBean avatarInfo = DataCache.Companion.getINSTANCE().getUserDetail();
        // The avatar is redrawn from the cached icon url on each resume. An image shown from the
        // picker therefore lasts only until the next resume, unless the cache changes.
        this.loadHeader(avatarInfo != null ? avatarInfo.getUserIcon() : null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving before any avatar tap find no picker and are dropped.
        PhoneFileOperator basePicker = this.picker;
        if (basePicker != null) {
            basePicker.onSelectedResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both image views are cleared so pending loads stop targeting views of a destroyed
        // activity. Each must have been set in onCreate, or this throws.
        ImageView headerView = this.header;
        if (headerView != null) {
            ImageLoader.clear(headerView);

            ImageView bgView = this.bgImage;
            if (bgView != null) {
                ImageLoader.clear(bgView);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bgImage");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
        }
    }

    @Override
    public String getPageName() {
        return "bianjiziliao";
    }
}
