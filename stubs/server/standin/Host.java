/*
 * The host's part for this app under Robolectric, used by the start (StartApp) and the tests:
 * runs the stand-in backend and points the app's settings (AppConstants) at it, waits on the
 * main looper the way a device's would run, and renders the screen shown to a PNG.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zaldevex.movehelper.base.AppConstants;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

public class Host {

    private static StandInServer server;

    /**
     * Starts the stand-in backend, or resets the one already running (the app keeps its first
     * base URL for the whole process), and points the app's hosts at it.
     */
    public static StandInServer startBackend() throws IOException {
        if (server == null) {
            server = new StandInServer();
        } else {
            server.reset();
        }
        clearLeftovers();
        AppConstants.readBaseUrl = server.baseUrl();
        AppConstants.imageHostUrl = server.baseUrl();
        AppConstants.updateUrl = server.baseUrl() + "api/appversion/getVersionInfo.do";
        AppConstants.partnerHostUrl = server.baseUrl() + "partner";
        AppConstants.testPageUrl = server.baseUrl() + "partner";
        return server;
    }

    /**
     * A new process starts without these; in one test process the libraries' statics outlive the
     * test that set them: a click debounce whose re-enabling post died with that test's main
     * looper, the broadcast receivers of its screens, the file roots of its folders.
     */
    private static void clearLeftovers() {
        try {
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            setStatic(LocalBroadcastManager.class, "mInstance", null);
            setStatic(FileProvider.class, "sCache", new HashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds; false after timeoutMs. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper for the given time. */
    public static void run(long ms) {
        waitFor(() -> false, ms);
    }

    /** Starts the activity the app's launcher intent names, as the launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names (for one the app started, take it from the shadow application). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start, started; null when none. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /** Draws the activity's window to a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
