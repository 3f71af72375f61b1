// Stand-in for Mob ShareSDK (cn.sharesdk.framework.Platform), which no registry serves. Own code,
// only the members the app calls. It shares nothing: share() reports the outcome to the
// PlatformActionListener on the calling thread, onError when the platform's client is missing
// (see checkClient), otherwise onComplete.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // With no listener set this returns without acting, whereas ShareSDK's Platform still
        // performs the share and simply reports no callback.
        if (listener == null) return;
        Throwable error = checkClient();
        if (error != null) {
            listener.onError(this, ACTION_SHARE, error);
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** Returns the error to report when the platform cannot share, or null. */
    protected Throwable checkClient() {
        return null;
    }

    /** Whether an app with this package is installed, asked of Android's PackageManager. */
    protected static boolean isInstalled(String packageName) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static class ShareParams {
        /**
         * Values are only stored and share() never reads them, whereas ShareSDK builds the share
         * from them.
         */
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) { params.put("title", title); }
        public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
        public void setText(String text) { params.put("text", text); }
        public void setUrl(String url) { params.put("url", url); }
        public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
        public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
        public void setShareType(int shareType) { params.put("shareType", shareType); }
    }
}
