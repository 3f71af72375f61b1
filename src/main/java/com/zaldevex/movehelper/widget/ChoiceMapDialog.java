/*
 * A bottom-aligned DialogFragment offering two map choices through one shared instance. The caller
 * sets a listener and shows the dialog; a tap dismisses it and reports 1 or 2. onCreateDialog
 * drops the title, onCreateView wires the three buttons and styles the window, and onResume
 * stretches the window to screen width.
 */
package com.zaldevex.movehelper.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.util.ScreenUtil;

/**
 * 选择导航地图：百度地图 (mapType 1) 或 高德地图 (mapType 2)。The choice goes to the listener and
 * the dialog closes.
 */
public class ChoiceMapDialog extends DialogFragment {

    /**
     * One shared instance, like NavigateDialog. setMapChoiceListener replaces the listener of an
     * earlier open.
     */
    private static ChoiceMapDialog instance = new ChoiceMapDialog();

    public static ChoiceMapDialog getInstance() {
        return instance;
    }

    private MapChoiceListener mapChoiceListener;

    public interface MapChoiceListener {
        void onMapChoice(int mapType);
    }

    public void setMapChoiceListener(MapChoiceListener listener) {
        this.mapChoiceListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choice_map, container, false);
        view.findViewById(R.id.choiceMap_tv_baidu).setOnClickListener(v -> onMapClicked(1));
        view.findViewById(R.id.choiceMap_tv_gaode).setOnClickListener(v -> onMapClicked(2));
        view.findViewById(R.id.choiceMap_tv_cancel).setOnClickListener(v -> dismiss());

        // getDialog() already exists here, because a DialogFragment creates its dialog before
        // inflating the view.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.screeningDialog);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // An opaque white decor view with zero padding lets the content span the full width, with
        // none of the default dialog inset.
        window.getDecorView().setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        return view;
    }

    private void onMapClicked(int mapType) {
        // The dialog is dismissed first, then the listener runs. A fragment the system re-creates
        // is a new instance with no listener, so then the tap only closes it.
        dismiss();
        if (mapChoiceListener != null) {
            mapChoiceListener.onMapChoice(mapType);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before content is set, which is why it is done
        // here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        int width = ScreenUtil.getScreenWidth(getContext());
        // Set on every resume so the width follows the current screen width, for example after
        // rotation.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}
