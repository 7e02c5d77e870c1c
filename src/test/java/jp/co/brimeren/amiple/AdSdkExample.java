package jp.co.brimeren.amiple;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.ads.YJAdRequestListener;
import jp.co.weltalin.android.ads.YJAdView;
import jp.co.weltalin.android.ads.YJEmgClient;
import jp.co.weltalin.android.ads.YJNativeAdClient;
import jp.co.weltalin.android.ads.data.YJAdSdkErrorInfo;

/**
 * The example of the jp.co.weltalin.android.ads library, which no screen of the app uses: it does a
 * host app's part (a banner on a screen, a native ad client, an emergency client), runs the main
 * looper until each listener has reported, prints the reports and releases the ads. The ad server
 * can't be had; its stand-in answers every request with no ad. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {

    @Test
    public void example() {
        for (String report : run(Robolectric.buildActivity(Activity.class).setup().get())) {
            System.out.println(report);
        }
    }

    /** Shows and loads the three kinds of ad on the host screen; returns what the listeners reported. */
    public static List<String> run(Activity host) {
        List<String> reports = new ArrayList<>();
        // On a device the manifest's INTERNET permission is granted at install; here the host grants it.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.INTERNET);

        YJAdView banner = new YJAdView(host, "YOUR_BANNER_AD_UNIT_ID");
        banner.setAccessToken("YOUR_ACCESS_TOKEN");
        banner.setYJAdRequestListener(new Report("banner", reports, () -> banner.getChildCount() + " views"));
        host.setContentView(banner);
        banner.loadAd();

        YJNativeAdClient natives = new YJNativeAdClient(host, "YOUR_NATIVE_AD_UNIT_ID");
        natives.setAccessToken("YOUR_ACCESS_TOKEN");
        natives.setYJAdRequestListener(new Report("native", reports, () -> {
            int count = 0;
            for (; natives.hasNext(); count++) {
                natives.next();
            }
            return count + " ads";
        }));
        natives.loadAd();

        YJEmgClient emergency = new YJEmgClient(host, "YOUR_EMG_AD_UNIT_ID");
        emergency.setInAppBrowser(new Intent(Intent.ACTION_VIEW), "url");
        emergency.setYJAdRequestListener(new Report("emergency", reports, () -> "earthquake " + emergency.hasMem()
                + ", tsunami " + emergency.hasMem2() + ", emergency " + emergency.hasMem3()));
        emergency.loadAd();

        long deadline = System.currentTimeMillis() + 10000;
        while (reports.size() < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        banner.destroy();
        natives.destroy();
        emergency.destroy();
        return reports;
    }

    /** Records each callback as "name: callback (what the client then holds)". */
    private static class Report implements YJAdRequestListener {
        private final String name;
        private final List<String> reports;
        private final Callable<String> holds;

        Report(String name, List<String> reports, Callable<String> holds) {
            this.name = name;
            this.reports = reports;
            this.holds = holds;
        }

        @Override
        public void onLoaded() {
            add("onLoaded");
        }

        @Override
        public void onFailed(YJAdSdkErrorInfo errorInfo) {
            add("onFailed " + errorInfo.getMessage());
        }

        @Override
        public void onNotExistAvailableAd() {
            add("onNotExistAvailableAd");
        }

        private void add(String callback) {
            try {
                reports.add(name + ": " + callback + " (" + holds.call() + ")");
            } catch (Exception e) {
                reports.add(name + ": " + callback + " (" + e + ")");
            }
        }
    }
}
