/*
 * Shows a bottom-anchored dialog that spans the screen width. In it the user picks a start or end
 * point and a map app, and the dialog then launches navigation to that point's coordinates. One
 * shared instance is reused. Callers set the coordinate model before showing it, and the model
 * stays set across showings. Each time the view is created, the point choice resets to the start
 * point and the map choice is reloaded from preferences. Clicks then change pointType and mapType,
 * and navigateToPoint reads both.
 */
package com.zaldevex.movehelper.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.NavigateCoordinateModel;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.NavigateUtil;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ScreenUtil;

public class NavigateDialog extends DialogFragment {
    @BindView(R.id.navigate_iv_startPoint)
    ImageView mNavigateIvStartPoint;
    @BindView(R.id.navigate_iv_endPoint)
    ImageView mNavigateIvEndPoint;
    @BindView(R.id.dialog_navigate_iv_map)
    ImageView mDialogNavigateIvMap;
    @BindView(R.id.dialog_navigate_tv_map)
    TextView mDialogNavigateTvMap;

    /**
     * Created eagerly and returned by getInstance, so every caller gets the same dialog object and
     * the values in its fields carry over between showings.
     */
    private static NavigateDialog instance = new NavigateDialog();
    public static NavigateDialog getInstance(){
        return instance;
    }

    private NavigateCoordinateModel coordinateModel;
    private Unbinder unbinder;

    /**
     * 当前选择的地图
     */
    private int mapType;

    /**
     * 起点还是终点  1为起点  2为终点
     */
    private int pointType;

    /**
     * Handles the four views wired by the binding class. The start and end rows swap the marker
     * images and set pointType. The app row opens ChoiceMapDialog, whose callback stores the
     * chosen map type and refreshes the label. The navigate button closes this dialog, then starts
     * navigation.
     */
    @OnClick({R.id.dialog_navigate_ll_startPoint, R.id.dialog_navigate_ll_endPoint, R.id
            .dialog_navigate_ll_choiceApp, R.id.dialog_navigate_tv_navigate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_navigate_ll_startPoint:
                mNavigateIvStartPoint.setImageResource(R.mipmap.naviate_select);
                mNavigateIvEndPoint.setImageResource(R.mipmap.navigate_unselect);
                pointType = 1;
                break;
            case R.id.dialog_navigate_ll_endPoint:
                mNavigateIvEndPoint.setImageResource(R.mipmap.naviate_select);
                mNavigateIvStartPoint.setImageResource(R.mipmap.navigate_unselect);
                pointType = 2;
                break;
            case R.id.dialog_navigate_ll_choiceApp:
                ChoiceMapDialog dialog = ChoiceMapDialog.getInstance();
                dialog.setMapChoiceListener(mapType -> {
                    this.mapType = mapType;
                    updateMapView();
                });
                // The picker is shown through this fragment's child fragment manager; a
                // DialogFragment goes through VdsAgent.showDialogFragment, anything else through
                // its own show.
                FragmentManager fragmentManager = getChildFragmentManager();
                if (!(dialog instanceof DialogFragment)) {
                    dialog.show(fragmentManager, null);
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, null);
                }
                break;
            case R.id.dialog_navigate_tv_navigate:
                dismiss();
                navigateToPoint();
                break;
            default:
                break;
        }
    }

    /**
     * Only mapType 1 shows the Baidu icon and label; every other value, including the preference
     * default 0, shows Amap, matching the branch in navigateToPoint.
     */
    private void updateMapView() {
        if (mapType == 1) {
            mDialogNavigateIvMap.setImageResource(R.mipmap.navigate_baidu);
            mDialogNavigateTvMap.setText("百度地图");
        } else {
            mDialogNavigateIvMap.setImageResource(R.mipmap.navigate_gaode);
            mDialogNavigateTvMap.setText("高德地图");
        }
    }

    private void navigateToPoint() {
        String destLat;
        String destLon;
        if (coordinateModel == null) {
            return;
        }

        // pointType 2 picks the end coordinates; any other value, including the initial 1, picks
        // the start coordinates.
        if (pointType == 2) {
            //终点
            destLat = coordinateModel.getEndAddressLat();
            destLon = coordinateModel.getEndAddressLon();
        } else {
            //起点
            destLat = coordinateModel.getStartAddressLat();
            destLon = coordinateModel.getStartAddressLon();
        }
        // mapType 1 passes the coordinates straight to Baidu; otherwise they go through
        // convertBd09ToGcj02, read as latitude at index 0 and longitude at index 1, and a null
        // result launches nothing.
        if (mapType == 1){
            //调起百度地图
            NavigateUtil.navigateBaidu(getActivity(),destLat,destLon);
        }else {
            //调起高德地图需要转地址系
            String[] gcjCoordinates = NavigateUtil.convertBd09ToGcj02(destLat,destLon);
            if (gcjCoordinates != null){
                NavigateUtil.navigateAmap(getActivity(),gcjCoordinates[0],gcjCoordinates[1]);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_navigate, container, false);
        unbinder = ButterKnife.bind(this,view);

        // Pins the window to the bottom with no decor padding so the content reaches the screen
        // edges.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.screeningDialog);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        //获取默认的地图方式
        mapType = PrefsUtil.getInt(getActivity(),
                "defaultNavigateMap",0);
        // Reset on every view creation, so reopening the shared instance starts on the start
        // point; updateMapView then syncs the icon and label with the loaded mapType.
        pointType = 1;
        updateMapView();
        return view;
    }

    public void setCoordinateModel(NavigateCoordinateModel model){
        this.coordinateModel = model;
        LogUtils.log("ShareAppDialog", "setDetail:  " + coordinateModel);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, which is why the title is
        // removed here and not in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        // Runs each time the dialog resumes, widening the window to the full screen width while
        // its height wraps the content.
        int width = ScreenUtil.getScreenWidth(getContext());
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeat call harmless, since the binding's unbind throws
        // if run twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
