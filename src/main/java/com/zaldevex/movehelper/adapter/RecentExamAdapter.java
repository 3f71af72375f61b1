/*
 * Lists recent exams; each row shows the exam name, state name and subtitle and reacts to taps
 * according to the exam mode. updateListType maps the current item's mode into the shared listType
 * field. The code that reads listType, bindActionListener and the "all" click handler, runs right
 * after it for the same item, because every row bound overwrites listType. A tap may show a
 * confirm dialog and start an exam, load an exam record, or open an exam detail page. The server
 * calls and page launches cast the context, so the adapter must be created with a BaseActivity.
 */
package com.zaldevex.movehelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.AllExamListActivity;
import com.zaldevex.movehelper.activity.AnswerQuestionActivity;
import com.zaldevex.movehelper.activity.ExamDetailInfoActivity;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.base.BaseMarker;
import com.zaldevex.movehelper.model.ExamModel;
import com.zaldevex.movehelper.model.ExamStateModel;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import java.util.HashMap;

public class RecentExamAdapter extends BaseListAdapter2<ExamStateModel> {

    /**
     * Holds the kind of the most recently processed item only: 1 to 4 for a known exam mode, -1
     * otherwise.
     */
    private int listType = -1;

    public RecentExamAdapter(Context context) {
        super(context);
    }

    private void updateListType(final ExamStateModel model) {
        model.getExamState();
        model.getEmployeeExamState();

        // Exam mode 5 gives list type 1, mode 1 gives 2, mode 10 gives 3 and mode 15 gives 4; any
        // other mode, such as 0, gives -1.
        if (model.getExamMode() == 5) {
            listType = 1;
        } else if (model.getExamMode() == 1) {
            listType = 2;
        } else if (model.getExamMode() == 10) {
            listType = 3;
        } else if (model.getExamMode() == 15) {
            listType = 4;
        } else {
            listType = -1;
        }
    }

    /**
     * Reads listType, so updateListType must have run for this same model just before.
     */
    private void bindActionListener(final ExamStateModel model, ViewHolder holder) {
        model.getExamState();
        model.getEmployeeExamState();

        if (listType == 1) {
            // Type 1 asks for confirmation, showing the exam duration in minutes, and starts the
            // exam only when the positive button is pressed.
            holder.mItemRecentExamLLWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialogHelper.createWithTitle((Activity) context, "确认是否考试",
                            "考试时长预计为" + model.getExamDuration() + "分钟，进入考试即开始计时，退出后也不会停止")
                            .setPositiveText("开始考试")
                            .setOnConfirmListener(new AlertDialogHelper.ClickListener() {
                                @Override
                                public void onClick() {
                                    startExam(model);
                                }
                            }).create().show();
                }
            });
        } else if (listType == 2) {
            // Types 2 and -1 set the listener to null, so a recycled row does not keep the tap
            // action of the item it showed before.
            holder.mItemRecentExamLLWrap.setOnClickListener(null);
        } else if (listType == 3) {
            holder.mItemRecentExamLLWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startExamRecord(model);
                }
            });
        } else if (listType == 4) {
            holder.mItemRecentExamLLWrap.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openExamDetail(model);
                }
            });
        } else {
            holder.mItemRecentExamLLWrap.setOnClickListener(null);
        }
    }

    /**
     * 打开考试详情
     */
    private void openExamDetail(ExamStateModel model) {
        // The detail page gets the exam's logic code and marker value 4.
        Intent intent = new Intent(context, ExamDetailInfoActivity.class);
        intent.putExtra("examLogicCode", model.getLogicCode());
        intent.putExtra(BaseMarker.class.getName(), 4);
        context.startActivity(intent);
    }

    /**
     * 请求考试信息后进入答题页面
     */
    private void startExamRecord(final ExamStateModel model) {
        // The request body carries the user id stored in preferences plus the item's logic code
        // and exam code.
        HashMap<String, Object> map = new HashMap<>();
        map.put("employeeCode", PrefsUtil.getUserId(context));
        map.put("logicCode", model.getLogicCode());
        map.put("examCode", model.getExamCode());

        RetrofitClient.createRxService(ApiService.class).requestNoExam(RetrofitClient.buildRequestBody(map))
                .compose(ResponseTransformers.<ExamModel>responseTransformer())
                .subscribe(new ErrorObserver<ExamModel>(((BaseActivity)context).getDisposables()) {
                    @Override
                    public void onSuccess(ExamModel model2) {
                        super.onSuccess(model2);
                        updateListType(model);
                        // 跳转到答题页面
                        Intent intent = new Intent(context, AnswerQuestionActivity.class);
                        // The answer page receives marker 3 and the returned ExamModel serialized
                        // to JSON with fastjson.
                        intent.putExtra(BaseMarker.class.getName(), 3);
                        intent.putExtra(ExamModel.class.getName(), JSON.toJSONString(model2));
                        context.startActivity(intent);
                    }

                    @Override
                    public void showMessage(String message) {
                        super.showMessage(message);
                        // Server messages are also shown to the user as a toast.
                        ToastUtil.showToast(context, message);
                    }
                });

    }

    /**
     * 点击开始考试
     */
    private void startExam(final ExamStateModel model) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("employeeCode", PrefsUtil.getUserId(context));
        map.put("logicCode", model.getLogicCode());
        map.put("examCode", model.getExamCode());

        // Sends the same request body as startExamRecord to the start-exam endpoint; on success
        // the answer page opens with marker 1 instead of 3.
        RetrofitClient.createRxService(ApiService.class).startExam(RetrofitClient.buildRequestBody(map))
                .compose(ResponseTransformers.<ExamModel>responseTransformer())
                .subscribe(new ErrorObserver<ExamModel>(((BaseActivity)context).getDisposables()) {
                    @Override
                    public void onSuccess(ExamModel model2) {
                        updateListType(model);
                        // 跳转到答题页面
                        Intent intent = new Intent(context, AnswerQuestionActivity.class);
                        intent.putExtra(BaseMarker.class.getName(), 1);
                        intent.putExtra(ExamModel.class.getName(), JSON.toJSONString(model2));
                        context.startActivity(intent);
                    }

                    @Override
                    public void showMessage(String message) {
                        super.showMessage(message);
                        ToastUtil.showToast(context, message);
                    }
                });
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = View.inflate(context, R.layout.item_exam_recent, null);
            // The holder lives in the tag, so recycled rows skip the view lookups.
            view.setTag(new ViewHolder(view));
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        final ExamStateModel item = list.get(i);
        holder.mItemRecentExamTvExamName.setText(item.getExamName());
        holder.mItemRecentExamTvState.setText(item.getExamStateName());
        holder.mItemRecentExamTvSubscript.setText(item.getExamText());
        // Must run before bindActionListener, which reads the listType this sets for the current
        // item.
        updateListType(item);
        bindActionListener(item, holder);

        holder.mItemRecentExamTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputed at click time because binding other rows may since have overwritten
                // listType.
                updateListType(item);
                if (listType == -1) {
                    // An unknown mode only shows a toast with the item's exam state and employee
                    // exam state. A known mode opens the full exam list with listType as the
                    // marker, so mode 10 passes 3.
                    ToastUtil.showToast(context, "状态不对 \nexamState: "
                            + item.getExamState() + ", employeeExamState: " + item.getEmployeeExamState());
                } else {
                    Intent intent = new Intent(context, AllExamListActivity.class);
                    intent.putExtra(BaseMarker.class.getName(), listType);
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    static class ViewHolder {

        @BindView(R.id.item_recentExam_tv_state)
        TextView mItemRecentExamTvState;
        @BindView(R.id.item_recentExam_tv_all)
        TextView mItemRecentExamTvAll;
        @BindView(R.id.item_recentExam_tv_examName)
        TextView mItemRecentExamTvExamName;
        @BindView(R.id.item_recentExam_tv_subscript)
        TextView mItemRecentExamTvSubscript;
        @BindView(R.id.item_recentExam_ll_wrap)
        LinearLayout mItemRecentExamLLWrap;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
