/* Stand-in for the ad SDK's imark placeholder: a small solid grey square until the real imark image is set. */
package jp.co.weltalin.android.ads.factory;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PlaceholderFactory {

    private static final int SIZE = 16;

    public static Bitmap createPlaceholder() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return bitmap;
    }
}
