/*
 * Hosts an ExamTrainFragment in the examtrain_fr_container of its layout. launch() starts it from
 * another activity with no extras.
 */
package com.zaldevex.movehelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.fragment.ExamTrainFragment;

/**
 * 考试
 */

public class ExamTrainActivity extends BaseActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ExamTrainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the transaction, because the fragment is added into a
        // container inside it.
        setContentView(R.layout.actvity_examtrain);
        // A new ExamTrainFragment is built only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.examtrain_fr_container, new ExamTrainFragment())
                    .commit();
        }
    }
}
