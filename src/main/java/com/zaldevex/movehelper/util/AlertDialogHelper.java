/*
 * Builds confirm dialogs that use the R.style.AlertDialogCustom theme. A caller gets a Builder
 * from create or createWithTitle and chains setters, which only record values in its fields. A
 * final call to create() turns those values into an AlertDialog. The positive button is always
 * added and runs the confirm listener after dismissing. A negative button is added unless
 * hideCancelButton was called. All setters must run before create(), because the dialog reads the
 * fields only at that moment.
 */
package com.zaldevex.movehelper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;

public class AlertDialogHelper {
	public static Builder create(Activity activity) {
		return new Builder(activity);
	}

	public static Builder createWithTitle(Activity activity, String title, String message) {
		return new Builder(activity, title, message);
	}

	/**
	 * Callback with no arguments, run only after the pressed button has dismissed the dialog.
	 */
	public interface ClickListener {
		public void onClick();
	}

	public static final class Builder {
		private Activity activity;
		private String title;
		private String message;
		/**
		 * Default button labels; setNegativeText and setPositiveText replace them before create()
		 * reads them.
		 */
		private String negativeText = "取消";
		private String positiveText = "确定";
		private ClickListener positiveListener;
		private ClickListener negativeListener;

		private View contentView;

		private boolean singleButton = false;// 是否是单按钮

		private int themeResId = R.style.AlertDialogCustom;

		private boolean cancelable = true;// 点击外部是否可以返回

		/**
		 * Title and message start as null here; only the message can be filled in later, because
		 * the builder has no title setter.
		 */
		private Builder(Activity activity) {
			this.activity = activity;
		}

		private Builder(Activity activity, String title, String message) {
			this.activity = activity;
			this.title = title;
			this.message = message;
		}

		public Builder hideCancelButton(){
			singleButton = true;
			return this;
		}

		public Builder setView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setOnConfirmListener(ClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeText(String text) {
			this.negativeText = text;
			return this;
		}

		public Builder setPositiveText(String text) {
			this.positiveText = text;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Builds the dialog from the current field values in one chain: theme, title, message,
		 * cancelable flag, optional custom view and positive button.
		 */
		public AlertDialog create() {
			Builder that = this;

			AlertDialog.Builder _builder = new AlertDialog.Builder(activity, themeResId).setTitle(title).setMessage(message).setCancelable(that.cancelable).setView(contentView).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					// Reached before dismiss and the listener, so an exception in the listener
					// cannot skip it.
					VdsAgent.onClick(this, dialog, which);
				    // The listener runs with the dialog already closed; a null listener makes the
				    // button just close it.
				    dialog.dismiss();
					if(positiveListener != null) {
						positiveListener.onClick();
					}
				}
			});
			// With singleButton set no negative button is added, so only the positive button
			// remains.
			if (singleButton){
			}else {
				_builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						dialog.dismiss();
						if (negativeListener != null) {
							negativeListener.onClick();
						}
					}
				});
			}
			// Each call returns a new AlertDialog, which is not shown until the caller calls
			// show().
			return _builder.create();
		}
	}
}
