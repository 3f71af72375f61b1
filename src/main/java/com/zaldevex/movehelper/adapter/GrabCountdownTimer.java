/*
 * Counts down on a TextView until an order can be grabbed. The constructor starts the timer, and
 * each tick writes the whole seconds left. When it finishes, the view shows the grab label on a
 * blue background and the adapter is asked to redraw. setCancelled(true) stops the timer at once,
 * and each tick also checks the flag, so a tick arriving after cancellation cancels again instead
 * of writing text.
 */
package com.zaldevex.movehelper.adapter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.zaldevex.movehelper.util.LogUtils;

public class GrabCountdownTimer extends CountDownTimer {
    private TextView textView;
    private final BaseListAdapter adapter;
    /**
     * This is written by setCancelled and read on every tick.
     */
    private volatile boolean cancelled = false;

    public GrabCountdownTimer(long millisInFuture, long countDownInterval, TextView tv, BaseListAdapter adapter) {
        super(millisInFuture, countDownInterval);
        textView = tv;
        this.adapter = adapter;
        // Because start() is called here, the countdown is already running when the constructor
        // returns.
        this.start();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        if (cancelled) {
            this.cancel();
        }
    }

    @Override
    public void onFinish() {
        textView.setText("抢单");
        textView.setBackgroundColor(Color.parseColor("#4996FE"));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogUtils.debug("TimeCountdown", "onTick textView :  " + textView.toString());
        LogUtils.debug("TimeCountdown", "onTick this :  " + this.toString());
        if (!cancelled) {
            // Integer division truncates, so 4999 ms left shows as 4s.
            textView.setText(millisUntilFinished / 1000 + "s 后可以抢单");
        } else {
            this.cancel();
        }
    }
}
