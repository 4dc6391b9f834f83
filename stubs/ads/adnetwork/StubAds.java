package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not rebuilt here: a banner is a plain view with the word
 * "Ad", and an interstitial only logs that it was shown.
 */
public class StubAds {
    public static final String TAG = "StubAds";

    public static void showInterstitial(Context context) {
        Log.i(TAG, "interstitial shown");
    }

    public static class Banner extends TextView {
        public Banner(Context context) {
            super(context);
            setText("Ad");
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.LTGRAY);
            setTextColor(Color.BLACK);
        }

        /** Calls onLoaded on the main thread once the banner is ready to show. */
        public void load(Runnable onLoaded) {
            new Handler(Looper.getMainLooper()).post(onLoaded);
        }
    }
}
