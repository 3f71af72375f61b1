/*
 * Base class for the work order tabs. withArguments stores workId and orderState in the fragment's
 * arguments. Each time the view is created, loadWorkDetail posts workId as moveOrderId along with
 * the user id and calls the subclass's describe. The text is shown in a single TextView, which
 * onDestroyView clears so a late response finds no view.
 */
package com.zaldevex.movehelper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseFragment;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.WorkDetail;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.Map;

/**
 * 搬家工单详情页的一个分页：按 workId 加载工单（getWorkDetail），由子类决定显示哪部分内容
 */
abstract class OrderTabFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private TextView contentText;

    /**
     * Returns the same fragment it was given, typed as the subclass, so each newInstance can
     * return it directly.
     */
    static <T extends OrderTabFragment> T withArguments(T fragment, String workId, String orderState) {
        Bundle bundle = new Bundle();
        bundle.putString("workId", workId);
        bundle.putString("orderState", orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 工单内容转成要显示的文字 */
    abstract String describe(WorkDetail detail);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_tab, container, false);
        contentText = (TextView) view.findViewById(R.id.orderTab_tv_content);
        // Called on every view creation, so returning to the tab after its view was destroyed
        // loads the work order again.
        loadWorkDetail();
        return view;
    }

    private void loadWorkDetail() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        // Requires arguments set through withArguments; the workId argument is sent as
        // moveOrderId.
        params.put("moveOrderId", getArguments().getString("workId"));
        params.put("uid", PrefsUtil.getUserId(context));
        getService(ApiService.class)
                .getWorkDetail(RetrofitClient.buildRequestBody(params))
                .enqueue(new ResponseCallback<WorkDetail>() {
                    @Override
                    public void onSuccess(WorkDetail detail) {
                        // The view check drops a response that arrives after onDestroyView; a null
                        // detail leaves the previous text in place.
                        if (contentText != null && detail != null) {
                            contentText.setText(describe(detail));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // The server message is shown as a toast; the content text is not changed.
                        ToastUtil.showToast(context, message);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so that the null check in onSuccess sees the view is gone.
        contentText = null;
    }
}
