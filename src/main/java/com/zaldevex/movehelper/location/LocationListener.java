/*
 * Baidu location callback that keeps the most recent fix for polling through getLocation, which
 * returns null until the first fix arrives.
 */
package com.zaldevex.movehelper.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.util.LogUtils;

public class LocationListener extends BDAbstractLocationListener {
  private BDLocation location;
  
  public BDLocation getLocation() {
    return this.location;
  }
  
  public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    LogUtils.log("MyLocationListener", "BAIDU onLocDiagnosticMessage:  " + diagnosticMessage);
  }
  
  public void onReceiveLocation(BDLocation bdLocation) {
    // Passes the fix to VdsAgent before logging and storing it.
    VdsAgent.onReceiveLocation(this, bdLocation);
    LogUtils.log("MyLocationListener", "onReceiveLocation:  " + bdLocation.getLocType() + " , " + bdLocation.getTime() + " , " + bdLocation.getLatitude() + "," + bdLocation.getLongitude());
    // Each fix replaces the previous one, and no history is kept.
    this.location = bdLocation;
  }
}
