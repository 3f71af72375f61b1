/*
 * The host's part: Android's package manager gives every installed app a native library
 * folder (ApplicationInfo.nativeLibraryDir); Robolectric leaves it null, and SoLoader (through
 * Fresco.initialize in ApplicationMH) needs it. This shadow, named in robolectric.properties,
 * sets it as a device would: <dataDir>/lib.
 */
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.LoadedApk;
import android.content.pm.ApplicationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLoadedApk;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;

@Implements(value = LoadedApk.class, isInAndroidSdk = false)
public class HostLoadedApk extends ShadowLoadedApk {

    @RealObject
    private LoadedApk realLoadedApk;

    @Implementation
    public ApplicationInfo getApplicationInfo() {
        ApplicationInfo info = reflector(LoadedApkDirect.class, realLoadedApk).getApplicationInfo();
        if (info != null && info.nativeLibraryDir == null && info.dataDir != null) {
            info.nativeLibraryDir = new File(info.dataDir, "lib").getPath();
        }
        return info;
    }

    @ForType(LoadedApk.class)
    interface LoadedApkDirect {
        @Direct
        ApplicationInfo getApplicationInfo();
    }
}
