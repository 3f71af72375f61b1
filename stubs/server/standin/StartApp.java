/*
 * The start: `mvn test -Dtest=StartApp` runs the app as Android would, under Robolectric. The
 * application (ApplicationMH) comes from the manifest, then the manifest's launcher activity
 * starts, against the stand-in backend on 127.0.0.1; the screen it leads to is written to
 * target/start.png.
 */
package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer backend = Host.startBackend();
        try {
            Activity activity = Host.launch();
            Host.run(3000);
            Activity next = Host.next();
            if (next != null) {
                activity = next;
                Host.run(1000);
            }
            File png = Host.screenshot(activity, new File("target/start.png"));
            System.out.println("Shown: " + activity.getClass().getName() + ", screen at " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
