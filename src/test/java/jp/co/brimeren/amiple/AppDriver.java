package jp.co.brimeren.amiple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Does the host's part for the app under Robolectric: starts activities as the system would, runs
 * the main looper while the app's requests come back from their worker threads, follows every
 * activity the app starts, and reports the screen it is on.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The intent each activity was started with, to hand its result back to the one under it. */
    private final Map<Activity, Intent> startedWith = new HashMap<>();

    /** Starts the activity the intent names, as a tap on the launcher or a link would. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!controllers.isEmpty()) {
                controllers.get(controllers.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            startedWith.put(controller.get(), intent);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    /** Leaves the app: the newest activity is paused and stopped, then every started one is destroyed. */
    public void close() {
        if (!controllers.isEmpty()) {
            controllers.get(controllers.size() - 1).pause().stop();
        }
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).destroy();
        }
        controllers.clear();
    }

    /** Runs the app until the condition holds; fails after timeoutMillis of real time. */
    public void settleUntil(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not get there; it shows:\n" + describe());
            }
            step();
        }
    }

    /** Runs the app for a while of real time, following what it starts. */
    public void settle(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            step();
        }
    }

    private void step() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A finished activity on top goes away and the one under it comes back, as the system does.
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        if (controllers.size() > 1 && top.get().isFinishing()) {
            controllers.remove(top);
            top.pause().stop().destroy();
            ActivityController<? extends Activity> under = controllers.get(controllers.size() - 1);
            while (controllers.size() > 1 && under.get().isFinishing()) {
                controllers.remove(under);
                under.destroy();
                under = controllers.get(controllers.size() - 1);
            }
            if (!under.get().isFinishing()) {
                // A result that the finished activity set goes back to the one under it first.
                if (shadowOf(top.get()).getResultIntent() != null) {
                    shadowOf(under.get()).receiveResult(startedWith.get(top.get()), shadowOf(top.get()).getResultCode(),
                            shadowOf(top.get()).getResultIntent());
                }
                under.restart().resume();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            start(next);
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The newest activity that has not finished. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return controllers.get(controllers.size() - 1).get();
    }

    /** The shown dialog, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The screen: its activity, its fragments and the texts it shows, a dialog's too. */
    public String describe() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("activity: " + activity.getClass().getSimpleName() + "\n");
        if (activity instanceof FragmentActivity) {
            out.append("fragments:");
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                appendFragment(out, fragment, " ");
            }
            out.append("\n");
        }
        out.append("texts: ").append(texts(activity.getWindow().getDecorView())).append("\n");
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append("\n");
        }
        return out.toString();
    }

    /** The texts the current screen shows. */
    public List<String> texts() {
        return texts(current().getWindow().getDecorView());
    }

    /** The shown view whose text, trimmed, is the given one; null when there is none. */
    public static View find(View view, String text) {
        return shown(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
    }

    /** The first shown view, depth first, that passes the test; null when there is none. */
    public static View shown(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row at the position of the list, scrolled into view and laid out. */
    public View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 15000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger's tap on the list row that holds the view, for lists that tell their rows' taps
     * apart by touch.
     */
    public static void tapRow(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The host's part in the capture dialog's gallery choice: the picker hands back a picture. */
    public void pickFromGallery() throws IOException {
        settleUntil(() -> dialog() != null && dialog().findViewById(R.id.btnGallery) != null, 15000);
        dialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity host = shadowOf(current());
        settleUntil(() -> host.peekNextStartedActivityForResult() != null, 15000);
        Intent request = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        File photo = new File(current().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The texts that the view shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** Writes the current screen as a PNG. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void appendFragment(StringBuilder out, Fragment fragment, String indent) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        out.append(indent).append(fragment.getClass().getSimpleName());
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        if (!children.isEmpty()) {
            out.append("[");
            for (Fragment child : children) {
                appendFragment(out, child, " ");
            }
            out.append(" ]");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
