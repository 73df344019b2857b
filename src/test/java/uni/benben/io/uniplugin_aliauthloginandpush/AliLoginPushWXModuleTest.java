/*
 * Drives AliLoginPushWXModule under Robolectric: each test calls show() with JSON options, idles
 * the main looper so the number-auth helper's posted results run, then searches the Activity's
 * view tree and checks the events sent back to JS. An event is a JSONObject with a "type" and, for
 * helper results, a "ret" string holding the helper's own JSON, whose code is 600001 for an opened
 * page, 600000 for a token and 600002 for a failure.
 */
package uni.benben.io.uniplugin_aliauthloginandpush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliLoginPushWXModuleTest {
    /**
     * Relaxed JSON that fastjson accepts, with single quotes and unquoted keys; command 'login'
     * gives the dialog-style page with the register link and the phone and WeChat icons.
     */
    private static final String LOGIN = "{command: 'login', key: 'app-key', userAgreement: 'u', privacyAgreement: 'p'}";
    /**
     * Command 'loginActivity' gives the full page; imageurl and imageurlWx name drawables here,
     * and Logowidth 90 and Logoheight 120 come back unchanged as the logo's layout width and
     * height.
     */
    private static final String FULL_PAGE = "{command: 'loginActivity', key: 'app-key', userAgreement: 'u',"
            + " privacyAgreement: 'p', imageurl: 'icon_phone', imageurlWx: 'icon_wechat', Logoheight: 120, Logowidth: 90}";

    private Activity activity;
    private AliLoginPushWXModule module;
    /**
     * Every object the module passes to invokeAndKeepAlive, in arrival order; lastEvent reads the
     * newest.
     */
    private final List<JSONObject> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new AliLoginPushWXModule();
        // The module takes its host Activity from this instance, so it is set before any request.
        module.mWXSDKInstance = new WXSDKInstance(activity);
    }

    /** Calls show() as the host does; the SDK's results wait on the main looper. */
    private void request(String options) {
        module.show(JSON.parseObject(options), new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                events.add((JSONObject) data);
            }
        });
    }

    /**
     * Unlike request, idles the main looper afterwards, so posted helper results and the events
     * they cause have run before the test asserts.
     */
    private void show(String options) {
        request(options);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Results of a click are posted too, so the looper is idled here as well.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private JSONObject lastEvent() {
        return events.get(events.size() - 1);
    }

    /**
     * ret is itself a JSON string, so it is parsed a second time to read its code.
     */
    private static String code(JSONObject event) {
        return JSON.parseObject(event.getString("ret")).getString("code");
    }

    /**
     * The page's one-tap login button carries android.R.id.button1, so finding it tells whether
     * the page is attached to the Activity.
     */
    private boolean pageOpen() {
        return activity.findViewById(android.R.id.button1) != null;
    }

    /**
     * Pre-order walk that adds each view before its children, used because some checked views have
     * no id to find them by.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Returns the first TextView in pre-order whose text equals the string exactly, or null;
     * contentEquals compares against the CharSequence without needing a String.
     */
    private View withText(String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * The drawable's shadow records the resource it was loaded from; a view with no drawable gives
     * 0.
     */
    private static int imageResId(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private ImageView withImage(int resId) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof ImageView && imageResId((ImageView) view) == resId) {
                return (ImageView) view;
            }
        }
        return null;
    }

    @Test
    public void loginOpensTheDialogPageAndReportsTheToken() {
        // request does not idle, so the loading dialog opened by show() can be seen before the
        // posted result closes it.
        request(LOGIN);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse(loading.isShowing());

        assertNotNull(activity.findViewById(R.id.btn_close));
        assertNotNull(activity.findViewById(R.id.tv_regist));
        assertNotNull(withText("── 其他登录方式 ──"));
        assertNotNull(withImage(R.drawable.icon_phone));
        assertNotNull(withImage(R.drawable.icon_wechat));
        // Opening the page sends exactly one quickLogin event with 600001 before any button is
        // pressed.
        assertEquals(1, events.size());
        assertEquals("quickLogin", lastEvent().getString("type"));
        assertEquals("600001", code(lastEvent()));
        assertTrue(pageOpen());

        // Pressing the one-tap button yields a token result with 600000, after which the page is
        // gone.
        click(activity.findViewById(android.R.id.button1));
        assertEquals(2, events.size());
        assertEquals("quickLogin", lastEvent().getString("type"));
        assertEquals("600000", code(lastEvent()));
        assertFalse(pageOpen());
    }

    @Test
    public void loginActivityOpensTheFullPageWithTheLogo() {
        show(FULL_PAGE);
        ImageView logo = activity.findViewById(R.id.image_logo);
        assertEquals(90, logo.getLayoutParams().width);
        assertEquals(120, logo.getLayoutParams().height);
        assertEquals(R.drawable.icon_phone, imageResId(logo));
        assertEquals("600001", code(lastEvent()));

        // Records the phone-code link's left margin at the test's default SDK level, to compare
        // with the run at Android 8.0.
        int codeLoginLeft = ((ViewGroup.MarginLayoutParams) withText("更换手机号").getLayoutParams()).leftMargin;
        click(activity.findViewById(R.id.btn_back));
        assertFalse(pageOpen());

        // On Android 8.0 the page follows the upright host, and gets the same screen size.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field changed by reflection; the finally block restores it so
        // later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            module = new AliLoginPushWXModule();
            module.mWXSDKInstance = new WXSDKInstance(activity);
            show(FULL_PAGE);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(codeLoginLeft, ((ViewGroup.MarginLayoutParams) withText("更换手机号").getLayoutParams()).leftMargin);
    }

    @Test
    public void loginActivityLoadsAnHttpLogoAndKeepsTheOldOneOnAnError() throws Exception {
        // The served bytes come from a drawable file in the project, so the asserted width of 48
        // depends on that file.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_taobao.png"));
        final List<String> served = new ArrayList<>();
        // Port 0 lets the system choose a free port, read back through getAddress; a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only /logo.png is served; any other path gets 404 with length -1, which means no
                // body at all.
                boolean found = exchange.getRequestURI().getPath().equals("/logo.png");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
                if (found) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(png);
                }
                exchange.close();
                // The handler runs on the server's thread and records each path after closing the
                // exchange.
                synchronized (served) {
                    served.add(exchange.getRequestURI().getPath());
                }
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            show(FULL_PAGE.replace("icon_phone", base + "/logo.png"));
            ImageView logo = activity.findViewById(R.id.image_logo);
            // The download runs on another thread and posts back to the main looper, so this
            // sleeps and idles up to 100 times, about 5 s, until the logo no longer shows the
            // mytel_app_launcher drawable.
            for (int i = 0; i < 100 && imageResId(logo) == R.drawable.mytel_app_launcher; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(48, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

            show(FULL_PAGE.replace("icon_phone", base + "/missing.png"));
            logo = activity.findViewById(R.id.image_logo);
            // A 404 leaves nothing to wait for, so it waits a fixed 20 × 50 ms = 1 s, then checks
            // that the path was requested and the logo kept the mytel_app_launcher drawable.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertTrue(served.contains("/missing.png"));
            assertEquals(R.drawable.mytel_app_launcher, imageResId(logo));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void dialogPageChoicesReachJsAndClose() {
        // Each choice closes the page, so every choice is checked on a freshly shown one.
        show(LOGIN);
        click(activity.findViewById(R.id.tv_regist));
        assertEquals("register", lastEvent().getString("type"));
        // A register event carries no ret, unlike events that pass on a helper result.
        assertNull(lastEvent().get("ret"));
        assertFalse(pageOpen());

        show(LOGIN);
        click(withImage(R.drawable.icon_phone));
        assertEquals("accountLogin", lastEvent().getString("type"));
        assertFalse(pageOpen());

        show(LOGIN);
        click(withImage(R.drawable.icon_wechat));
        assertEquals("wechatLogin", lastEvent().getString("type"));
        assertEquals("600000", code(lastEvent()));
        assertFalse(pageOpen());

        // Showing again after the choices still sends quickLogin first, so the closes left the
        // module able to open the page again.
        show(LOGIN);
        assertEquals("quickLogin", lastEvent().getString("type"));
    }

    @Test
    public void fullPageChoicesReachJsAndClose() {
        show(FULL_PAGE);
        click(withText("更换手机号"));
        assertEquals("phoneCodeLogin", lastEvent().getString("type"));
        assertFalse(pageOpen());

        show(FULL_PAGE);
        click(activity.findViewById(R.id.im_tblogin));
        assertEquals("TBLogin", lastEvent().getString("type"));
        assertEquals("600000", code(lastEvent()));
        assertFalse(pageOpen());

        show(FULL_PAGE);
        click(withImage(R.drawable.icon_wechat));
        assertEquals("wechatLogin", lastEvent().getString("type"));
        assertFalse(pageOpen());

        show(FULL_PAGE);
        assertEquals("quickLogin", lastEvent().getString("type"));
    }

    @Test
    public void anEmptyKeyReportsTheFailureAndOpensNoPage() {
        // With an empty key the failure is passed on as a quickLogin event with 600002, no page
        // appears and the loading dialog is closed as well.
        show(LOGIN.replace("app-key", ""));
        assertEquals(1, events.size());
        assertEquals("quickLogin", lastEvent().getString("type"));
        assertEquals("600002", code(lastEvent()));
        assertFalse(pageOpen());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noCellularNetworkShowsTheToast() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network fails the cellular check, and the module answers with
        // a toast instead of a page.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        show(LOGIN);
        assertEquals("当前网络不支持，请检测蜂窝网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonActivityContextOrAnUnknownCommandDoesNothing() {
        // An unknown command, and then a context that is not an Activity, must leave no trace: no
        // events, page, dialog or toast.
        show("{command: 'logout', key: 'app-key'}");
        module.mWXSDKInstance = new WXSDKInstance(activity.getApplicationContext());
        show(LOGIN);
        assertTrue(events.isEmpty());
        assertFalse(pageOpen());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
