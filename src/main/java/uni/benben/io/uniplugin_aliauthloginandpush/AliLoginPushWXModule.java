/*
 * Opens a one-tap phone-number login page through the gateway auth SDK for a Weex script and
 * reports every outcome back through a single JS callback that is kept alive. show chooses, by
 * command, between a compact dialog layout and a full-page layout. showAliAuthLogin then creates
 * the token listener and helper, configures the chosen page and calls getLoginToken, which also
 * shows a spinner. Page buttons either send a bare "type" event or set the isTaobao/isWeChat flag
 * and request a verify token; sendAuthInfo reads and clears that flag when the result reaches the
 * shared listener. Screen size in dp is cached by updateScreenSize and must be refreshed before
 * any layout offsets are computed.
 */
package uni.benben.io.uniplugin_aliauthloginandpush;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.text.ParseException;

public class AliLoginPushWXModule extends WXSDKEngine.DestroyableModule {
    TokenResultListener mTokenListener; // 获取token的回调，可以用返回的内容登录
    /**
     * Replaced on every showAliAuthLogin call. All click handlers and listener callbacks read this
     * field, so they always act on the most recently created helper.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private static final String TAG = "Init";
    /**
     * Screen height and width in dp. Only updateScreenSize writes them, and only when the
     * orientation counts as portrait. They start at 0, so any size computed before a successful
     * update comes out as 0.
     */
    private int mScreenHeightDp = 0;
    private int mScreenWidthDp = 0;
    private ProgressDialog mProgressDialog;

    /**
     * Set by the image-button handlers just before getVerifyToken. sendAuthInfo checks isTaobao
     * first, then isWeChat, and resets the flag it used, so only the next non-empty result is
     * tagged.
     */
    private boolean isTaobao = false;
    private boolean isWeChat = false;

    /**
     * Rebuilt on each dialog configuration and handed to the helper; nothing else in the class
     * reads them afterwards.
     */
    private TextView tvOtherLogin;
    private ImageView ivSwitchAcc;
    private ImageView ivWechat;


    /**
     * Runs on the UI thread because it ends up creating views and a ProgressDialog. If the Weex
     * context is not an Activity, or the command is neither "login" nor "loginActivity", nothing
     * happens and the callback is never invoked.
     */
    @JSMethod(uiThread = true)
    public void show(JSONObject options,final JSCallback  jsCallback) {
        if (this.mWXSDKInstance.getContext() instanceof Activity) {
            String command = options.getString("command");
            if ("login".equals(command)) {
                String userAgreement = options.getString("userAgreement");
                String privacyAgreement = options.getString("privacyAgreement");
                String  key = options.getString("key");
                 // The "login" command passes empty image names, zero logo size and haveNav false.
                 // The dialog layout is therefore used, and those extra values are never read.
                 showAliAuthLogin(jsCallback,(Activity) mWXSDKInstance.getContext(),userAgreement,privacyAgreement,key,"","",0,0,false);
            } else if ("loginActivity".equals(command)) {
                String  userAgreement = options.getString("userAgreement");
                String  privacyAgreement = options.getString("privacyAgreement");
                String  key = options.getString("key");
                String  imageUrl = options.getString("imageurl");
                String  imageUrlWx = options.getString("imageurlWx");
                // Both logo dimensions are unboxed straight to int and later applied as raw pixel
                // sizes on the logo view.
                int Logoheight =  options.getInteger("Logoheight");
                int Logowidth =  options.getInteger("Logowidth");
                Log.e("AliLogin", "userAgreement= "+userAgreement+",privacyAgreement="+privacyAgreement);
                showAliAuthLogin(jsCallback,(Activity) mWXSDKInstance.getContext(),userAgreement,privacyAgreement,key,imageUrl,imageUrlWx,Logoheight,Logowidth,true);
            }
        }
    }

    /**
     * The order of steps matters. The listener is built first because getInstance takes it, and
     * the key is set before checkEnvAvailable. The page is configured before getLoginToken so the
     * page opens with the custom layout. A failed environment check only shows a toast; the flow
     * still continues.
     */
    public void showAliAuthLogin(final JSCallback jsCallback, final Activity context,final String userAgreement,final String privacyAgreement, final String key,final String imageUrl,final String imageUrlWX,final int Logoheight,final int Logowidth, boolean haveNav){
        //获取一个实例
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                Log.e(TAG, "成功 ret = " + ret);
                hideLoadingDialog();
                // Posting to the activity's UI thread keeps the JS callback and quitLoginPage on
                // the main thread, whatever thread the SDK reports from.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendAuthInfo(ret, jsCallback);
                        // Every success result is forwarded to JS. The page is closed only when
                        // the result text contains this code; any other success result leaves it
                        // open.
                        if (ret.contains("600000")) {
                            mAlicomAuthHelper.quitLoginPage();
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                Log.e(TAG, "失败 ret = " + ret);
                hideLoadingDialog();
                // Every failure is forwarded to JS and then closes the page. A failed verify-token
                // request made from a page button is therefore still reported, tagged by whichever
                // flag was set.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendAuthInfo(ret,jsCallback);
                        mAlicomAuthHelper.quitLoginPage();
                    }
                });
            }
        };

        // 创建sdk实例
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenListener);
        // Must be called before checkEnvAvailable and getLoginToken, because both rely on this
        // helper being configured with the caller's key.
        mAlicomAuthHelper.setAuthSDKInfo(key);


        // 检测环境
        boolean checkEnv = mAlicomAuthHelper.checkEnvAvailable();
        if (!checkEnv){
            Toast.makeText(context, "当前网络不支持，请检测蜂窝网络后重试", Toast.LENGTH_SHORT).show();
        }

        // haveNav is true only for "loginActivity", which selects the full-page layout with logo
        // and image buttons; otherwise the compact dialog layout is used.
        if (haveNav){
            configLoginTokenPort(jsCallback,context,userAgreement,privacyAgreement,imageUrl,imageUrlWX,Logoheight,Logowidth);
        }else{
            configLoginTokenPortDialog(jsCallback,context,userAgreement,privacyAgreement);
        }
        
        // 拉起授权页获取token，超时时间为5000ms
        getLoginToken(context,5000);
    }

    /**
     * The spinner is shown after the token request is issued and is hidden by either listener
     * callback. If no callback arrives, it stays up, but the user can dismiss it because it is
     * cancelable.
     */
    public void getLoginToken(Context context, int timeOut) {
        mAlicomAuthHelper.getLoginToken(context, timeOut);

        showLoadingDialog("检测本机号码...");
    }

    /**
     * 发送授权码
     */
    private void sendAuthInfo(String ret, final JSCallback jsCallback) {
        // Builds {type, ret} and sends it with invokeAndKeepAlive, so the same callback can fire
        // again for later events. Example: after showWechatLogin, a result "abc" yields
        // {"type":"wechatLogin","ret":"abc"} and clears isWeChat, so the next result is sent as
        // "quickLogin". A null or empty ret sends nothing, and any exception is only printed.
        try {
            if (!isEmpty(ret)) {
                JSONObject data = new JSONObject();
                if (isTaobao) {
                    isTaobao = false;
                    data.put("type", "TBLogin");
                    data.put("ret",ret);
                    if (jsCallback != null) {
                        Log.e(TAG, "发送信息 "+"ret = " +ret);
                        jsCallback.invokeAndKeepAlive(data);
                    }
                } else if (isWeChat) {
                    isWeChat = false;
                    data.put("type", "wechatLogin");
                    data.put("ret",ret);
                    if (jsCallback != null) {
                        Log.e(TAG, "发送信息 "+"ret = " +ret);
                        jsCallback.invokeAndKeepAlive(data);
                    }
                } else {
                    data.put("type", "quickLogin");
                    data.put("ret",ret);
                    if (jsCallback != null) {
                        Log.e(TAG, "发送信息 "+"ret = " +ret);
                        jsCallback.invokeAndKeepAlive(data);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register, account-login and code-login events carry only a "type" with no token. The script
     * side decides which screen to show, and each click handler closes the page right after.
     */
    private void showRegister(final JSCallback jsCallback) {
        try {
            JSONObject data = new JSONObject();
            data.put("type", "register");
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPhoneLogin(final JSCallback jsCallback) {
        try {
            JSONObject data = new JSONObject();
            data.put("type", "accountLogin");
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets the flag and asks for a verify token with a 5000 ms timeout. The result reaches
     * the script later through mTokenListener and sendAuthInfo, not through the jsCallback passed
     * here.
     */
    private void showWechatLogin(final JSCallback jsCallback) {
        isWeChat = true;
        mAlicomAuthHelper.getVerifyToken(5000);
    }

    private void showCodeLogin(final JSCallback jsCallback) {
        try {
            JSONObject data = new JSONObject();
            data.put("type", "phoneCodeLogin");
            if (jsCallback != null) {
                jsCallback.invokeAndKeepAlive(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showWechatLogin, but the flag makes sendAuthInfo tag the result as
     * "TBLogin".
     */
    private void showTBLogin(JSCallback jsCallback) {
        isTaobao = true;
        mAlicomAuthHelper.getVerifyToken(5000);
    }

    /**
     * Null-safe emptiness check; "" and null both count as empty.
     */
    public boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 无导航栏
     */
    private void configLoginTokenPortDialog(final JSCallback jsCallback, final Activity context,final String userAgreement,final String privacyAgreement) {
        // Previously registered custom XML and views are removed first. Without this, repeated
        // show calls would add the action bar and buttons to the page again on top of earlier
        // ones.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();

        // On API 26 only, the page asks for SCREEN_ORIENTATION_BEHIND, taking the orientation of
        // the activity beneath it. updateScreenSize maps that back to the activity's requested
        // orientation before deciding whether to update sizes.
        int port = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            port = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        updateScreenSize(context, port);

//      屏幕适配
        int DIALOG_WIDTH = (int) (mScreenWidthDp * 0.80f); // dialog 宽为屏幕宽度的 80%
        // Example: a 400×800 dp screen gives a 320×400 dialog and unit = 133. These numbers drive
        // every offset below: the number field at 43, the login button at 93, the slogan at 213
        // and the button width at 290.
        int DIALOG_HEIGHT = (int) (mScreenHeightDp * 0.5f); // dialog 高为屏幕高度度的 50%
        int unit = DIALOG_HEIGHT / 3;

//        设置标题栏区域
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mAlicomAuthHelper.quitLoginPage();
                            }
                        });
                        findViewById(R.id.tv_regist).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showRegister(jsCallback);
                                mAlicomAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());

//        增加其他登录方式
        tvOtherLogin = new TextView(context);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                AppUtils.dp2px(context, 30));
        bodyParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Margins are computed in dp and converted with dp2px. With the example above, this
        // label's left margin is 320/2-70 = 90 dp and its top margin is 133+140 = 273 dp.
        bodyParams.setMargins(AppUtils.dp2px(context, DIALOG_WIDTH/2-70), AppUtils.dp2px(context, unit+140), 0, 0);
        tvOtherLogin.setText("── 其他登录方式 ──");
        tvOtherLogin.setTextColor(Color.parseColor("#ffbfbfbf"));
        tvOtherLogin.setGravity(Gravity.CENTER_VERTICAL);
        tvOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvOtherLogin.setLayoutParams(bodyParams);
        // Each custom view is registered under its own string key inside the body area of the auth
        // page. This label has no click handler and serves only as a caption.
        mAlicomAuthHelper.addAuthRegistViewConfig("phone", new AuthRegisterViewConfig.Builder()
                .setView(tvOtherLogin).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .build());

//        自定义切换按钮
        ivSwitchAcc = new ImageView(context);
        RelativeLayout.LayoutParams bodyParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                AppUtils.dp2px(context, 30));
        bodyParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Example: the phone icon sits at a left of 95 dp and a top of 178 dp, just left of the
        // centre line, opposite the icon placed to its right.
        bodyParams1.setMargins(AppUtils.dp2px(context, DIALOG_WIDTH/2-65), AppUtils.dp2px(context, unit+45), 0, 0);
        ivSwitchAcc.setImageResource(R.drawable.icon_phone);
        ivSwitchAcc.setLayoutParams(bodyParams1);
        mAlicomAuthHelper.addAuthRegistViewConfig("switch_acc_tv", new AuthRegisterViewConfig.Builder()
                .setView(ivSwitchAcc).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        showPhoneLogin(jsCallback); //切换到账号密码登录
                        mAlicomAuthHelper.quitLoginPage();
                    }
                }).build());

//        增加微信登录
        ivWechat = new ImageView(context);
        RelativeLayout.LayoutParams bodyParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Example: the second icon sits at a left of 190 dp and a top of 181 dp, and it also gets
        // a 30 dp right margin.
        bodyParams2.setMargins(AppUtils.dp2px(context, DIALOG_WIDTH/2+30), AppUtils.dp2px(context, unit+48), AppUtils.dp2px(context, 30), 0);
        ivWechat.setImageResource(R.drawable.icon_wechat);
        ivWechat.setLayoutParams(bodyParams2);
        mAlicomAuthHelper.addAuthRegistViewConfig("ivWechat", new AuthRegisterViewConfig.Builder()
                .setView(ivWechat).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        showWechatLogin(jsCallback); //微信登录
                        mAlicomAuthHelper.quitLoginPage();
                    }
                }).build());

        /**
         * 授权页面的具体配置
        */
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", userAgreement)
                .setAppPrivacyTwo("《隐私政策》", privacyAgreement)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#3f5a8f"))
                .setPrivacyState(false)
                .setCheckboxHidden(true)

                .setNavHidden(true)
                .setNavColor(Color.TRANSPARENT)

                .setWebViewStatusBarColor(Color.BLACK)
                .setWebNavColor(Color.WHITE)
                //返回按钮图标
                .setWebNavReturnImgPath("icon_close")
                .setCheckboxHidden(false)
                .setWebNavTextColor(Color.parseColor("#333333"))
                .setWebNavTextSize(18)

                .setNavTextColor(Color.parseColor("#333333"))

                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoHidden(true)
                .setLogBtnWidth(DIALOG_WIDTH-30)
                .setLogBtnMarginLeftAndRight(26)
                .setNavReturnHidden(true)
                .setSloganOffsetY(unit+80)
                .setSloganTextSize(11)

                .setNumFieldOffsetY(unit-90)
                .setPageBackgroundPath("dialog_page_background")
                .setNumberSize(18)
                .setNumberColor(Color.parseColor("#333333"))
                .setLogBtnOffsetY(unit-40)
                .setLogBtnHeight(48)
                .setLogBtnTextSize(14)
                .setSwitchAccHidden(true) // 是否隐藏原切换按钮
                .setLogBtnBackgroundPath("login_btn_bg")
                .setPageBackgroundPath("dialog_page_background")

                .setDialogWidth(DIALOG_WIDTH)
                .setDialogHeight(DIALOG_HEIGHT)
                .setDialogBottom(false) // dialog 不贴底部
                .setScreenOrientation(port)
                .create());


    }

    /**
     * Full-page layout. It uses the same remove-then-register sequence and the same orientation
     * handling as the dialog, but places everything by fractions of the screen height.
     */
    void configLoginTokenPort(final JSCallback jsCallback, final Activity context, final String userAgreement, final String privacyAgreement, final String imageUrl, final String imageUrlWX, final int Logoheight, final int Logowidth) {
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();

        int port = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            port = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        updateScreenSize(context, port);
        // Example: on an 800 dp tall screen the number field sits at 200, the slogan at 240, the
        // login button at 320 and the privacy text at 440. This keeps them stacked top to bottom
        // in that order.
        int privacyOffsetY = (int) (mScreenHeightDp * 0.55f);
        int logBtnOffsetY = (int) (mScreenHeightDp * 0.4f);
        int numFieldOffsetY = (int) (mScreenHeightDp * 0.25f);
        // The slogan sits at this height. The "更换手机号" text is placed 26 dp below it.
        int sloganOffsetY = (int) (mScreenHeightDp * 0.3f);


        mAlicomAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mAlicomAuthHelper.quitLoginPage();
                            }
                        });
                        // The logo size is assigned directly as pixels, not converted with dp2px.
                        // The layout in R.layout.custom_full_port must give image_logo
                        // RelativeLayout params, or the cast fails.
                        ImageView imageView = (ImageView) findViewById(R.id.image_logo);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                        layoutParams.height = Logoheight;
                        layoutParams.width = Logowidth;
                        imageView.setLayoutParams(layoutParams);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // "https" is tested before "http" because every https URL also
                            // contains "http". Any string containing neither is treated as a
                            // drawable resource name.
                            if (imageUrl.contains("https")){
                                httpsImage(imageUrl,imageView);
                            }else if(imageUrl.contains("http")){
                                httpImage(imageUrl,imageView);
                            }else {
                                imageView.setImageResource(getDrawableId(context, imageUrl));
                            }
                        }
                        // This button sets isTaobao through showTBLogin and closes the page. Its
                        // verify-token result still reaches the script via the shared listener.
                        findViewById(R.id.im_tblogin).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                showTBLogin(jsCallback);
                                mAlicomAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build());

        ImageView wxLoginview = new ImageView(context);
        RelativeLayout.LayoutParams bodyParamWxLog = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dp2px(context, 44));
        bodyParamWxLog.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The image spans the width inside 36 dp side margins and sits 60 dp below the login
        // button. Example: a top margin of 380 dp on an 800 dp screen.
        bodyParamWxLog.setMargins(AppUtils.dp2px(context, 36), AppUtils.dp2px(context, logBtnOffsetY+60), AppUtils.dp2px(context, 36), 0);
        // imageUrlWX is only ever looked up as a drawable name; a name with no match yields id 0.
        wxLoginview.setImageResource(getDrawableId(context, imageUrlWX));
        wxLoginview.setLayoutParams(bodyParamWxLog);
        mAlicomAuthHelper.addAuthRegistViewConfig("tvWXLog", new AuthRegisterViewConfig.Builder()
                .setView(wxLoginview).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        showWechatLogin(jsCallback);
                        mAlicomAuthHelper.quitLoginPage();
                    }
                }).build());

        TextView tv_codeLogin = new TextView(context);
        RelativeLayout.LayoutParams bodyParamCodeLog = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 400 dp wide screen the text starts at 200-31 = 169 dp, so it sits roughly
        // centred, 26 dp below the slogan.
        bodyParamCodeLog.setMargins(AppUtils.dp2px(context, mScreenWidthDp/2 - 31), AppUtils.dp2px(context, sloganOffsetY+26), 0, 0);
        tv_codeLogin.setTextColor(Color.parseColor("#FF375F"));
        tv_codeLogin.setTextSize(12);
        tv_codeLogin.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_codeLogin.setText("更换手机号");
        tv_codeLogin.setLayoutParams(bodyParamCodeLog);
        mAlicomAuthHelper.addAuthRegistViewConfig("tvCodeLog", new AuthRegisterViewConfig.Builder()
                .setView(tv_codeLogin).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        showCodeLogin(jsCallback);
                        mAlicomAuthHelper.quitLoginPage();
                    }
                }).build());

        // The button width equals the full screen width, and the 36 dp left and right margins
        // match the image button below it, so both line up.
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()

                .setAppPrivacyOne("《用户协议》", userAgreement)
                .setAppPrivacyTwo("《隐私政策》", privacyAgreement)
                .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#FF375F"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(false)
                .setSloganOffsetY(sloganOffsetY)
                .setSloganTextSize(10)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSwitchAccHidden(true) // 是否隐藏原切换按钮

                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumFieldOffsetY(numFieldOffsetY)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyBefore("登录即代表同意")
                .setPrivacyEnd("，并使用本机号码登录")
                .setPageBackgroundPath("page_background_color")
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnText("手机号码一键登录")
                .setLogBtnHeight(44)
                .setLogBtnWidth(mScreenWidthDp)
                .setLogBtnMarginLeftAndRight(36)
                .setPrivacyOffsetY(privacyOffsetY)
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(port)
                .create());
    }

    /**
     * The bitmap is set from the loader's success callback. Errors and IO failures are ignored, so
     * the logo keeps whatever image the layout gave it.
     */
    private  void httpsImage(String urls, final ImageView imageView){
        HttpImage httpImage = new HttpImage();
        httpImage.GetHttpsImageInputStream(urls, new BaseCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) throws ParseException {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * Same as httpsImage but uses the plain-HTTP loader method.
     */
    private  void httpImage(String urls, final ImageView imageView){
        HttpImage httpImage = new HttpImage();
        httpImage.GetImageInputStream(urls, new BaseCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) throws ParseException {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and the catch also returns 0.
     * Passing 0 to setImageResource is how a missing name ends up clearing the image.
     */
    private int getDrawableId(Context context,String imageName){
        try {
            int imageId = context.getResources().getIdentifier(imageName,"drawable",context.getPackageName());
            Log.e("getDrawableId", "imageId="+imageId);
            return imageId;
        }catch (Exception e){
            return 0;
        }
    }


    /**
     * 更新屏幕宽高，获取对应的屏幕宽高，用于授权页适配
     *
     * @param context              上下文
     * @param requestedOrientation 屏幕方向
     */
    private void updateScreenSize(Activity context, int requestedOrientation) {
        // 获取屏幕的宽和高
        int mScreenWidthDp = AppUtils.px2dp(context, AppUtils.getPhoneWidthPixels(context));
        int mScreenHeightDp = AppUtils.px2dp(context, AppUtils.getPhoneHeightPixels(context));
        // The current display rotation lets non-portrait orientation requests still count as
        // portrait while the device is physically upright.
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();

        // BEHIND is replaced by the activity's own requested orientation, so the portrait test
        // below sees a concrete value.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            requestedOrientation = context.getRequestedOrientation();
        }
        // 竖屏类方向直接更新，其余方向只在旋转0或180度（竖直）时更新
        boolean portrait = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER
                || rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        // Example: a landscape request with rotation 90 fails every test, so the fields keep their
        // previous values (0 on first use). A SENSOR_PORTRAIT request always updates them.
        if (portrait) {
            this.mScreenWidthDp = mScreenWidthDp;
            this.mScreenHeightDp = mScreenHeightDp;
        }
    }

    /**
     * One dialog is created lazily with the Weex context and reused. Each call only changes the
     * message and shows it again.
     */
    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mWXSDKInstance.getContext());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);

        mProgressDialog.show();
    }

    /**
     * Safe to call before any dialog exists; both token callbacks call it before posting their
     * results.
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void destroy() {

    }
}
