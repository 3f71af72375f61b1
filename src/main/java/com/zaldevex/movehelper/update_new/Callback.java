/*
 * Single-method hook that hands one result back to its caller.
 */
package com.zaldevex.movehelper.update_new;

public interface Callback<ResultType> {
    void callback(ResultType result);
}
