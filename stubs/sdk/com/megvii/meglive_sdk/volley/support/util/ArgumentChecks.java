/*
 * Stand-in (own code) for the argument checks of the MegLive SDK's bundled volley support code,
 * which is served by no registry. Only the member TextBuffer calls.
 */
package com.megvii.meglive_sdk.volley.support.util;

public final class ArgumentChecks {

    public static int checkNotNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return value;
    }
}
