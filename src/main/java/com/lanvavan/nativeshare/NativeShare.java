/*
 * Thin entry point whose four share methods forward unchanged to the one shared NativeShareManager
 * and return its flag: true when a share activity or chooser was launched, false otherwise.
 */
package com.lanvavan.nativeshare;

public class NativeShare {
  public boolean ShareMessage(String subject, String message) {
    return NativeShareManager.GetInstance().ShareMessage(subject, message);
  }

  public boolean ShareTextMessage(String subject, String message) {
    return NativeShareManager.GetInstance().ShareTextMessage(subject, message);
  }

  public boolean ShareImage(String subject, String message, String imageFileName) {
    return NativeShareManager.GetInstance().ShareImage(subject, message, imageFileName);
  }

  public boolean ShareEmail(String subject, String message) {
    return NativeShareManager.GetInstance().ShareEmail(subject, message);
  }

  /**
   * Declared native, so calling it works only once a matching native implementation is loaded.
   */
  public native static final void OnNativeShareCallback(String token, boolean actionTaken);
}
