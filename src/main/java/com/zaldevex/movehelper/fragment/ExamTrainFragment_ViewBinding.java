/*
 * Connects each @BindView field of ExamTrainFragment to its view in the inflated layout and later
 * clears them all. ButterKnife.bind in the fragment creates this object and returns it as the
 * Unbinder. The constructor looks up every id once, and unbind sets each field back to null so the
 * fragment keeps no view references after onDestroyView. A binding can be unbound only once.
 */
package com.zaldevex.movehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.widget.AutoScrollViewPager;
import com.zaldevex.movehelper.widget.InterceptScrollView;
import com.zaldevex.movehelper.widget.WrapperListView;

public class ExamTrainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private ExamTrainFragment target;

  public ExamTrainFragment_ViewBinding(ExamTrainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.mExamInfoTvScore = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_score, "field 'mExamInfoTvScore'", TextView.class);
    target.mExamInfoTvWastetime = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_wastetime, "field 'mExamInfoTvWastetime'", TextView.class);
    target.mExamInfoTvRank = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_rank, "field 'mExamInfoTvRank'", TextView.class);
    target.mExamLvRecentList = Utils.findRequiredViewAsType(source, R.id.exam_lv_recentList, "field 'mExamLvRecentList'", WrapperListView.class);
    target.mExamBvp = Utils.findRequiredViewAsType(source, R.id.exam_bvp, "field 'mExamBvp'", AutoScrollViewPager.class);
    target.mExamSvWrap = Utils.findRequiredViewAsType(source, R.id.exam_sv_wrap, "field 'mExamSvWrap'", InterceptScrollView.class);
    target.mExamInfoIvAchieve = Utils.findRequiredViewAsType(source, R.id.examInfo_iv_achieve, "field 'mExamInfoIvAchieve'", ImageView.class);
    target.mExamInfoTvAchieve = Utils.findRequiredViewAsType(source, R.id.examInfo_tv_achieve, "field 'mExamInfoTvAchieve'", TextView.class);
    target.mExaminfoLlWrap = Utils.findRequiredViewAsType(source, R.id.examinfo_ll_wrap, "field 'mExaminfoLlWrap'", LinearLayout.class);
    target.mExamCirclePointIv1 = Utils.findRequiredViewAsType(source, R.id.exam_circlePoint_iv1, "field 'mExamCirclePointIv1'", ImageView.class);
    target.mExamCirclePointIv2 = Utils.findRequiredViewAsType(source, R.id.exam_circlePoint_iv2, "field 'mExamCirclePointIv2'", ImageView.class);
    target.mExamCirclePointIv3 = Utils.findRequiredViewAsType(source, R.id.exam_circlePoint_iv3, "field 'mExamCirclePointIv3'", ImageView.class);
    target.mExamCirclePointIv4 = Utils.findRequiredViewAsType(source, R.id.exam_circlePoint_iv4, "field 'mExamCirclePointIv4'", ImageView.class);
    target.mExamCirclePointIv5 = Utils.findRequiredViewAsType(source, R.id.exam_circlePoint_iv5, "field 'mExamCirclePointIv5'", ImageView.class);
    target.mExamRvCycleWrapp = Utils.findRequiredViewAsType(source, R.id.exam_rv_cycleWrapp, "field 'mExamRvCycleWrapp'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExamTrainFragment target = this.target;
    // A second unbind on the same binding is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so a field added to one list must
    // also be added to the other.
    target.mExamInfoTvScore = null;
    target.mExamInfoTvWastetime = null;
    target.mExamInfoTvRank = null;
    target.mExamLvRecentList = null;
    target.mExamBvp = null;
    target.mExamSvWrap = null;
    target.mExamInfoIvAchieve = null;
    target.mExamInfoTvAchieve = null;
    target.mExaminfoLlWrap = null;
    target.mExamCirclePointIv1 = null;
    target.mExamCirclePointIv2 = null;
    target.mExamCirclePointIv3 = null;
    target.mExamCirclePointIv4 = null;
    target.mExamCirclePointIv5 = null;
    target.mExamRvCycleWrapp = null;
  }
}
