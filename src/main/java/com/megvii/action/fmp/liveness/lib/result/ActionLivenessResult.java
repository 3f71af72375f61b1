/*
 * Plain holder for one action-liveness detection result: step, quality, action index, selected
 * action, timeout, action count, detection time and outcome. Every field has a getter and setter,
 * and toString prints all of them.
 */
package com.megvii.action.fmp.liveness.lib.result;

public class ActionLivenessResult {

  /**
   * Starts at -1 rather than 0, so a result whose step was never set can be told apart from step
   * 0; every other field keeps Java's zero default until set.
   */
  private int currentStep = -1;
  private long detectTime;
  private int qualityResult;
  private int currentActionIndex;
  private int selectedAction;
  /**
   * Held as a long, like detectTime, whereas the counters and codes are ints.
   */
  private long actionTimeout;
  private int actionCount;
  private int detectResult;

  public int getCurrentStep() {
    return currentStep;
  }

  public void setCurrentStep(int currentStep) {
    this.currentStep = currentStep;
  }

  /**
   * The setter takes a long, so a caller can pass a value beyond the int range without truncation.
   */
  public void setActionTimeout(long timeout) {
    actionTimeout = timeout;
  }


  public int getQualityResult() {
    return qualityResult;
  }

  public void setQualityResult(int qualityResult) {
    this.qualityResult = qualityResult;
  }

  public void setDetectTime(long time) {
    this.detectTime = time;
  }

  public int getCurrentActionIndex() {
    return currentActionIndex;
  }

  public void setCurrentActionIndex(int index) {
    currentActionIndex = index;
  }

  public int getSelectedAction() {
    return selectedAction;
  }

  public void setSelectedAction(int seletedAction) {
    this.selectedAction = seletedAction;
  }

  public long getActionTimeout() {
    return actionTimeout;
  }

  public void setActionCount(int actionCount) {
    this.actionCount = actionCount;
  }

  public int getActionCount() {
    return actionCount;
  }

  public void setDetectResult(int detectResult) {
    this.detectResult = detectResult;
  }

  public long getDetectTime() {
    return detectTime;
  }

  public int getDetectResult() {
    return detectResult;
  }

  @Override
  public String toString() {
    // The label and field names in this string are output text only; they do not match the class
    // or field names, so read values through the getters rather than by parsing this string.
    return "ActionLivenessDetectResult{" +
      "currentSetp=" + currentStep +
      ", qualityResult=" + qualityResult +
      ", currentActionIndex=" + currentActionIndex +
      ", seletedAction=" + selectedAction +
      ", actionTimeout=" + actionTimeout +
      ", actionCount=" + actionCount +
      ", detectTime=" + detectTime +
      ", detectResult=" + detectResult +
      '}';
  }
}
