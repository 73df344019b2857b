// Stand-in for the carrier number-authentication SDK's helper (a sign-in service that can't be had
// here): no carrier is asked. With a key and a cellular network it shows a plain auth page on the
// Activity and answers with tokens made on this device; results reach the listener on the main thread.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the SDK, which opens its own auth screen and asks the carrier, getLoginToken here adds a
 * plain view to the given context, cast to Activity, and the login button answers with a random
 * UUID; the timeout arguments of getLoginToken and getVerifyToken are ignored, so no result ever
 * comes from a timeout.
 */
public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthRegisterXmlConfig> mXmlConfigs = new ArrayList<>();
    private final List<AuthRegisterViewConfig> mViewConfigs = new ArrayList<>();
    private Context mContext;
    private TokenResultListener mListener;
    private String mKey;
    private AuthUIConfig mUIConfig = new AuthUIConfig.Builder().create();
    private View mPage;

    /** One shared helper; the latest listener gets every result. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mContext = context;
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthSDKInfo(String key) {
        mKey = key;
    }

    /** True when the active network is a cellular one. */
    public boolean checkEnvAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        mXmlConfigs.add(config);
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        mViewConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        mViewConfigs.clear();
    }

    /** Shows the auth page; its one-tap login button answers with a login token. */
    public void getLoginToken(Context context, int timeout) {
        if (reportFailure()) {
            return;
        }
        final Activity activity = (Activity) context;
        quitLoginPage();
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundResource(drawableId(activity, mUIConfig.pageBackgroundPath));
        for (AuthRegisterXmlConfig config : mXmlConfigs) {
            View view = LayoutInflater.from(activity).inflate(config.layoutId, page, false);
            page.addView(view);
            config.delegate.setRootView(view);
            config.delegate.onViewCreated(view);
        }
        RelativeLayout body = new RelativeLayout(activity);
        for (final AuthRegisterViewConfig config : mViewConfigs) {
            if (config.customInterface != null) {
                config.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        config.customInterface.onClick(activity);
                    }
                });
            }
            body.addView(config.view);
        }
        page.addView(body);
        Button loginButton = new Button(activity);
        loginButton.setId(android.R.id.button1);
        loginButton.setText(mUIConfig.logBtnText);
        loginButton.setBackgroundResource(drawableId(activity, mUIConfig.logBtnBackgroundPath));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(true, "600000", "获取token成功", UUID.randomUUID().toString());
            }
        });
        page.addView(loginButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPage = page;
        report(true, "600001", "唤起授权页成功", null);
    }

    /** Answers with a verify token, with no page. */
    public void getVerifyToken(int timeout) {
        if (!reportFailure()) {
            report(true, "600000", "获取token成功", UUID.randomUUID().toString());
        }
    }

    public void quitLoginPage() {
        if (mPage != null && mPage.getParent() != null) {
            ((ViewGroup) mPage.getParent()).removeView(mPage);
        }
        mPage = null;
    }

    /** Reports a failure when there is no key or no cellular network; true when it did. */
    private boolean reportFailure() {
        if (TextUtils.isEmpty(mKey)) {
            report(false, "600002", "no SDK key set", null);
        } else if (!checkEnvAvailable()) {
            report(false, "600002", "no cellular network", null);
        } else {
            return false;
        }
        return true;
    }

    private void report(final boolean success, String code, String msg, String token) {
        JSONObject ret = new JSONObject();
        ret.put("code", code);
        ret.put("msg", msg);
        if (token != null) {
            ret.put("token", token);
        }
        final String text = ret.toJSONString();
        final TokenResultListener listener = mListener;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onTokenSuccess(text);
                } else {
                    listener.onTokenFailed(text);
                }
            }
        });
    }

    private static int drawableId(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
