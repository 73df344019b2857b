package uni.benben.io.uniplugin_aliauthloginandpush;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uni.benben.io.uniplugin_aliauthloginandpush.Info.Constants;

/**
 * The start example: plays the uni-app app's part. It creates the module on an Activity, calls
 * show() with the JSON in the system property "options", presses the page's one-tap login button and
 * prints each event that reaches JS. Left out of the test run; run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliLoginPushWXModule module = new AliLoginPushWXModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        String options = System.getProperty("options", "{\"command\": \"loginActivity\", \"key\": \""
                + Constants.ALI_AUTH_INFO_KEY + "\", \"userAgreement\": \"https://example.com/user\","
                + " \"privacyAgreement\": \"https://example.com/privacy\", \"imageurl\": \"mytel_app_launcher\","
                + " \"imageurlWx\": \"icon_wechat\", \"Logoheight\": 160, \"Logowidth\": 160}");
        System.out.println("show(" + options + ")");
        module.show(JSON.parseObject(options), new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("JS callback: " + data);
            }
        });
        shadowOf(getMainLooper()).idle();
        View loginButton = activity.findViewById(android.R.id.button1);
        if (loginButton != null) {
            System.out.println("pressing the one-tap login button");
            loginButton.performClick();
            shadowOf(getMainLooper()).idle();
        }
    }
}
