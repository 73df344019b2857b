/*
 * Scales between dp and pixels by the context's display density, rounding to the nearest int, and
 * reports the screen's pixel width and height.
 */
package uni.benben.io.uniplugin_aliauthloginandpush;

import android.content.Context;

/**
 * Screen sizes and dp/px conversions for laying out the auth page.
 */
public class AppUtils {

    public static int dp2px(Context context, float dp) {
        // With density 2.75, 10 dp gives round(27.5) = 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
