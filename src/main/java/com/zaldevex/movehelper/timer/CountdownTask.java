/*
 * A TimerTask that lowers remainingSeconds by one on each run and reports the new value to an
 * optional listener. The count is volatile, so setRemainingSeconds from another thread is seen by
 * the timer thread. Nothing stops the count at zero.
 */
package com.zaldevex.movehelper.timer;

import java.util.TimerTask;

public class CountdownTask extends TimerTask{
	private volatile long remainingSeconds;

	private TickListener tickListener;

	public interface TickListener {
		public void onTick(long remainingSeconds);
	}

	public CountdownTask(long remainingSeconds) {
		this.remainingSeconds = remainingSeconds;
	}

	public void setRemainingSeconds(long remainingSeconds) {
		this.remainingSeconds = remainingSeconds;
	}

	public void setTickListener(TickListener tickListener) {
		this.tickListener = tickListener;
	}

	@Override
	public void run() {
		remainingSeconds--;
		if (tickListener != null) {
			tickListener.onTick(remainingSeconds);
		}
	}

}
