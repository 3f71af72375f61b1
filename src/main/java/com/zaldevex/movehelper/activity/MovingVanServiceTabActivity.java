/*
 * Lets the user view the flags two other parties have set on a moving order, set their own
 * coloured flag with a note of at most 200 characters, and send it to the server. The other
 * parties' flags, the user's current flag and the order data arrive as intent extras; initViews
 * finds the views and initData then fills them. Flags travel as codes: 5 red, 10 yellow, 15 green,
 * 20 blue and 25 purple, while flagLevel 1 means nothing is chosen. Tapping the select row opens a
 * dialog whose rows call selectFlag. The commit button calls submitSign, which posts the choice
 * and on success returns RESULT_OK and closes.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import retrofit2.Call;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.alibaba.fastjson.JSON;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.util.LogFileUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.Map;

/**
 * 用于签标界面
 */
public class MovingVanServiceTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Self reference used as the Context for toasts, preferences and dp conversions; it is set in
     * onCreate before initData reads it.
     */
    private MovingVanServiceTabActivity activity;

    private LinearLayout zaldevexLayout, bussLayout, manLayout;
    private ImageView zaldevexIcon, bussIcon, manIcon;
    private TextView zaldevexContent, bussContent;
    private EditText markEdit;
    private Button commitButton;
    private ImageView backButton;
    private RelativeLayout tabSelectLayout;

    /**
     * Flag code the user will submit; 1 is the "none chosen" marker that submitSign refuses, while
     * real codes are 5, 10, 15, 20 or 25.
     */
    private int flagLevel = 1;

    private ApiService orderService;
    /**
     * Latest flag dialog, created by showFlagDialog and dismissed by selectFlag.
     */
    private AlertDialog dialog;

    /**
     * Order fields from the intent plus the signed-in user id; orderStatus stays a string until
     * submitSign parses it.
     */
    private String orderId, uid, uName, orderStatus;

    private TextWatcher lengthWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // Pasting up to 250 characters keeps the first 200 and puts the cursor at the end; the
            // setText call runs this method again, but the length is then exactly 200, so it
            // stops.
            if (s.length() > 200) {
                markEdit.setText(s.subSequence(0, 200).toString());
                markEdit.setSelection(200);
                ToastUtil.showToast(activity, "\u6700\u591a200\u4e2a\u5b57");
            }
        }
    };

    /**
     * Shows the colour for a flag code as the view's background; any code other than the five
     * known ones leaves the background as it was.
     */
    private void setFlagBackground(int flag, ImageView imageView) {
        if (flag == 5) {
            imageView.setBackgroundResource(R.mipmap.flag_red);
        } else if (flag == 10) {
            imageView.setBackgroundResource(R.mipmap.flag_yellow);
        } else if (flag == 15) {
            imageView.setBackgroundResource(R.mipmap.flag_green);
        } else if (flag == 20) {
            imageView.setBackgroundResource(R.mipmap.flag_blue);
        } else if (flag == 25) {
            imageView.setBackgroundResource(R.mipmap.flag_purple);
        }
    }

    /**
     * Check marks inside the flag dialog; they are reassigned each time showFlagDialog inflates a
     * new layout, so they are null until the dialog has been opened once.
     */
    private ImageView redCheck;
    private ImageView blueCheck;
    private ImageView yellowCheck;
    private ImageView greenCheck;
    private ImageView purpleCheck;

    /**
     * Maps a dialog row index to a flag code, showing only that row's check mark and the matching
     * icon on the user's row. The index order differs from the code order: 1 red is 5, 2 blue is
     * 20, 3 yellow is 10, 4 green is 15, 5 purple is 25. It is only called from the dialog rows,
     * so the check marks and dialog are set; any other index changes nothing but still closes the
     * dialog.
     */
    private void selectFlag(int index) {
        if (index == 1) {
            redCheck.setVisibility(View.VISIBLE);
            blueCheck.setVisibility(View.GONE);
            yellowCheck.setVisibility(View.GONE);
            greenCheck.setVisibility(View.GONE);
            purpleCheck.setVisibility(View.GONE);
            flagLevel = 5;
            manIcon.setImageResource(R.mipmap.flag_red);
        } else if (index == 2) {
            redCheck.setVisibility(View.GONE);
            blueCheck.setVisibility(View.VISIBLE);
            yellowCheck.setVisibility(View.GONE);
            greenCheck.setVisibility(View.GONE);
            purpleCheck.setVisibility(View.GONE);
            flagLevel = 20;
            manIcon.setImageResource(R.mipmap.flag_blue);
        } else if (index == 3) {
            redCheck.setVisibility(View.GONE);
            blueCheck.setVisibility(View.GONE);
            yellowCheck.setVisibility(View.VISIBLE);
            greenCheck.setVisibility(View.GONE);
            purpleCheck.setVisibility(View.GONE);
            flagLevel = 10;
            manIcon.setImageResource(R.mipmap.flag_yellow);
        } else if (index == 4) {
            redCheck.setVisibility(View.GONE);
            blueCheck.setVisibility(View.GONE);
            yellowCheck.setVisibility(View.GONE);
            greenCheck.setVisibility(View.VISIBLE);
            purpleCheck.setVisibility(View.GONE);
            flagLevel = 15;
            manIcon.setImageResource(R.mipmap.flag_green);
        } else if (index == 5) {
            redCheck.setVisibility(View.GONE);
            blueCheck.setVisibility(View.GONE);
            yellowCheck.setVisibility(View.GONE);
            greenCheck.setVisibility(View.GONE);
            purpleCheck.setVisibility(View.VISIBLE);
            flagLevel = 25;
            manIcon.setImageResource(R.mipmap.flag_purple);
        }
        dialog.dismiss();
    }

    private void initViews() {
        zaldevexLayout = (LinearLayout) findViewById(R.id.ll_tab_ziru);
        zaldevexIcon = (ImageView) findViewById(R.id.iv_tab_ziru);
        zaldevexContent = (TextView) findViewById(R.id.tv_ziru_content);
        bussLayout = (LinearLayout) findViewById(R.id.ll_tab_buss);
        bussIcon = (ImageView) findViewById(R.id.iv_tab_buss);
        bussContent = (TextView) findViewById(R.id.tv_buss_content);
        manLayout = (LinearLayout) findViewById(R.id.ll_tab_man);
        manIcon = (ImageView) findViewById(R.id.iv_tab_man);
        markEdit = (EditText) findViewById(R.id.et_mark);
        backButton = (ImageView) findViewById(R.id.iv_back);
        commitButton = (Button) findViewById(R.id.btn_commit);
        tabSelectLayout = (RelativeLayout) findViewById(R.id.rl_tab_select);
        tabSelectLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void initData() {
        String zaldevexSignStatus = getIntent().getStringExtra("ziroomsign_status");
        String zaldevexSignContent = getIntent().getStringExtra("ziroomsign_content");
        String bussUserSignStatus = getIntent().getStringExtra("suppliersign_status");
        String bussSignContent = getIntent().getStringExtra("suppliersign_content");
        String manSignStatus = getIntent().getStringExtra("selfsign_status");
        String manSignContent = getIntent().getStringExtra("selfsign_content");

        orderId = getIntent().getStringExtra("orderId");
        uName = getIntent().getStringExtra("uName");
        orderStatus = getIntent().getStringExtra("orderStatus");
        uid = PrefsUtil.getUserId(activity);

        // An empty status for a party hides that party's row; a status that is not a number keeps
        // the row visible with the layout's default icon, and the note text is shown either way.
        if (TextUtils.isEmpty(zaldevexSignStatus)) {
            zaldevexLayout.setVisibility(View.GONE);
        } else {
            zaldevexLayout.setVisibility(View.VISIBLE);
            try {
                int status = Integer.parseInt(zaldevexSignStatus);
                setFlagBackground(status, zaldevexIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            zaldevexContent.setText(zaldevexSignContent);
        }
        if (TextUtils.isEmpty(bussUserSignStatus)) {
            bussLayout.setVisibility(View.GONE);
        } else {
            bussLayout.setVisibility(View.VISIBLE);
            try {
                int status = Integer.parseInt(bussUserSignStatus);
                setFlagBackground(status, bussIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bussContent.setText(bussSignContent);
        }
        // With no saved flag of their own the user sees the grey flag and flagLevel is 1, so they
        // must choose a flag before submitting.
        if (TextUtils.isEmpty(manSignStatus)) {
            manIcon.setImageResource(R.mipmap.frag_gray);
            flagLevel = 1;
        } else {
            try {
                // If parsing fails, the exception is thrown before the assignment, so flagLevel
                // keeps its starting value of 1.
                flagLevel = Integer.parseInt(manSignStatus);
                setFlagBackground(flagLevel, manIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            markEdit.setText(manSignContent);
        }
        // The watcher is attached after the saved note is set, so filling it in does not run the
        // length check.
        markEdit.addTextChangedListener(lengthWatcher);
    }

    private void submitSign() {

        // No request is sent until a flag has been picked in the dialog or loaded from the intent;
        // the user only gets a toast.
        if (flagLevel == 1) {
            ToastUtil.showToast(activity, "\u8bf7\u5148\u9009\u62e9\u65d7\u5e1c");
        } else {
            String customMark = markEdit.getText().toString();
            if (TextUtils.isEmpty(customMark)) {
                customMark = "";
            }
            // This screen's fields are added on top of the common request parameters built by
            // RequestParams.
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("orderCode", orderId);    // 工单号
            params.put("uid", uid);              // 改签人id
            params.put("uName", uName);          // 改签人name
            params.put("signStatus", flagLevel); // 改签标状态
            params.put("signContent", customMark); // 改签标内容
            // orderStatus is sent as a number; a missing or non-numeric value throws here, and the
            // field is simply left out of the request.
            try {
                params.put("orderStatus", Integer.parseInt(orderStatus));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same JSON body goes to debug output and is written to the log file both as text
            // and as bytes.
            LogUtils.debug("returnMvOrder", JSON.toJSONString(params));
            LogFileUtil.write(JSON.toJSONString(params));
            LogFileUtil.write(JSON.toJSONString(params).getBytes());

            RequestBody requestBody = RetrofitClient.buildRequestBody(params);
            // Kept in a field so onDestroy can cancel it.
            request = orderService.returnMvOrder(requestBody);
            request.enqueue(new ResponseCallback<String>() {
                // onFinish hides the loading state. onSuccess does so too, then returns RESULT_OK
                // with an empty intent to the caller and closes. onError only shows the server's
                // message and leaves the user on the screen to try again.
                @Override
                public void onFinish() {
                    super.onFinish();
                    MovingVanServiceTabActivity.this.hideLoading();
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    MovingVanServiceTabActivity.this.hideLoading();
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    ToastUtil.showToast(activity, error);
                }
            });
        }
    }

    /**
     * 弹出旗帜选择窗口
     */
    private void showFlagDialog() {
        // A fresh layout is inflated on every open, so the check-mark fields always point at the
        // dialog now showing.
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_moving_van_select_tab, null);
        RelativeLayout redLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rl_red);
        redCheck = (ImageView) dialogLayout.findViewById(R.id.iv_red_in);
        RelativeLayout blueLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rl_blue);
        blueCheck = (ImageView) dialogLayout.findViewById(R.id.iv_blue_in);
        RelativeLayout yellowLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rl_yellow);
        yellowCheck = (ImageView) dialogLayout.findViewById(R.id.iv_yellow_in);
        RelativeLayout greenLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rl_green);
        greenCheck = (ImageView) dialogLayout.findViewById(R.id.iv_green_in);
        RelativeLayout purpleLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rl_purple);
        purpleCheck = (ImageView) dialogLayout.findViewById(R.id.iv_purple_in);

        redLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlag(1);
            }
        });
        blueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlag(2);
            }
        });
        yellowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlag(3);
            }
        });
        greenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlag(4);
            }
        });
        purpleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFlag(5);

            }
        });

        // show() runs before the custom layout is set on the dialog's window, whose default
        // content is then replaced by the flag list.
        dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogLayout);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // With MATCH_PARENT width, the 45dp padding on each side makes the centred dialog span the
        // screen width minus 90dp.
        window.getDecorView().setPadding(ScreenUtil.dpToPxInt(activity, 45.0F), 0, ScreenUtil.dpToPxInt(activity, 45.0F), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moving_van_service_tab);
        // activity and orderService must be set before initData and submitSign use them, and
        // initViews must run before initData, which fills the views it finds.
        activity = this;
        orderService = getService(ApiService.class);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                submitSign();
                break;
            case R.id.rl_tab_select:
                showFlagDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Last submit call, or null if submitSign has not got past the flag check.
     */
    Call<BaseResponse<String>> request;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel(); // 当界面销毁时取消请求
        }
    }
}
