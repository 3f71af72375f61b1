/*
 * Shows a three-wheel picker of day, hour and minute for choosing an appointment time, and reports
 * the choice to a listener. The caller passes the wheel values, the current day key and an
 * "hour:minute" time. onCreate inflates the layout, and the fill methods copy each list into its
 * wheel and find the preselected index. The wheels' select callbacks keep three index fields
 * current. Confirm joins the chosen day label, hour and minute into one string, hands it to the
 * listener with the indices, and closes the dialog.
 */
package com.zaldevex.movehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.Day;

import java.util.ArrayList;
import java.util.List;

public class AppointmentTimeDialog extends Dialog {
	private String result = "";
	/**
	 * Compared with each Day's getDay(), not its show label, to find the preselected day.
	 */
	private String selectedDay = "";
	/**
	 * Expected as "hour:minute"; the fill methods split it on the colon to preselect the hour and
	 * minute wheels.
	 */
	private String selectedTime = "";
	private TextView chooseText;
	private List<Day> days;
	private List<String> hours ;
	private List<String> minutes ;
	private Context context;
	
	private OnTimeSelectedListener listener;
	private String title;
	
	public interface OnTimeSelectedListener {
		/**
		 * The indices point into the caller's day, hour and minute lists, never into the blank
		 * padding of the wheels.
		 */
		void onTimeSelected(String result, int dayIndex, int hourIndex, int minuteIndex);
	}
	
	/**
	 * The lists are kept by reference. The wheels are only filled from them later, in onCreate.
	 */
	public AppointmentTimeDialog(Context context,
             OnTimeSelectedListener listener, String title,String selectedDay,String selectedTime,List<Day> days, List<String> hours, List<String> minutes) {
		super(context, R.style.TimePickerDialog);
		this.context = context;
		this.listener = listener;
		this.selectedDay = selectedDay;
		this.selectedTime = selectedTime;
		this.title = title;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
	}
	
	private void initViews(View view) {
		bindViews(view);
		bindButtons(view);
		
		setContentView(view);
	}

    /**
     * Adds each day's show label to the wheel list and sets dayIndex to the entry whose getDay()
     * equals selectedDay. With several matches the last one wins. With none, dayIndex keeps its
     * value, which is 0 at first.
     */
    private void fillDays(List<String> days_string) {
        try {
            if(this.days!=null){
				for (int i = 0; i < days.size(); i++) {
					if(selectedDay.equals(days.get(i).getDay())){
						dayIndex = i;
					}
					days_string.add(days.get(i).getShowDay());
				}
			}
        } catch (Exception e) {
            // Any exception, such as a null selectedDay, ends the loop with a toast, and the
            // entries added so far stay in the list.
            Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
        }
        // Four blank entries are always appended, even after an exception. The select callbacks
        // map a stop on them back to the last real entry.
        days_string.add("");
        days_string.add("");
        days_string.add("");
        days_string.add("");
    }

	private void fillHours(List<String> h) {
		try {
			if(hours!=null){
				for (int i = 0; i < hours.size(); i++) {
					// For selectedTime "09:30" the hour part is "09", so the entry equal to "09"
					// becomes hourIndex.
					if(hours.get(i).equals(selectedTime.split(":")[0])){
						hourIndex = i;
					}
					h.add(hours.get(i));
				}
			}
		} catch (Exception e) {
			Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
		}
		h.add("");
		h.add("");
		h.add("");
		h.add("");
	}

	private void fillMinutes(List<String> m) {
		try {
			if(minutes!=null){
				for (int i = 0; i < minutes.size(); i++) {
					// If selectedTime has no ':', no minute is matched and the index stays at its
					// current value.
					if(selectedTime.split(":").length > 1 && minutes.get(i).equals(selectedTime.split(":")[1])){
						minuteIndex = i;
					}
					m.add(minutes.get(i));
				}
			}
		} catch (Exception e) {
			Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
		}
		m.add("");
		m.add("");
		m.add("");
		m.add("");
	}
	/**
	 * Wheel positions. The fill methods set them as the preselection, and each picker's select
	 * callback updates them, kept on the last real entry when the wheel stops on the padding.
	 */
	private int dayIndex;
	private int hourIndex;
	private int minuteIndex;

	TimePickerView_New dayPicker,hourPicker,minutePicker;
	private void bindViews(View view) {
		dayPicker = (TimePickerView_New)view.findViewById(R.id.tpv_day);
		hourPicker = (TimePickerView_New)view.findViewById(R.id.tpv_hour);
		minutePicker = (TimePickerView_New)view.findViewById(R.id.tpv_minute);
		chooseText = (TextView)view.findViewById(R.id.tv_choose);
		chooseText.setText(title);
        //给日期滚轮填充数据

		ArrayList<String> h = new ArrayList<String>();
		ArrayList<String> m = new ArrayList<String>();
        ArrayList<String> days_string = new ArrayList<String>();
        fillDays(days_string);
        //给时间滚轮填充数据
		fillHours(h);
		fillMinutes(m);
		// The preselection index comes from the fill methods, so they must run before setData.
		dayPicker.setData(days_string, dayIndex);
		dayPicker.setOnSelectListener(new TimePickerView_New.OnSelectListener() {
			@Override
			public void onSelect(String text, int index) {
				// With three days the wheel holds seven entries, so stopping on index 5 gives
				// min(5, 2) = 2.
				dayIndex = Math.min(index, days.size() - 1);
			}
		});
		hourPicker.setData(h, hourIndex);
		hourPicker.setOnSelectListener(new TimePickerView_New.OnSelectListener() {
			@Override
			public void onSelect(String text, int index) {
				hourIndex = Math.min(index, hours.size() - 1);
			}
		});
		minutePicker.setData(m, minuteIndex);
		minutePicker.setOnSelectListener(new TimePickerView_New.OnSelectListener() {
			@Override
			public void onSelect(String text, int index) {
				minuteIndex = Math.min(index, minutes.size() - 1);
			}
		});
	}

	public void bindButtons(View view) {
		Button confirm = (Button) view.findViewById(R.id.btn_confirm);
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// With hours "09" and minutes "30" selected, the result is the day label, two
				// spaces, then "09:30".
				result = days.get(dayIndex).getShowDay()+"  "+hours.get(hourIndex)+":"+minutes.get(minuteIndex);
				if (TextUtils.isEmpty(result)) {
					Toast toast = Toast.makeText(context, "您还未选择时间", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast((Toast) toast);
					}
				} else {
					listener.onTimeSelected(result,dayIndex,hourIndex,minuteIndex);
				}
				// The dialog closes after confirm in either branch.
				dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_appointment_time_timepicker, null);
		initViews(view);
	}
}
