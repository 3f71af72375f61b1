/*
 * Shows the result of user verification from the "verfiedResult" extra and closes on back or on
 * the return button. A code of 1 shows the success text and icon. Any other value shows failure,
 * including -1 when the extra is missing. On close, success also finishes
 * VerifiedUserActivity.instance; in every case the screen sets RESULT_OK and finishes.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;

public class VerfiedUserResultActivity extends BaseActivity {


    @BindView(R.id.verfiedResult_iv_status)
    ImageView mVerfiedResultIvStatus;
    @BindView(R.id.verfiedResult_tv_status)
    TextView mVerfiedResultTvStatus;
    @BindView(R.id.verfiedResult_tv_return)
    TextView mVerfiedResultTvReturn;
    @BindView(R.id.commonTitle_iv_back)
    ImageView mCommonTitleIvBack;
    @BindView(R.id.commonTitle_tv_title)
    TextView mCommonTitleTvTitle;
    /**
     * 1 means success; -1 when the extra is absent, which counts as failure.
     */
    private int resultCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verfieduserresult);
        ButterKnife.bind(this);
        mCommonTitleTvTitle.setText("认证结果");
        // Only the exact value 1 is success, so a code of 0, 2 or -1 all take the failure branch.
        resultCode = getIntent().getIntExtra("verfiedResult", -1);
        if (resultCode == 1) {
            mVerfiedResultTvStatus.setText("认证成功");
            mVerfiedResultIvStatus.setImageResource(R.mipmap.verfiedresult_succes);
            mVerfiedResultTvReturn.setText("返回首页");
        } else{
            mVerfiedResultTvStatus.setText("认证失败");
            mVerfiedResultTvReturn.setText("重新认证");
            mVerfiedResultIvStatus.setImageResource(R.mipmap.verfiedresult_failure);
        }
    }


    @OnClick({R.id.verfiedResult_tv_return, R.id.commonTitle_iv_back})
    public void onClickedView(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same handling, so the title back icon acts exactly like
            // the return button.
            case R.id.commonTitle_iv_back:
            case R.id.verfiedResult_tv_return:
                if (resultCode == 1) {
                    // Only on success is the activity held in VerifiedUserActivity.instance
                    // finished as well; on failure it is left open.
                    VerifiedUserActivity.instance.finish();
                }
                Intent intent = new Intent();
                intent.putExtra("verifyResult", resultCode);
                // The result is RESULT_OK for both success and failure.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}
