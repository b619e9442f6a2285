/*
 * Drives a one-tap phone-number login page through PhoneNumberAuthHelper and reports the outcome
 * to an IPortraitListener. Callers set the hint, privacy entry and title, then call execute, which
 * stores the logo path and queues the work as a Background task. There doLogin builds the helper
 * and the page layout on first use, checks the environment and requests a token. The inner
 * AuthResultListener parses each SDK reply into a TokenRet and maps its code to onSuccess or
 * otherLogin. Exceptions raised while starting the login go to onFail instead.
 */
package com.android.third.party.alibaba;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.party.BuildConfig;
import com.ej.common.LogAgent;
import com.ej.common.ORMapping;
import com.ej.common.cache.AppContext;
import com.ej.common.screen.ScreenUtils;
import com.ej.common.task.TaskType;
import com.ej.common.task.ThreadQueue;
import com.ej.common.third.IPortraitListener;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class AliYunPortraitExecutor {
  private final String TAG = "AliYunLogin";

  /**
   * Used for the switch text view and as the activity passed to getLoginToken; the helper itself
   * is created from the current top activity instead.
   */
  private Activity context;
  /**
   * Created on the first doLogin and kept for all later calls.
   */
  private PhoneNumberAuthHelper authHelper;
  /**
   * Created once in initDynamicView and restyled each time the layout is built.
   */
  private TextView switchTV;

  private String loginImgPath;
  private String hint;
  private String customName;
  private String customUrl;
  private String formName;

  public AliYunPortraitExecutor(Activity context) {
    this.context = context;
  }

  /**
   * This setter and the next three are read only when the page layout is built, which happens on
   * the first execute; values set after that do not change the page.
   */
  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setCustomName(String customName) {
    this.customName = customName;
  }

  public void setCustomUrl(String customUrl) {
    this.customUrl = customUrl;
  }

  public void setFormName(String formName) {
    this.formName = formName;
  }

  /**
   * Returns at once and the login runs later on the Background queue. loginImgPath is stored on
   * every call, but the layout reads it only while the helper has not been built yet.
   */
  public void execute(String loginImgPath, IPortraitListener listener) {
    this.loginImgPath = loginImgPath;

    Runnable task = new Runnable() {
      @Override
      public void run() {
        try {
          // A fresh result listener carries this call's IPortraitListener; doLogin installs it on
          // the shared helper.
          AuthResultListener resultListener = new AuthResultListener();
          resultListener.listener = listener;
          doLogin(resultListener);
        } catch (Exception e) {
          LogAgent.INSTANCE.e(TAG, e);
          // Only exceptions from building and starting the login land here; SDK results arrive
          // later through the result listener.
          listener.onFail(e.getMessage());
        }
      }
    };

    ThreadQueue.Companion.addTask(TaskType.Background, task);
  }

  private void doLogin(AuthResultListener arl) {
    Context ctx = AppContext.Companion.getINSTANCE().getTopActivity();

    // The helper and its page layout are built once and reused by later calls; each call's result
    // listener is set on it.
    if (authHelper == null) {
      authHelper = PhoneNumberAuthHelper.getInstance(ctx, arl);
      authHelper.setLoggerEnable(BuildConfig.DEBUG);
      authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
      // The layout must come after the helper is created, because configLoginTokenPort calls
      // methods on authHelper.
      configLoginTokenPort();
    }
    authHelper.setAuthListener(arl);

    // When the environment check fails, no token is requested and the caller is sent straight to
    // otherLogin.
    boolean checkRet = authHelper.checkEnvAvailable();
    if (!checkRet) {
      LogAgent.INSTANCE.i(TAG, "当前网络不支持，请检测蜂窝网络后重试");
      arl.listener.otherLogin();
      return;
    }

    // Asks for a token with a timeout of 5000; the answer comes back through AuthResultListener,
    // not as a return value.
    authHelper.getLoginToken(context, 5000);
  }

  /**
   * Registers the custom switch view and sets the page's UI config on the shared helper. The
   * switch view's click handler only calls quitLoginPage and notifies no listener itself.
   */
  private void configLoginTokenPort() {
    initDynamicView();

    AuthRegisterViewConfig.Builder registerBuilder = new AuthRegisterViewConfig.Builder();
    if (switchTV != null) {
      registerBuilder.setView(switchTV);
    }
    registerBuilder.setRootViewId(0);
    registerBuilder.setCustomInterface(new CustomInterface() {
      @Override
      public void onClick(Context context) {
        authHelper.quitLoginPage();
      }
    });
    //先移除，再添加
    authHelper.removeAuthRegisterXmlConfig();
    authHelper.removeAuthRegisterViewConfig();
    // The switch view is registered under the key "switch_acc_tv".
    authHelper.addAuthRegistViewConfig("switch_acc_tv", registerBuilder.build());

    AuthUIConfig.Builder uiBuild = new AuthUIConfig.Builder();
    // The app's own privacy entry is added only when both the name and the url are non-empty.
    if (!TextUtils.isEmpty(customName) && !TextUtils.isEmpty(customUrl)) {
      uiBuild.setAppPrivacyOne(customName, customUrl);
    }
    uiBuild.setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"));
    uiBuild.setPrivacyState(false);//设置隐私条款默认状态

    uiBuild.setCheckboxHidden(true);
    uiBuild.setStatusBarColor(Color.TRANSPARENT);//修改状态栏颜色
    uiBuild.setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    uiBuild.setLightColor(true);
    uiBuild.setNavText(formName);//标题文字
    uiBuild.setAuthPageActIn("in_activity", "out_activity");
    uiBuild.setAuthPageActOut("in_activity", "out_activity");
    uiBuild.setVendorPrivacyPrefix("《");
    uiBuild.setVendorPrivacySuffix("》");
    uiBuild.setLogoImgPath(loginImgPath);
    // Only API level 26 takes its orientation from the activity behind; every other level is
    // locked to sensor portrait.
    if (Build.VERSION.SDK_INT == 26) {
      uiBuild.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
    } else {
      uiBuild.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    authHelper.setAuthUIConfig(uiBuild.create());
  }

  /**
   * Styles the switch view as 13sp grey text, 50dp tall, centred horizontally and 450dp from the
   * top. An empty or null hint sets blank text, so text from an earlier build does not linger.
   */
  private void initDynamicView() {
    RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        ScreenUtils.INSTANCE.dp2px(50));
    mLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    mLayoutParams2.setMargins(0, ScreenUtils.INSTANCE.dp2px(450), 0, 0);

    if (switchTV == null) {
      switchTV = new TextView(context);
    }

    if (!TextUtils.isEmpty(hint)) {
      switchTV.setText(hint);
    } else {
      switchTV.setText("");
    }
    switchTV.setTextColor(0xFF999999);
    switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    switchTV.setLayoutParams(mLayoutParams2);
  }


  /**
   * Maps the SDK's token callbacks to IPortraitListener calls; the listener field must be set
   * before the helper calls back, as execute does.
   */
  private class AuthResultListener implements TokenResultListener {
    IPortraitListener listener;

    @Override
    public void onTokenSuccess(final String ret) {
      // Stays null when parsing throws, and a null result is then handled like a failed login.
      TokenRet tokenRet = null;
      try {
        tokenRet = ORMapping.convertToObject(ret, TokenRet.class, false);
      } catch (Exception e) {
        LogAgent.INSTANCE.e(TAG, e);
      }

      // "600001" only tells that the login page is shown, so the page stays open for it. Any
      // other outcome closes the page before it is reported, even when the reply cannot be parsed.
      if (tokenRet == null || !"600001".equals(tokenRet.getCode())) {
        authHelper.quitLoginPage();
      }

      if (tokenRet != null) {
        // Only "600000" yields a token, which goes to onSuccess unchanged; any other code except
        // "600001" sends the caller to otherLogin.
        if ("600000".equals(tokenRet.getCode())) {
          String token = tokenRet.getToken();
          listener.onSuccess(token);
        } else if ("600001".equals(tokenRet.getCode())) {
          // do nothing
        } else {
          listener.otherLogin();
        }
      } else {
        listener.otherLogin();
      }
    }

    @Override
    public void onTokenFailed(String s) {
      TokenRet tokenRet = null;
      try {
        tokenRet = ORMapping.convertToObject(s, TokenRet.class, false);
      } catch (Exception e) {
        LogAgent.INSTANCE.e(TAG, e);
      }

      if (tokenRet != null) {
        String code = tokenRet.getCode();
        if ("700000".equals(code)) {
          listener.onSuccess(null);
        } else {
          listener.otherLogin();
        }
      } else {
        listener.otherLogin();
      }
    }
  }
}
