/*
 * Shows a service provider's score summary, taken from the serialized MoveRank in the
 * "scoreDetail" extra. onCreate calls initViews before bindData because bindData writes into the
 * views that initViews looks up. bindData fills in the rank, total score, service count and
 * average, then passes the average to setStarRating, which lights the first N of five star images.
 */
package com.zaldevex.movehelper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.MoveRank;

import java.text.DecimalFormat;

public class MoveEvelActivity extends BaseActivity {

    /**
     * Five star images in display order; setStarRating gives the first N the pressed icon and the
     * rest the normal icon.
     */
    private ImageView star1, star2, star3, star4, star5;
    private TextView totalScoreText, rankText, timeText, pingText;
    private RelativeLayout backLayout;

    private void setStarRating(double avgScore) {
        // A zero or negative average leaves the stars as the layout set them.
        if (avgScore > 0) {
            // Pattern "0" rounds to a whole number using DecimalFormat's default HALF_EVEN mode.
            // Examples: 3.6 becomes 4 and lights four stars; 2.5 becomes 2 and lights two; 0.4
            // becomes 0, and the result > 0 check then leaves the stars unchanged.
            DecimalFormat decimalFormat = new DecimalFormat("0");
            int result = Integer.parseInt(decimalFormat.format(avgScore));
            if (result > 0) {
                if (result == 1) {
                    star1.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star2.setImageResource(R.mipmap.cion_evaluate_normal);
                    star3.setImageResource(R.mipmap.cion_evaluate_normal);
                    star4.setImageResource(R.mipmap.cion_evaluate_normal);
                    star5.setImageResource(R.mipmap.cion_evaluate_normal);
                } else if (result == 2) {
                    star1.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star2.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star3.setImageResource(R.mipmap.cion_evaluate_normal);
                    star4.setImageResource(R.mipmap.cion_evaluate_normal);
                    star5.setImageResource(R.mipmap.cion_evaluate_normal);
                } else if (result == 3) {
                    star1.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star2.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star3.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star4.setImageResource(R.mipmap.cion_evaluate_normal);
                    star5.setImageResource(R.mipmap.cion_evaluate_normal);
                } else if (result == 4) {
                    star1.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star2.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star3.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star4.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star5.setImageResource(R.mipmap.cion_evaluate_normal);
                } else if (result == 5) {
                    star1.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star2.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star3.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star4.setImageResource(R.mipmap.cion_evaluate_pressed);
                    star5.setImageResource(R.mipmap.cion_evaluate_pressed);
                } else {
                    star1.setImageResource(R.mipmap.cion_evaluate_normal);
                    star2.setImageResource(R.mipmap.cion_evaluate_normal);
                    star3.setImageResource(R.mipmap.cion_evaluate_normal);
                    star4.setImageResource(R.mipmap.cion_evaluate_normal);
                    star5.setImageResource(R.mipmap.cion_evaluate_normal);
                }
            }
        }
    }

    private void initViews() {
        totalScoreText = (TextView) findViewById(R.id.tv_total_score);
        rankText = (TextView) findViewById(R.id.tv_rank);
        timeText = (TextView) findViewById(R.id.tv_time);
        pingText = (TextView) findViewById(R.id.tv_ping);

        star1 = (ImageView) findViewById(R.id.iv_star1);
        star2 = (ImageView) findViewById(R.id.iv_star2);
        star3 = (ImageView) findViewById(R.id.iv_star3);
        star4 = (ImageView) findViewById(R.id.iv_star4);
        star5 = (ImageView) findViewById(R.id.iv_star5);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    }

    private void bindData() {
        MoveRank moveRank = (MoveRank) getIntent().getSerializableExtra("scoreDetail");
        // With no scoreDetail extra, the texts and stars keep their layout values, but the back
        // listener below is still attached.
        if (moveRank != null) {
            // A ranking of 0 is shown as having no rank yet, not as rank 0.
            if (moveRank.getScoreRanking() == 0) {
                rankText.setText("暂时没有排名");
            } else {
                rankText.setText("在示例搬家服务者中排名第" + moveRank.getScoreRanking() + "位");
            }
            // Concatenating with "" turns the numeric getter results into text.
            totalScoreText.setText("" + moveRank.getTotalScore());
            timeText.setText("" + moveRank.getServiceTimes());
            pingText.setText("" + moveRank.getAverageScore());
            //设置星星评分
            setStarRating(moveRank.getAverageScore());

        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_evel);
        initViews();
        bindData();
    }
}
