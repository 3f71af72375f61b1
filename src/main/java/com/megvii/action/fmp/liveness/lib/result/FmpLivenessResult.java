/*
 * Plain holder for one FMP-liveness frame result: step, quality code, detection outcome and a
 * float progress value. It has getters and setters and a toString that lists all four fields.
 */
package com.megvii.action.fmp.liveness.lib.result;

public class FmpLivenessResult {

  /**
   * Defaults to -1 so a result with no step assigned differs from step 0; the other fields default
   * to zero.
   */
  private int currentStep = -1;
  private int qualityResult;
  private int detectResult;
  private float progress;

  public int getCurrentStep() {
    return currentStep;
  }

  public void setCurrentStep(int currentStep) {
    this.currentStep = currentStep;
  }

  /**
   * Stores the float exactly as given, without clamping it to any range.
   */
  public void setProgress(float fameCount) {
    this.progress = fameCount;
  }

  public int getQualityResult() {
    return qualityResult;
  }

  public void setQualityResult(int qualityResult) {
    this.qualityResult = qualityResult;
  }

  public int getDetectResult() {
    return detectResult;
  }

  public void setDetectResult(int detectResult) {
    this.detectResult = detectResult;
  }

  public float getProgress() {
    return progress;
  }

  @Override
  public String toString() {
    return "FMPLivenessDetectResult{" +
      "currentStep=" + currentStep +
      ", qualityResult=" + qualityResult +
      ", detectResult=" + detectResult +
      ", progress=" + progress +
      '}';
  }
}
