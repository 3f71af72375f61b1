/*
 * Wraps one Baidu LocationClient configured from a lazily built option set. Callers register
 * listeners, then start and stop the client. start and stop lock on the same object and check
 * isStarted, so repeated calls leave the client in the requested state without restarting it.
 */
package com.zaldevex.movehelper.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaldevex.movehelper.util.LogUtils;

public class LocationService {
  private final Object lock = new Object();
  
  private LocationClient client = null;
  
  private LocationClientOption option;
  
  public LocationService(Context context) {
    synchronized (this.lock) {
      if (this.client == null) {
        this.client = new LocationClient(context);
        // Options are applied before any start call, so the first fix already uses them.
        this.option = getOption();
        this.client.setLocOption(this.option);
      } 
      return;
    } 
  }
  
  public LocationClientOption getOption() {
    if (this.option == null) {
      this.option = new LocationClientOption();
      this.option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
      this.option.setCoorType("bd09ll");
      // Asks for periodic fixes every 120000 ms (two minutes) rather than a single fix.
      this.option.setScanSpan(120000);
      this.option.setIsNeedAddress(false);
      this.option.setIsNeedLocationDescribe(false);
      this.option.setNeedDeviceDirect(false);
      this.option.setLocationNotify(false);
      // Tells the SDK not to kill its location service process when the client stops.
      this.option.setIgnoreKillProcess(true);
      this.option.setIsNeedLocationDescribe(false);
      this.option.setIsNeedLocationPoiList(false);
      this.option.SetIgnoreCacheException(true);
      this.option.setIsNeedAltitude(false);
    } 
    return this.option;
  }
  
  /**
   * For a null listener, nothing is registered and the method returns false.
   */
  public boolean registerListener(BDAbstractLocationListener listener) {
    boolean bool = false;
    if (listener != null) {
      this.client.registerLocationListener(listener);
      bool = true;
    } 
    return bool;
  }
  
  public void start() {
    synchronized (this.lock) {
      if (this.client != null && !this.client.isStarted()) {
        LogUtils.log(LocationService.class.getSimpleName(), "start:  location start");
        this.client.start();
      } 
      return;
    } 
  }
  
  /**
   * A null listener is ignored, as in registerListener.
   */
  public void unregisterListener(BDAbstractLocationListener listener) {
    if (listener != null)
      this.client.unRegisterLocationListener(listener); 
  }
  
  public void stop() {
    synchronized (this.lock) {
      if (this.client != null && this.client.isStarted()) {
        LogUtils.log(LocationService.class.getSimpleName(), "stop:  location stop");
        this.client.stop();
      } 
      return;
    } 
  }
}
