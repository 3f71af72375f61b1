/*
 * Lets a tester enter a token, an order code and a move size, then opens the insurance web page in
 * JsBridgeWebActivity with those values in its query string. The three values live in the token,
 * orderCode and moveSize fields, which restoreSavedData, readClipboard, saveTempData and the
 * submit click fill, and which fillViews copies into the inputs. onCreate restores the JSON saved
 * under "tempData" and starts a token request, each onResume then takes values from the clipboard,
 * and onPause writes the current inputs back. The clear action wipes the fields, the saved JSON
 * and the clipboard so that none of them refills the form.
 */
package com.zaldevex.movehelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.webview.JsBridgeWebActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于第三方接入测试，方便输入测试参数
 */
public class ThirdPartyTestActivity extends BaseActivity {
    /**
     * Static, so a host typed on submit replaces it for every later instance in the same process,
     * not only for this screen.
     */
    public static String insuranceUrl = AppConstants.partnerHostUrl + "/#/insurance";
    /**
     * Query-parameter names looked up when a copied URL is parsed in readClipboard.
     */
    private String tokenKey = "token";
    private String orderCodeKey = "orderCode";
    private String typeKey = "type";
    /**
     * Holds "SMALL", "MIDDLE" or "LARGE" when taken from the radio group, but any raw text when
     * taken from a pasted value; null means no type.
     */
    private String moveSize = null;
    private String orderCode = null;

    @BindView(R.id.commonTitle_iv_back)
    ImageView mCommonTitleIvBack;
    @BindView(R.id.commonTitle_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.commonTitle_tv_action)
    TextView mCommonTitleTvAction;
    @BindView(R.id.commonTitle_rl_title)
    RelativeLayout mCommonTitleRlTitle;
    @BindView(R.id.commonTitle_divisionLine)
    View mCommonTitleDivisionLine;
    @BindView(R.id.layout_commonTitle)
    LinearLayout mLayoutCommonTitle;
    @BindView(R.id.thirdTest_rgb_type)
    RadioGroup mThirdTestRgbType;
    @BindView(R.id.thirdTest_edt_orderCode)
    EditText mThirdTestEdtOrderCode;
    @BindView(R.id.thirdTest_edt_token)
    EditText mThirdTestEdtToken;
    @BindView(R.id.thirdTest_rb_small)
    RadioButton mThirdTestRbSmall;
    @BindView(R.id.thirdTest_rb_middle)
    RadioButton mThirdTestRbMiddle;
    @BindView(R.id.thirdTest_rb_large)
    RadioButton mThirdTestRbLarge;
    @BindView(R.id.thirdTest_edt_host)
    EditText mThirdTestEdtHost;
    @BindView(R.id.thirdTest_btn_action)
    Button mThirdTestBtnAction;
    /**
     * Shared by restore, clipboard parsing, the token request and submit; an empty string counts
     * as missing in fetchData and onResume.
     */
    String token = null;

    /**
     * 尝试恢复之前存储的数据，如无则跳过
     */
    private void restoreSavedData(String data) throws JSONException {
        // An empty value is what the clear action stores, so after clearing nothing is restored.
        if (data == null || data.length() == 0) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(data);
            // getString throws when "mToken" or "orderCode" is absent, so the caller skips
            // fillViews, though earlier fields may already be set; "type" uses optString because
            // saveTempData leaves it out when no radio is checked.
            token = obj.getString("mToken");
            orderCode = obj.getString("orderCode");
            moveSize = obj.optString("type", null);
        } catch (JSONException e) {
            throw e;
        }
    }

    private ClipboardManager clipboardManager;

    private void readClipboard() {
        String copyStr = "";
        try {
            // Kept in the field so the clear action can blank the clipboard later.
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();
            // Any exception from here on, such as no clip or a clip without text, lands in the
            // empty catch below and skips fillViews.
            ClipData.Item item = clipData.getItemAt(0);
            copyStr = item.getText().toString().trim();
            if (!copyStr.equals("")) {
                // Text wrapped in braces is read as the JSON shape saveTempData writes, e.g.
                // {"mToken":"abc","orderCode":"123","type":"SMALL"}.
                if (copyStr.startsWith("{") && copyStr.endsWith("}")) {
                    restoreSavedData(copyStr);
                } else if (copyStr.startsWith("http")) {
                    // 从参数列表中过滤出参数
                    String[] urlArr = copyStr.split("\\?");
                    String[] paramsArr = urlArr[1].split("&");
                    Map<String, String> params = new HashMap<>();
                    for (String param : paramsArr) {
                        String[] keyVal = param.split("=");
                        params.put(keyVal[0], keyVal[1]);
                    }
                    if (params.size() > 0) {
                        if (params.containsKey(tokenKey)) {
                            token = params.get(tokenKey);
                        }
                        if (params.containsKey(typeKey)) {
                            moveSize = params.get(typeKey);
                        }
                        // Checked after "type" so "moveType" wins when both appear; likewise
                        // "orderCode" below wins over "waybillNo".
                        if (params.containsKey("moveType")) {
                            moveSize = params.get("moveType");
                        }
                        if (params.containsKey("waybillNo")) {
                            orderCode = params.get("waybillNo");
                        }
                        if (params.containsKey(orderCodeKey)) {
                            orderCode = params.get(orderCodeKey);
                        }

                    }
                } else if (copyStr.length() > 35 && !copyStr.contains("&") && !copyStr.contains("SMALL")) {
                    token = copyStr;
                } else if (copyStr.length() > 6 && copyStr.length() < 35 && !copyStr.contains("&")) {
                    orderCode = copyStr;
                } else if (copyStr.length() > 35) {
                    // Reached for text over 35 chars that contains "&" or "SMALL"; it splits on
                    // "&" and tests the number of pieces against 35 and 10 before taking the first
                    // piece.
                    String[] strs = copyStr.split("&");
                    if (strs.length > 0) {
                        if (strs.length > 35) {
                            token = strs[0];
                        } else if (strs.length < 35 && strs.length > 10) {
                            orderCode = strs[0];
                        }
                    }
                } else {
                    // Everything else, including text of exactly 35 chars or of up to 6 chars such
                    // as "large", becomes the move size, which fillViews then matches by
                    // substring.
                    moveSize = copyStr;
                }
            }
            // Runs even when nothing matched, so the inputs show the values already held.
            fillViews();
        } catch (Exception e) {
        }
    }

    /**
     * 支持数据填充
     */
    private void fillViews() {
        // Only non-null values are written, so a null leaves whatever the input already shows; the
        // cursor is moved to the end of the text.
        if (orderCode != null) {
            mThirdTestEdtOrderCode.setText(orderCode);
            mThirdTestEdtOrderCode.setSelection(orderCode.length());
        }
        if (token != null) {
            mThirdTestEdtToken.setText(token);
            mThirdTestEdtToken.setSelection(token.length());
        }
        if (moveSize == null) {
            // No type saved, so the current selection is kept.
        } else if (moveSize.toLowerCase().contains("small")) {
            mThirdTestRgbType.check(R.id.thirdTest_rb_small);
        } else if (moveSize.toLowerCase().contains("middle")) {
            mThirdTestRgbType.check(R.id.thirdTest_rb_middle);
        } else if (moveSize.toLowerCase().contains("large")) {
            mThirdTestRgbType.check(R.id.thirdTest_rb_large);
        }
    }

    /**
     * 暂存输入的数据
     */
    private void saveTempData() {
        // 读取输入的数据和选中的类型，存储到本地
        token = mThirdTestEdtToken.getText().toString();
        orderCode = mThirdTestEdtOrderCode.getText().toString();
        int radioId = mThirdTestRgbType.getCheckedRadioButtonId();
        if (radioId == R.id.thirdTest_rb_small) {
            moveSize = "SMALL";
        } else if (radioId == R.id.thirdTest_rb_middle) {
            moveSize = "MIDDLE";
        } else if (radioId == R.id.thirdTest_rb_large) {
            moveSize = "LARGE";
        } else {
            moveSize = null;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("mToken", token);
            obj.put("orderCode", orderCode);
            // JSONObject.put with a null value removes the key, so with no radio checked the saved
            // JSON has no "type" and restore reads null.
            obj.put("type", moveSize);
            String json = obj.toString();
            // Read back in onCreate; the clear action overwrites it with an empty string.
            PrefsUtil.putString(context, "tempData", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求token，当前token为空时填入返回的token
     */
    public void fetchData() {
        final String tempOrderCode = orderCode;//临时变量，存住当前的单号
        // The request carries only the common parameters, not the form values.
        RequestBody body = RetrofitClient.buildRequestBody(RequestParams.buildCommonParams());
        RetrofitClient.createRxService(ApiService.class)
                .getInsureToken(body)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new BaseActivity.LoadingObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        super.onNext(value);
                        // Checked when the response arrives, not when the request starts, so a
                        // token restored or pasted in onResume in the meantime is kept.
                        if (token == null || token.equals("")) {
                            token = value;
                            mThirdTestEdtToken.setText(token);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdpartytest);
        ButterKnife.bind(this);

        // 页面初始化
        mCommonTitleTvTitle.setText("测试页面");
        mCommonTitleTvAction.setText("清除");

        // Restoring before fetchData puts a saved token in place before the response checks for
        // one; a JSON failure is swallowed and leaves the form as the layout defines it.
        String tempData = PrefsUtil.getString(context, "tempData");
        try {
            restoreSavedData(tempData);
            fillViews();
        } catch (Exception e) {

        }
        fetchData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, so typed or pasted values survive leaving and restarting the
        // screen.
        saveTempData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so fresh clipboard content replaces the values
        // shown.
        readClipboard();
        // The clear action is shown only while at least one of the three values is non-empty.
        if (TextUtils.isEmpty(orderCode) && TextUtils.isEmpty(token) && TextUtils.isEmpty(moveSize)) {
            mCommonTitleTvAction.setVisibility(View.GONE);
        } else {
            mCommonTitleTvAction.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.commonTitle_iv_back, R.id.commonTitle_tv_action, R.id.thirdTest_btn_action})
    public void onViewClicked(View view) {
        int radioId;
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                break;
            case R.id.commonTitle_tv_action: // 清除按钮
                // Fields, views, saved JSON and clipboard are all reset; blanking the clipboard
                // keeps the next onResume from refilling the form.
                token = null;
                orderCode = null;
                moveSize = null;

                mThirdTestEdtOrderCode.setText("");
                mThirdTestRgbType.clearCheck();
                mThirdTestEdtToken.setText("");
                PrefsUtil.putString(context, "tempData", "");
                mCommonTitleTvAction.setVisibility(View.GONE);
                // Null if readClipboard never reached the lookup.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                }
                break;
            case R.id.thirdTest_btn_action: // 提交按钮
                // Values are read from the inputs again rather than from the fields, so typed
                // edits win over restored or pasted ones.
                token = mThirdTestEdtToken.getText().toString();
                orderCode = mThirdTestEdtOrderCode.getText().toString();
                radioId = mThirdTestRgbType.getCheckedRadioButtonId();
                if (radioId == R.id.thirdTest_rb_small) {
                    moveSize = "SMALL";
                } else if (radioId == R.id.thirdTest_rb_middle) {
                    moveSize = "MIDDLE";
                } else if (radioId == R.id.thirdTest_rb_large) {
                    moveSize = "LARGE";
                } else {
                    moveSize = null;
                }
                // 防止漏输入数据，对每条数据都做判空
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(orderCode) || TextUtils.isEmpty(moveSize)) {
                    ToastUtil.showToast(context, "存在为空数据，无法提交");
                    return;
                }
                String inputHost = mThirdTestEdtHost.getText().toString();
                // A host not starting with "http" is ignored and the current insuranceUrl is kept.
                if (inputHost.startsWith("http")) {
                    // 如果输入了地址并且不跟默认地址相同的情况下，使用输入的参数
                    if (!inputHost.equals(insuranceUrl)) {
                        ThirdPartyTestActivity.insuranceUrl = inputHost;
                    }
                }
                // 输入已是正确的情况下，进行页面跳转
                Intent intent = new Intent(context, JsBridgeWebActivity.class);
                // Values are appended unencoded, e.g. token abc, order 123 and SMALL give
                // insuranceUrl + "?token=abc&waybillNo=123&moveType=SMALL", the same keys
                // readClipboard parses back.
                String url = insuranceUrl + "?token=" + token + "&waybillNo=" + orderCode + "&moveType=" + moveSize;
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }
}
