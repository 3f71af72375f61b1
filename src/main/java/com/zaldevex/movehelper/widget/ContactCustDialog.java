/*
 * A bottom-aligned DialogFragment that shows a customer's number and offers to call it or open
 * ShortMessageActivity. It works through one shared instance whose phone and productCode are set
 * before showing. Both values survive re-creation through the saved-state bundle. onCreateView
 * fills in the number and wires the buttons, each action starts its screen and then dismisses, and
 * onResume widens the window to the screen.
 */
package com.zaldevex.movehelper.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.ShortMessageActivity;
import com.zaldevex.movehelper.util.ScreenUtil;

/**
 * 联系客户：call the customer, or pick an SMS template in ShortMessageActivity.
 */
public class ContactCustDialog extends DialogFragment {

    /**
     * One shared instance, like NavigateDialog. Call setContactInfo before each show.
     */
    private static ContactCustDialog instance = new ContactCustDialog();

    public static ContactCustDialog getInstance() {
        return instance;
    }

    private String phone;
    private String productCode;

    public void setContactInfo(String phone, String productCode) {
        // Calling this while the dialog is open changes what the buttons use, but not the number
        // already shown, because the text is set only when the view is built.
        this.phone = phone;
        this.productCode = productCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created fragment is a new instance, not the shared one, so without this restore
        // both fields would be null.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
            productCode = savedInstanceState.getString("productCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("phone", phone);
        outState.putString("productCode", productCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_contact_cust, container, false);
        ((TextView) view.findViewById(R.id.contactCust_tv_phone)).setText(phone);
        view.findViewById(R.id.contactCust_tv_call).setOnClickListener(v -> callCustomer());
        view.findViewById(R.id.contactCust_tv_message).setOnClickListener(v -> sendMessage());
        view.findViewById(R.id.contactCust_tv_cancel).setOnClickListener(v -> dismiss());

        // The dialog already exists here, because a DialogFragment builds it before inflating the
        // view.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.screeningDialog);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        return view;
    }

    /**
     * 拨打电话：opens the dialer with the number filled in.
     */
    private void callCustomer() {
        // ACTION_DIAL opens the dialer without placing the call, so no call permission is needed.
        // A null phone gives the URI tel:null.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Started through the fragment, so the host activity launches it and, unlike in PhoneUtil,
        // no NEW_TASK flag is needed.
        startActivity(intent);
        dismiss();
    }

    /**
     * 发送短信：ShortMessageActivity lists the templates of this product.
     */
    private void sendMessage() {
        Intent intent = new Intent(getActivity(), ShortMessageActivity.class);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("productCode", productCode);
        startActivity(intent);
        // Dismissed after starting, so the dialog is gone when the user comes back.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the content is set, as the no-title feature requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        int width = ScreenUtil.getScreenWidth(getContext());
        // Applied on every resume so the width tracks the current screen width.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}
