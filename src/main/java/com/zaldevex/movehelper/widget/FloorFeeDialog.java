/*
 * A plain Dialog listing floor-fee options. The constructor builds the list from the given
 * strings, scrolls to the preselected one, wires row taps to the listener and wires cancel to a
 * plain dismiss. Callers set the heading through getTitleView after construction.
 */
package com.zaldevex.movehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;

import java.util.List;

/**
 * 楼层费选择框：标题加一列选项，点中一项即把选项文字和它在列表中的位置交给监听器并关闭。
 * 位置就是楼层数，0 为有电梯。
 */
public class FloorFeeDialog extends Dialog {

    public interface FloorFeeListener {
        void onFloorSelected(String floorDesc, int floor);
    }

    private TextView titleView;

    /**
     * selectedOption 为当前选中的选项文字，列表先滚到这一项；null 表示没有
     */
    public FloorFeeDialog(Context context, final FloorFeeListener listener, final List<String> options, String selectedOption) {
        super(context, R.style.TimePickerDialog);
        setContentView(R.layout.dialog_floor_fee);
        titleView = (TextView) findViewById(R.id.dialog_floorFee_tv_title);
        ListView optionList = (ListView) findViewById(R.id.dialog_floorFee_lv_options);
        // With this ArrayAdapter constructor the row layout must be a TextView, which the adapter
        // fills with each string.
        optionList.setAdapter(new ArrayAdapter<>(context, R.layout.item_floor_fee, options));
        if (selectedOption != null) {
            // indexOf finds the first equal string, so with duplicate options the list scrolls to
            // the first one.
            optionList.setSelection(options.indexOf(selectedOption));
        }
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The listener is called without a null check. Tapping the third row reports that
                // row's text and floor 2.
                listener.onFloorSelected(options.get(position), position);
                dismiss();
            }
        });
        findViewById(R.id.dialog_floorFee_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
    }

    public TextView getTitleView() {
        return titleView;
    }
}
