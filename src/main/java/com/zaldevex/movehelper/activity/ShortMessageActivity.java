/*
 * Offers SMS templates for contacting a customer. onCreate reads the phone number and product code
 * from the launching intent. It picks a template list from ShortMessageTemplates by product code,
 * with the worker's name filled in, and shows the list. Tapping a template, or the no-template
 * option with empty text, goes through sendSms, which opens the device's messaging app addressed
 * to that number.
 */
package com.zaldevex.movehelper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.adapter.BaseListAdapter;
import com.zaldevex.movehelper.adapter.ShortMsgAdapter;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.ShortMessageModel;
import com.zaldevex.movehelper.util.ShortMessageTemplates;
import com.zaldevex.movehelper.widget.WrapperListView;

import java.util.List;

public class ShortMessageActivity extends BaseActivity {
    @BindView(R.id.shortMsg_noTemplate)
    TextView mShortMsgNoTemplate;
    @BindView(R.id.shortMsg_lv_content)
    WrapperListView mShortMsgLvContent;
    /**
     * Stays null when the product code matches none of the three codes below.
     */
    private List<ShortMessageModel> messages;
    /**
     * Read from the intent extras phoneNum and productCode; getStringExtra gives null when the
     * caller omits an extra.
     */
    private String phoneNumber, productCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortmessage);
        ButterKnife.bind(this);
        // The worker's name is passed into whichever template set is chosen.
        String starts = ApplicationMH.getInstance().userName;
        phoneNumber = getIntent().getStringExtra("phoneNum");
        productCode = getIntent().getStringExtra("productCode");

        // The constant is on the left, so a null product code simply matches nothing.
        if ("2c9085f248ba3f3a0148bb156f6e0004".equals(productCode)) {
            messages = ShortMessageTemplates.firstCallMessages(starts);
        } else if ("8a90a5f8593e65b501593e65b5200000".equals(productCode)) {
            messages = ShortMessageTemplates.unreachableMessages(starts);
        } else if("8a908eb161d66afc0161fa59fd210009".equals(productCode)){
            messages = ShortMessageTemplates.smallMoveMessages(starts);
        }
        BaseListAdapter<ShortMessageModel> adapter = new ShortMsgAdapter(this);
        adapter.setItems(messages);
        mShortMsgLvContent.setAdapter(adapter);

        mShortMsgLvContent.setOnItemClickListener(new ShortMessageItemClickListener(this));
    }

    /**
     * position indexes messages directly, so the list and the adapter must hold the same items in
     * the same order.
     */
    final void onTemplateItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortMessageModel item = messages.get(position);
        sendSms(phoneNumber, item.getContent());
    }

    @OnClick({R.id.shortMsg_iv_back, R.id.shortMsg_noTemplate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shortMsg_iv_back:
                finish();
                break;
            case R.id.shortMsg_noTemplate:
                // The no-template option opens the composer with an empty body, so the user writes
                // their own text.
                sendSms(phoneNumber,"");
                break;
        }
    }

    /**
     * 点击发送短信
     */
    public void sendSms(String receiver, String msgContent) {
        // Only numbers that PhoneNumberUtils.isGlobalPhoneNumber accepts lead to an intent; a null
        // or malformed number returns without any message to the user.
        if (PhoneNumberUtils.isGlobalPhoneNumber(receiver)) {
            Uri uri = Uri.parse("smsto:" + receiver);
            // ACTION_SENDTO with an smsto: URI opens a messaging app for that recipient, and
            // sms_body pre-fills the text; the user still sends it.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", msgContent);
            startActivity(sendIntent);
        }
    }


}
