/*
 * Receives Baidu trace service callbacks and mirrors the started or stopped state of tracing and
 * gathering into ApplicationMH's in-memory flags and its SharedPreferences. Each callback checks
 * for status 0 or one other status code before changing anything; other statuses are only logged.
 * Push messages are shown as toasts, except for two types.
 */
package com.zaldevex.movehelper.location;

import android.content.SharedPreferences;

import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ToastUtil;

public class TraceListener implements OnTraceListener {
  private ApplicationMH application;
  
  public TraceListener(ApplicationMH application) {
    this.application = application;
  }
  
  public void onBindServiceCallback(int status, String message) {}
  
  public void onPushCallback(byte messageType, PushMessage pushMessage) {
    LogUtils.log("BDTraceListener", "onPushCallback:  " + messageType + " , " + pushMessage);
    // Push types 3 and 4 are not shown to the user
    if (messageType < 3 || messageType > 4)
      ToastUtil.showToast(this.application, pushMessage.getMessage()); 
  }
  
  public void onStartGatherCallback(int status, String message) {
    LogUtils.log("BDTraceListener", "onStartGatherCallback:  " + status + " , " + message);
    // 12003 is accepted alongside 0. apply() writes the preference asynchronously, while the
    // in-memory flag changes at once.
    if (status == 0 || 12003 == status) {
      this.application.gatherStarted = true;
      SharedPreferences.Editor editor = this.application.prefs.edit();
      editor.putBoolean("is_gather_started", true);
      editor.apply();
    } 
  }
  
  public void onStartTraceCallback(int status, String message) {
    LogUtils.log("BDTraceListener", "onStartTraceCallback:  " + status + " , " + message);
    if (status == 0 || 10003 == status) {
      this.application.traceStarted = true;
      SharedPreferences.Editor editor = this.application.prefs.edit();
      editor.putBoolean("is_trace_started", true);
      editor.apply();
    } 
  }
  
  public void onStopGatherCallback(int status, String message) {
    LogUtils.log("BDTraceListener", "onStopGatherCallback:  " + status + " , " + message);
    // Stopping gathering removes the key instead of writing false, so a later read gets whatever
    // default the reader supplies.
    if (status == 0 || 13003 == status) {
      this.application.gatherStarted = false;
      SharedPreferences.Editor editor = this.application.prefs.edit();
      editor.remove("is_gather_started");
      editor.apply();
    } 
  }
  
  public void onStopTraceCallback(int status, String message) {
    LogUtils.log("BDTraceListener", "onStopTraceCallback:  " + status + " , " + message);
    // Stopping the trace also clears the gather flag and key, so gathering is not left marked as
    // running once the trace has stopped.
    if (status == 0 || 11004 == status) {
      this.application.traceStarted = false;
      this.application.gatherStarted = false;
      SharedPreferences.Editor editor = this.application.prefs.edit();
      editor.remove("is_trace_started");
      editor.remove("is_gather_started");
      editor.apply();
    } 
  }
}
