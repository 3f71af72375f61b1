/*
 * Shows two text lists read from the RecommendDoc passed as the "recommendDoc" extra: rakebackDocs
 * in the commission list and rewardDocs in the reward list. Both use one single-text row layout.
 * When the extra is absent both lists stay empty, and the close icon finishes the screen.
 */
package com.zaldevex.movehelper.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.RecommendDoc;
import com.zaldevex.movehelper.util.ListViewUtil;

import java.util.List;

public class MyRecommendInComeDescActivity extends BaseActivity {

    @BindView(R.id.incomedesc_iv_close)
    ImageView mIncomedescIvClose;
    @BindView(R.id.incomeDesc_commission_lv)
    ListView mIncomeDescCommissionLv;
    @BindView(R.id.incomeDesc_reward_lv)
    ListView mIncomeDescRewardLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_desc);
        ButterKnife.bind(this);
        // Returns null when no "recommendDoc" extra was put on the intent, and the block below is
        // then skipped.
        RecommendDoc recommendDoc = ((RecommendDoc) getIntent().getSerializableExtra("recommendDoc"));
        if (recommendDoc != null) {
            List<String> commission = recommendDoc.rakebackDocs;
            List<String> reward = recommendDoc.rewardDocs;
            // ArrayAdapter given only a layout resource needs that layout's root to be a TextView,
            // because each string is written into it.
            ArrayAdapter<String> commissionAdapter = new ArrayAdapter<>(this, R.layout.item_recommend_text_desc_largetext, commission);
            mIncomeDescCommissionLv.setAdapter(commissionAdapter);
            ArrayAdapter<String> rewardAdapter = new ArrayAdapter<>(this, R.layout.item_recommend_text_desc_largetext, reward);
            mIncomeDescRewardLv.setAdapter(rewardAdapter);
            // Called after setAdapter, so the sizing sees the adapter's rows.
            ListViewUtil.setListViewHeightByChildren(mIncomeDescCommissionLv);
            ListViewUtil.setListViewHeightByChildren(mIncomeDescRewardLv);
        }
    }

    /**
     * Closes the screen with no result.
     */
    @OnClick(R.id.incomedesc_iv_close)
    public void onViewClicked() {
        finish();
    }
}
