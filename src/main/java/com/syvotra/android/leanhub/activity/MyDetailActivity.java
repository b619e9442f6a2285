package com.syvotra.android.leanhub.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayResultActivity;
import com.eg.common.ui.selector.cropper.CropImageView;
import com.umeng.umcrash.R;

import app.base.core.data.account.AccountManager;
import app.base.core.data.model.user.UserInfo;
import app.base.core.ui.BaseActivity;
import app.base.rx.outline.RxOutline;
import app.kit.base.callback.LoadingCallback;
import app.kit.base.image.ImageLoader;
import app.kit.base.image.ImageOptions;
import app.main.ui.page.action.BirthSelectListener;
import app.main.ui.page.action.BirthUpdateAction;
import app.main.ui.page.action.FunctionClickListener;
import app.main.ui.page.action.GenderOptionListener;
import app.main.ui.page.action.GenderSelectCallback;
import app.main.ui.page.action.GenderTextSetter;
import app.main.ui.page.action.HeaderPickCallback;
import app.main.ui.page.dialog.LoadingDialog;
import app.main.ui.page.util.TitleBar;
import app.widget.core.view.media.BasePicker;
import app.widget.core.view.media.MediaPicker;
import app.widget.core.view.media.option.CropParams;
import app.widget.core.view.media.option.PickerOptions;
import app.widget.core.view.media.option.SelectMode;
import app.widget.core.view.picker.dialog.DatePickerBuilder;
import app.widget.core.view.picker.dialog.date.DatePickerFragment;
import app.widget.core.view.picker.dialog.option.OptionPickerDialog;
import app.widget.core.view.util.ClickConsumer;
import app.widget.core.view.util.ScreenUtils;
import app.widget.core.view.util.ViewClickSource;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Profile detail page with avatar, nick, slogan, gender and birth rows, plus one extra inflated
 * row that shows the UID. All view fields are set in onCreate; reading one before that throws an
 * uninitialized-property exception.
 */
@Route(path = "/page/my_detail")
public final class MyDetailActivity extends BaseActivity {

    public ImageView header;
    public ImageView bgImage;

    public ViewGroup layout;

    public View nick;
    public View slogan;
    public View gender;
    public View birth;

    public View extraItem;

    public LoadingDialog loading;

    public MediaPicker picker;

    public final Function1<View, Unit> onHeaderClick;

    public final Function1<TextView, Unit> onNickClick;
    public final Function1<TextView, Unit> onSloganClick;

    public final Function1<TextView, Unit> onGenderClick;

    public final Function1<TextView, Unit> onBirthClick;

    public final LoadingCallback loadingCallback;

    /**
     * The click actions are built once here and reused each time onResume rebinds the rows.
     */
    public MyDetailActivity() {
        final class HeaderClickAction extends Lambda implements Function1<View, Unit> {
            HeaderClickAction() {
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
                MediaPicker mediaPicker = picker;
                if (mediaPicker == null) {
                    mediaPicker = new MediaPicker(new HeaderPickCallback(this));
                    PickerOptions pickerOptions = mediaPicker.pickerOptions;
                    pickerOptions.selectMode = SelectMode.SINGLE;
                    pickerOptions.enableCrop = true;
                    pickerOptions.enableCompress = true;
                    CropParams cropParams = pickerOptions.getCropParams();
                    Intrinsics.checkExpressionValueIsNotNull(cropParams, "pickerOptions.cropParams");
                    // square crop, a third of the screen wide, shown as a circle
                    cropParams.fixAspectRatio = true;
                    cropParams.aspectRatioX = 1;
                    cropParams.aspectRatioY = 1;
                    // Integer division of the screen width. For example, 1080 px gives a 360 x 360
                    // output, and 1081 px also gives 360.
                    cropParams.outputHeight = cropParams.outputWidth = ScreenUtils.getScreenWidth() / 3;
                    cropParams.allowRotation = false;
                    cropParams.allowFlipping = false;
                    cropParams.guidelines = CropImageView.d.OFF;
                    cropParams.cropShape = CropImageView.c.OVAL;
                }
                // The picker is stored before start() so that onActivityResult can pass the
                // returned image to it.
                picker = mediaPicker;
                BasePicker current = picker;
                if (current != null) {
                    current.start();
                }
                return Unit.INSTANCE;
            }
        }
        onHeaderClick = new HeaderClickAction();

        onNickClick = TextEditAction.nickEditor;
        onSloganClick = TextEditAction.sloganEditor;

        final class GenderClickAction extends Lambda implements Function1<TextView, Unit> {
            GenderClickAction() {
                super(1);
            }

            @Override
            public Unit invoke(TextView textView) {
                // Default index 2 is the last option. It is used when there is no user info or the
                // gender value is not recognised.
                int selectedIndex = 2;
                TextView v = textView;
                final GenderTextSetter adapter = new GenderTextSetter(v);
                GenderSelectCallback fun = new GenderSelectCallback(this, adapter);
                // This order must match the indices chosen below and the string ids onResume shows
                // for the same values: index 0 for "2", index 1 for "1", index 2 otherwise.
                ArrayList<String> options = new ArrayList<>();
                options.add(getString(2131821168));
                options.add(getString(2131820820));
                options.add(getString(2131821028));

                UserInfo userInfo = AccountManager.instance.getUserInfo();
                String gender_temp;
                if (userInfo != null) {
                    gender_temp = userInfo.gender;
                } else {
                    gender_temp = null;
                }
                // "1" selects the second entry, "2" the first, anything else the last
                if (gender_temp != null) {
                    // For a one-character string, String.hashCode is its char code, so 49 is "1"
                    // and 50 is "2". The equals calls keep other strings with the same hash out.
                    switch (gender_temp.hashCode()) {
                        case 49:
                            if (gender_temp.equals("1")) {
                                selectedIndex = 1;
                            }
                            break;
                        case 50:
                            if (gender_temp.equals("2")) {
                                selectedIndex = 0;
                            }
                            break;
                    }
                }

                OptionPickerDialog dialog = new OptionPickerDialog(MyDetailActivity.this, options);
                dialog.listener = new GenderOptionListener(fun);
                dialog.titleVisible = true;
                dialog.titleText = MyDetailActivity.this.getString(2131821054);
                dialog.cancelTextColor = PayResultActivity.b.b(2131099732);
                dialog.confirmTextColor = PayResultActivity.b.b(2131099717);
                // This is opaque black as an ARGB int (0xFF000000).
                dialog.selectedTextColor = -16777216;
                dialog.titleTextColor = PayResultActivity.b.b(2131099732);
                dialog.dividerColor = PayResultActivity.b.b(2131099743);
                dialog.selectedIndex = selectedIndex;
                FragmentManager fragmentManager = MyDetailActivity.this.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "this.supportFragmentManager");
                // The tag names this dialog inside the fragment manager.
                dialog.show(fragmentManager, "gender-selector");
                return Unit.INSTANCE;
            }
        }
        onGenderClick = new GenderClickAction();

        final class BirthClickAction extends Lambda implements Function1<TextView, Unit> {
            BirthClickAction() {
                super(1);
            }

            @Override
            public Unit invoke(TextView textView) {
                Intrinsics.checkParameterIsNotNull(textView, "v");
                DatePickerBuilder builder = new DatePickerBuilder(MyDetailActivity.this, false, true);
                BirthUpdateAction update = new BirthUpdateAction(this, textView);
                builder.listener = new BirthSelectListener(update, this, textView);
                DatePickerFragment dialog = builder.dialog;
                dialog.options = builder.options;
                // The picker is shown only if the fragment is not yet added and its dialog is not
                // already showing, so quick repeated clicks do not open a second one.
                if (!dialog.isAdded()) {
                    Dialog shownDialog = builder.dialog.mDialog;
                    if (shownDialog == null || !shownDialog.isShowing()) {
                        FragmentManager fragmentManager = builder.activity.getSupportFragmentManager();
                        if (fragmentManager == null) {
                            throw null;
                        }
                        BackStackRecord transaction = new BackStackRecord(fragmentManager);
                        Intrinsics.checkExpressionValueIsNotNull(transaction, "context.supportFragmentManager.beginTransaction()");
                        builder.dialog.show(transaction, "date-picker");
                    }
                }
                return Unit.INSTANCE;
            }
        }
        onBirthClick = new BirthClickAction();

        // The loading dialog is hidden on error as well as on finish, so a failed request does not
        // leave it on screen.
        loadingCallback = new LoadingCallback() {
            @Override
            public void onFinish() {
                MyDetailActivity.getLoading$p(MyDetailActivity.this).hide();
            }

            @Override
            public void onStart() {
                MyDetailActivity.getLoading$p(MyDetailActivity.this).show(MyDetailActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                MyDetailActivity.getLoading$p(MyDetailActivity.this).hide();
            }
        };
    }

    /**
     * This throws if the loading dialog is read before onCreate has created it.
     */
    public static final LoadingDialog getLoading$p(MyDetailActivity activity) {
        LoadingDialog loading = activity.loading;
        if (loading == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        } else {
            return loading;
        }
    }

    /**
     * Lets callbacks outside this class reload the avatar.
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
        TextView info = (TextView) view.findViewById(2131362057);
        Intrinsics.checkExpressionValueIsNotNull(info, "info");
        // A null value shows a fixed placeholder string instead of an empty row.
        info.setText(text == null ? getString(2131820788) : text);
        RowClickListener clickListener = new RowClickListener(action, info);
        if (view != null) {
            ViewClickSource source = RxOutline.createClickSource(view, "source is null");
            ObservableCreate created = new ObservableCreate<>(source);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.COMPUTATION;
            // throttleFirst passes the first click in each 300 ms window and drops the rest. The
            // timing runs on the computation scheduler.
            Observable throttled = RxOutline.throttleFirst(unit, "unit is null", scheduler, "scheduler is null", created, 300L, unit, scheduler);
            ClickConsumer consumer = new ClickConsumer<>(clickListener);
            Consumer onError = Functions.ON_ERROR_MISSING;
            Action onComplete = Functions.EMPTY_ACTION;
            Objects.requireNonNull(consumer, "onNext is null");
            Objects.requireNonNull(onError, "onError is null");
            Objects.requireNonNull(onComplete, "onComplete is null");
            throttled.subscribe(new LambdaObserver<>(consumer, onError, onComplete, Functions.EMPTY_CONSUMER));
        }
    }

    /**
     * Loads the avatar as a circle. The same drawable is used as the placeholder and the error
     * image, so a failed load looks the same as one still in progress.
     */
    public final void loadHeader(String url) {
        ImageOptions options = new ImageOptions(null);
        options.circleCrop = true;
        options.placeholder = 2131230907;
        options.error = 2131230907;

        ImageLoader loader = new ImageLoader();
        loader.load(url, options);

        ImageView headerView = this.header;
        if (headerView != null) {
            loader.into(headerView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
        }
    }

    /**
     * Views are looked up before anything uses them. The header must be set before its click
     * setup, and layout must be set before the extra row is added.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        super.setContentView(2131558439);
        TitleBar.init(this, 2131821075);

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
        this.loading = new LoadingDialog();

        ImageView headerImage = this.header;
        if (headerImage != null) {
            Function1<View, Unit> headerAction = onHeaderClick;
            Object action = headerAction;
            // Wraps the Kotlin function as a plain OnClickListener for the throttled click source.
            View.OnClickListener listener = (View.OnClickListener) (action != null ? new FunctionClickListener(headerAction) : action);
            // header clicks are throttled to one per 300 ms
            ViewClickSource source = RxOutline.createClickSource(headerImage, "source is null");
            ObservableCreate created = new ObservableCreate<>(source);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.COMPUTATION;
            Observable throttled = RxOutline.throttleFirst(unit, "unit is null", scheduler, "scheduler is null", created, 300L, unit, scheduler);
            ClickConsumer consumer = new ClickConsumer<>(listener);
            Consumer onError = Functions.ON_ERROR_MISSING;
            Action onComplete = Functions.EMPTY_ACTION;
            Objects.requireNonNull(consumer, "onNext is null");
            Objects.requireNonNull(onError, "onError is null");
            Objects.requireNonNull(onComplete, "onComplete is null");
            throttled.subscribe(new LambdaObserver<>(consumer, onError, onComplete, Functions.EMPTY_CONSUMER));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("header");
            throw null;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup itemsLayout = this.layout;
        if (itemsLayout != null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params. The row is then added once, by hand, below.
            View item = inflater.inflate(2131558645, itemsLayout, false);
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
     * Every row is rebound from AccountManager on each resume, so values changed on other pages
     * show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        AccountManager manager = AccountManager.instance;
        UserInfo userInfo = manager.getUserInfo();
        String genderValue;
        if (userInfo != null) {
            genderValue = userInfo.gender;
        } else {
            genderValue = null;
        }

        // The default is the "unknown" text. The "1" and "2" mapping mirrors the option order in
        // the gender picker.
        int genderText = 2131821028;
        if (genderValue != null) {
            switch (genderValue.hashCode()) {
                case 49:
                    if (genderValue.equals("1")) {
                        genderText = 2131820820;
                    }
                    break;
                case 50:
                    if (genderValue.equals("2")) {
                        genderText = 2131821168;
                    }
                    break;
            }
        }

        View nickRow = this.nick;
        if (nickRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nick");
            throw null;
        }
        UserInfo nickInfo = manager.getUserInfo();
        // A null user or a null nick name falls back to the placeholder text in bindRow.
        this.bindRow(nickRow, 2131820787, nickInfo != null ? nickInfo.getNickName() : null, onNickClick);

        View sloganRow = this.slogan;
        if (sloganRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("slogan");
            throw null;
        }
        UserInfo sloganInfo = manager.getUserInfo();
        this.bindRow(sloganRow, 2131820790, sloganInfo != null ? sloganInfo.slogan : null, onSloganClick);

        View genderRow = this.gender;
        if (genderRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gender");
            throw null;
        }
        this.bindRow(genderRow, 2131820786, this.getString(genderText), onGenderClick);

        View birthRow = this.birth;
        if (birthRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birth");
            throw null;
        }
        UserInfo birthInfo = manager.getUserInfo();
        this.bindRow(birthRow, 2131820782, birthInfo != null ? birthInfo.birthday : null, onBirthClick);

        View item = this.extraItem;
        if (item != null) {
            View clickIcon = item.findViewById(R.id.click_icon);
            Intrinsics.checkExpressionValueIsNotNull(clickIcon, "it.findViewById<View>(R.id.click_icon)");
            // 8 is View.GONE. This row never gets a click action, so its click icon is hidden.
            clickIcon.setVisibility(8);
            View title = item.findViewById(R.id.title);
            Intrinsics.checkExpressionValueIsNotNull(title, "it.findViewById<TextView>(R.id.title)");
            ((TextView) title).setText("UID");
            TextView info = (TextView) item.findViewById(2131362057);
            Intrinsics.checkExpressionValueIsNotNull(info, "info");
            String uid = AccountManager.instance.getUid();
            // Shows "un-login" when there is no uid.
            info.setText(uid == null ? "un-login" : uid);
        }

        UserInfo avatarInfo = AccountManager.instance.getUserInfo();
        this.loadHeader(avatarInfo != null ? avatarInfo.avatar : null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the picker only once it has been created by an avatar click.
        super.onActivityResult(requestCode, resultCode, data);
        BasePicker basePicker = this.picker;
        if (basePicker != null) {
            basePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Clears both image views. This throws if onCreate never set them.
        super.onDestroy();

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
