// Stand-in support shared by the ad SDK stand-ins (AdMob, AppLovin MAX, Pangle, Meta, Mintegral, Kwai, Bigo,
// myTarget, Yandex, TradPlus, BidMachine, MC SDK): load answers from ad-prices.properties, one full-screen placeholder.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.InputStream;
import java.util.Properties;

public final class AdStandIn {
    /** Tag of the shared full-screen placeholder; tapping it closes the ad. */
    public static final String TAG = "ad-standin";
    private static final Properties PRICES = new Properties();

    static {
        try (InputStream in = AdStandIn.class.getClassLoader().getResourceAsStream("ad-prices.properties")) {
            if (in != null) PRICES.load(in);
        } catch (Exception ignored) {
        }
    }

    public interface Ok { void loaded(double price); }
    public interface Fail { void failed(int code, String msg); }

    private AdStandIn() {}

    /**
     * Answers a load on the main looper: ok with the unit's eCPM from the settings (0 when not listed), or
     * fail (code 3, no fill) for an empty unit or one the settings mark unknown ("-"). "price@ms" answers after ms.
     */
    public static void load(String unit, Ok ok, Fail fail) {
        String[] entry = (unit == null || unit.isEmpty() ? "-" : PRICES.getProperty(unit, "0")).split("@");
        long delay = entry.length > 1 ? Long.parseLong(entry[1].trim()) : 0;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (entry[0].trim().equals("-")) fail.failed(3, "no fill: " + unit);
            else ok.loaded(Double.parseDouble(entry[0].trim()));
        }, delay);
    }

    /**
     * Puts up the one shared placeholder naming the ad over the activity and runs shown; tapping it takes it
     * down and runs closed. False (nothing shown) when ctx is no live Activity.
     */
    public static boolean show(Object ctx, String label, Runnable shown, Runnable closed) {
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) return false;
        ViewGroup root = (ViewGroup) ((Activity) ctx).getWindow().getDecorView();
        View old = root.findViewWithTag(TAG);
        if (old != null) root.removeView(old);
        TextView v = view((Activity) ctx, label);
        v.setTag(TAG);
        v.setBackgroundColor(Color.BLACK);
        v.setTextColor(Color.WHITE);
        v.setOnClickListener(x -> {
            root.removeView(v);
            closed.run();
        });
        root.addView(v, new ViewGroup.LayoutParams(-1, -1));
        shown.run();
        return true;
    }

    /** A plain view naming the ad (banners, native ads). */
    public static TextView view(Context ctx, String label) {
        TextView v = new TextView(ctx);
        v.setText(label);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    /** The application, for SDK objects made without a context (as the SDKs keep the one given at init). */
    public static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Revenue of one impression in micros for an eCPM price. */
    public static long micros(double price) {
        return Math.round(price * 1000);
    }
}
