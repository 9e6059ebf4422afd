// Stand-in for Google Mobile Ads (AdSize): the smart banner is 32, 50 or 90 dp high, after the
// height of the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float hoeheDp = metrics.heightPixels / metrics.density;
        int bannerDp = hoeheDp <= 400 ? 32 : (hoeheDp <= 720 ? 50 : 90);
        return (int) (bannerDp * metrics.density);
    }
}
