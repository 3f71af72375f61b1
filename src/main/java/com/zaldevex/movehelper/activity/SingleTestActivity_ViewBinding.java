/*
 * Connects SingleTestActivity's buttons to its fields and to its onViewClicked handler, and undoes
 * this in unbind. The constructor finds each id in source. The load-page and upload buttons are
 * also cast into Button fields, while loadpage2 only gets a listener. Each clicked view is kept in
 * its own field so that unbind can detach its listener after clearing the activity's fields.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class SingleTestActivity_ViewBinding implements Unbinder {
  private SingleTestActivity target;

  private View viewLoadpage;

  private View viewUploadFile;

  private View viewLoadpage2;

  public SingleTestActivity_ViewBinding(final SingleTestActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is absent or the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.singleTest_btn_loadpage, "field 'mSingleTestBtnLoadpage' and method 'onViewClicked'");
    target.mSingleTestBtnLoadpage = Utils.castView(view, R.id.singleTest_btn_loadpage, "field 'mSingleTestBtnLoadpage'", Button.class);
    viewLoadpage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.singleTest_btn_uploadFile, "field 'mSingleTestBtnUploadFile' and method 'onViewClicked'");
    target.mSingleTestBtnUploadFile = Utils.castView(view, R.id.singleTest_btn_uploadFile, "field 'mSingleTestBtnUploadFile'", Button.class);
    viewUploadFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // loadpage2 has no field on the activity, so only its view is stored here.
    view = Utils.findRequiredView(source, R.id.singleTest_btn_loadpage2, "method 'onViewClicked'");
    viewLoadpage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SingleTestActivity target = this.target;
    // The null target marks the bindings as already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleTestBtnLoadpage = null;
    target.mSingleTestBtnUploadFile = null;

    // Listeners are detached here because the activity fields cleared above never held loadpage2,
    // and views may outlive the binding.
    viewLoadpage.setOnClickListener(null);
    viewLoadpage = null;
    viewUploadFile.setOnClickListener(null);
    viewUploadFile = null;
    viewLoadpage2.setOnClickListener(null);
    viewLoadpage2 = null;
  }
}
