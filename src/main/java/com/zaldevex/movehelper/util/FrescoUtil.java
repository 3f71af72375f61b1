/*
 * Builds a Fresco controller that loads the image at the given URI and starts animated images
 * playing as soon as they are ready.
 */
package com.zaldevex.movehelper.util;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * 图片加载
 */
public class FrescoUtil {

    public static DraweeController buildDraweeController(String uri) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
    }
}
