/*
 * List adapter for exam rows of ExamStateModel, where one shared mode picks how every row's action
 * button and time lines are drawn. Mode 1 confirms and then starts the exam, mode 2 only shows the
 * scheduled time, mode 3 enters through a request, and mode 4 opens the finished paper. Both
 * network paths send the same employee and exam codes. On success they open AnswerQuestionActivity
 * with the returned ExamModel as JSON and BaseMarker flag 1 or 3. The constructor's context must
 * be a BaseActivity, because clicks cast it to Activity and BaseActivity.
 */
package com.zaldevex.movehelper.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.AnswerQuestionActivity;
import com.zaldevex.movehelper.activity.ExamDetailInfoActivity;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.base.BaseMarker;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.ExamModel;
import com.zaldevex.movehelper.model.ExamStateModel;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.HashMap;

public class ExamListAdapter extends BaseListAdapter2<ExamStateModel> {
    /**
     * Applies to all rows. It stays 0 until setMode is called, and 0 falls to the default branch,
     * which leaves only the fields getView sets.
     */
    private int mode;


    public ExamListAdapter(Context context) {
        super(context);
    }

    /**
     * Kept in the row view's tag, so a recycled row skips the view lookups.
     */
    static class ViewHolder {
        @BindView(R.id.item_examList_tv_title)
        TextView mItemExamListTvTitle;
        @BindView(R.id.item_examList_time)
        TextView mItemExamListTime;
        @BindView(R.id.item_examList_tv_time)
        TextView mItemExamListTvTime;
        @BindView(R.id.item_examList_entryTime)
        TextView mItemExamListEntryTime;
        @BindView(R.id.item_examList_tv_entryTime)
        TextView mItemExamListTvEntryTime;
        @BindView(R.id.item_examList_button)
        TextView mItemExamListButton;
        @BindView(R.id.item_examList_ll_time)
        LinearLayout mItemExamListLlTime;
        @BindView(R.id.item_examList_ll_entryTime)
        LinearLayout mItemExamListLlEntryTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_examlist, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder tag = (ViewHolder) convertView.getTag();
        ExamStateModel model = list.get(position);
        // The button is made visible on every bind because mode 2 hides it, and a recycled row
        // would otherwise stay hidden.
        tag.mItemExamListButton.setVisibility(View.VISIBLE);
        tag.mItemExamListTvTitle.setText(model.getExamName());
        // Duration is shown in minutes; for example, 45 becomes "45分钟".
        tag.mItemExamListTvTime.setText(model.getExamDuration() + "分钟");
        tag.mItemExamListTvEntryTime.setText(model.getExamText());
        bindHolder(model, tag);

        return convertView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void bindHolder(ExamStateModel model, ViewHolder holder) {
        model.getExamState();
        model.getEmployeeExamState();
        // Each case sets the button and the time lines only for its own state. Any view a case
        // does not touch keeps whatever the layout, or the last bind of a recycled row, set.
        switch (mode) {
            case 1:
                bindStartExamState(holder, model);
                break;
            case 2:
                bindScheduledState(holder, model);
                break;
            case 3:
                bindEnterExamState(holder, model);
                break;
            case 4:
                bindViewExamState(holder, model);
                break;
            default:
                break;
        }
    }


    /**
     * Finished exams get a gray button that opens the paper; the time row and the entry label are
     * hidden, and the exam text is kept.
     */
    private void bindViewExamState(ViewHolder holder, final ExamStateModel model) {
        holder.mItemExamListButton.setText("查看考卷");
        holder.mItemExamListButton.setTextColor(Color.parseColor("#666666"));
        holder.mItemExamListButton.setBackgroundResource(R.drawable.bg_examlist_button_gray);
        holder.mItemExamListLlTime.setVisibility(View.GONE);
        holder.mItemExamListEntryTime.setVisibility(View.GONE);
        holder.mItemExamListTvEntryTime.setText(model.getExamText());
        holder.mItemExamListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The detail page receives the exam's logic code and BaseMarker flag 4.
                Intent intent = new Intent(context, ExamDetailInfoActivity.class);
                intent.putExtra("examLogicCode", model.getLogicCode());
                intent.putExtra(BaseMarker.class.getName(), 4);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The button is colored orange; the time row is hidden, and the entry row is shown without its
     * label.
     */
    private void bindEnterExamState(ViewHolder holder, final ExamStateModel model) {
        holder.mItemExamListButton.setText("进入考试");
        holder.mItemExamListButton.setBackgroundResource(R.drawable.bg_examlist_button_orange);
        holder.mItemExamListLlTime.setVisibility(View.GONE);
        holder.mItemExamListLlEntryTime.setVisibility(View.VISIBLE);
        holder.mItemExamListEntryTime.setVisibility(View.GONE);
        holder.mItemExamListTvEntryTime.setText(model.getExamText());
        holder.mItemExamListButton.setTextColor(Color.parseColor("#FFA000"));
        holder.mItemExamListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This mode has no confirmation step; the tap goes straight to the request.
                requestExamStart(model);
            }
        });
    }

    private void bindStartExamState(ViewHolder holder, final ExamStateModel model) {
        holder.mItemExamListButton.setText("开始考试");
        holder.mItemExamListButton.setBackgroundResource(R.drawable.bg_examlist_button_orange);
        holder.mItemExamListButton.setTextColor(Color.parseColor("#FFA000"));
        holder.mItemExamListEntryTime.setText("最晚进入时间");
        holder.mItemExamListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast requires an Activity context. The message quotes the exam duration in
                // minutes and warns that timing starts on entry and keeps running after leaving.
                AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, "确认是否考试", "考试时长预计为" + model.getExamDuration() + "分钟，进入考试即开始计时，退出后也不会停止")
                        .setPositiveText("开始考试").setOnConfirmListener(new AlertDialogHelper.ClickListener() {
                    @Override
                    public void onClick() {
                        ToastUtil.showToast(context, "开始考试");
                        // The start request is sent only from this confirm callback.
                        requestExamDetail(model);
                    }
                }).create();
                if (!(dialog instanceof AlertDialog)) {
                    dialog.show();
                    return;
                }
                VdsAgent.showDialog((AlertDialog) dialog);
            }
        });
    }

    /**
     * Scheduled exams get no button; both time lines are shown, with the label "预计开始时间" above the
     * exam text.
     */
    private void bindScheduledState(ViewHolder holder, ExamStateModel model) {
        holder.mItemExamListButton.setVisibility(View.GONE);
        holder.mItemExamListLlTime.setVisibility(View.VISIBLE);
        holder.mItemExamListLlEntryTime.setVisibility(View.VISIBLE);
        holder.mItemExamListEntryTime.setVisibility(View.VISIBLE);
        holder.mItemExamListEntryTime.setText("预计开始时间");
        holder.mItemExamListTvEntryTime.setText(model.getExamText());
    }

    /**
     * Sends employeeCode from stored preferences, plus the row's logicCode and examCode, to
     * startExam; the response transformer yields an ExamModel.
     */
    private void requestExamDetail(final ExamStateModel model) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("employeeCode", PrefsUtil.getUserId(context));
        paramsMap.put("logicCode", model.getLogicCode());
        paramsMap.put("examCode", model.getExamCode());
        RequestBody requestBody = RetrofitClient.buildRequestBody(paramsMap);
        // A refused start ends in showMessage; only a started exam opens the answer page.
        RetrofitClient.createRxService(ApiService.class).startExam(requestBody)
                .compose(ResponseTransformers.<ExamModel>responseTransformer())
                .subscribe(new ErrorObserver<ExamModel>(((BaseActivity) context).getDisposables()) {
                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(ExamModel value) {
                        openExamPage(value);
                    }

                    public void openExamPage(ExamModel value) {
                        Intent intent = new Intent(context, AnswerQuestionActivity.class);
                        // Flag 1 marks a page opened from the start path, as opposed to flag 3
                        // from requestExamStart.
                        intent.putExtra(BaseMarker.class.getName(), 1);
                        // The exam travels as a fastjson string keyed by the ExamModel class name,
                        // so the receiving page must read it back with that key.
                        intent.putExtra(ExamModel.class.getName(), JSON.toJSONString(value));
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Uses the same parameters as requestExamDetail but sends them to requestNoExam, and opens the
     * answer page with flag 3.
     */
    private void requestExamStart(ExamStateModel model) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("employeeCode", PrefsUtil.getUserId(context));
        paramsMap.put("logicCode", model.getLogicCode());
        paramsMap.put("examCode", model.getExamCode());
        RetrofitClient.createRxService(ApiService.class).requestNoExam(RetrofitClient.buildRequestBody(paramsMap))
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ErrorObserver<ExamModel>(((BaseActivity) context).getDisposables()) {
                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(ExamModel value) {
                        // Runs ErrorObserver's own success handling before opening the page.
                        super.onSuccess(value);
                        openAnswerPage(value);
                    }

                    public void openAnswerPage(ExamModel value) {
                        Intent intent = new Intent(context, AnswerQuestionActivity.class);
                        intent.putExtra(BaseMarker.class.getName(), 3);
                        intent.putExtra(ExamModel.class.getName(), JSON.toJSONString(value));
                        context.startActivity(intent);
                    }
                });
    }
}
