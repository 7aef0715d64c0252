/*
 * Builds Android share intents for plain text, SMS, an image file and email, and launches them
 * from the Cocos2d-x activity that Cocos2dxHelper.getActivity() returns. Each method first uses
 * resolveActivity to check that some app can handle the intent, and only then starts it for result
 * with request code INTENT_NATIVE_SHARE, so the outcome comes back through that activity's
 * onActivityResult. Any exception is logged and returned as false. A true result means only that a
 * chooser or target app was opened, not that anything was sent.
 */
package com.lanvavan.nativeshare;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

class NativeShareManager {
  protected NativeShareManager() {
  }

  /**
   * Creates the instance on the first call and returns that same instance on every later call.
   */
  public static NativeShareManager GetInstance() {
    if ( instance == null) {
      instance = new NativeShareManager();
    }
    return instance;
  }

  public boolean ShareMessage(String subject, String message) {
    boolean actionTaken = false;
    try {
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      // Joining and then trimming drops the blank edge when one part is empty: subject "" and
      // message "Hi" give "\nHi", which trims to "Hi".
      String text = (subject + "\n" + message).trim();
      sendIntent.putExtra(Intent.EXTRA_TEXT, text);
      sendIntent.setType("text/plain");

      // Checking first avoids the ActivityNotFoundException that starting an unhandled intent
      // would throw; in that case the method returns false.
      if (sendIntent.resolveActivity(Cocos2dxHelper.getActivity().getPackageManager()) == null) {
        // Safe, nothing registered for ACTION_SEND
        Log.i(TAG, "NativeShare.ShareMessage : resolveActivity returned null");
      } else {
        Cocos2dxHelper.getActivity().startActivityForResult(Intent.createChooser(sendIntent, "Send ..."), INTENT_NATIVE_SHARE);
        actionTaken = true;
      }
    } catch (Exception e) {
      Log.e(TAG, "NativeShare.ShareMessage : " + e);
    }

    return actionTaken;
  }

  public boolean ShareTextMessage(String subject, String message) {
    boolean actionTaken = false;
    try {
      // An smsto: URI with no number opens a messaging app with no recipient filled in, and the
      // text goes in the sms_body extra rather than EXTRA_TEXT.
      Uri uri = Uri.parse("smsto:");
      Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
      String text = (subject + "\n" + message).trim();
      smsIntent.putExtra("sms_body", text);
      
      if (smsIntent.resolveActivity(Cocos2dxHelper.getActivity().getPackageManager()) == null) {
        // Safe, nothing registered for ACTION_SENDTO
        Log.i(TAG, "NativeShare.ShareMessage : resolveActivity returned null");
      } else {
        // Started directly rather than through a chooser, so the system either picks the handler
        // or shows its own resolver.
        Cocos2dxHelper.getActivity().startActivityForResult(smsIntent, INTENT_NATIVE_SHARE);
        actionTaken = true;
      }
    } catch (Exception e) {
      Log.e(TAG, "NativeShare.ShareTextMessage : " + e);
    }

    return actionTaken;
  }

  public boolean ShareImage(String subject, String message, String imageFileName) {
    boolean actionTaken = false;
    try {
      Log.i(TAG, "In NativeShare.ShareImage : fileName " + imageFileName);
      Log.i(TAG, "In NativeShare.ShareImage : packageName " + (Cocos2dxHelper.getActivity().getApplicationContext().getPackageName()));
      File fileToShare = new File(imageFileName);
      // The authority must equal the one a FileProvider is declared with in the manifest, and the
      // file must lie under that provider's configured paths; otherwise getUriForFile throws and
      // the catch returns false.
      Uri uri = FileProvider.getUriForFile(
        Cocos2dxHelper.getActivity().getApplicationContext(),
        Cocos2dxHelper.getActivity().getApplicationContext().getPackageName() + ".provider.NativeShareProvider",
        fileToShare);

      Log.i(TAG, "NativeShare.ShareImage : fileName " + imageFileName);
      Log.i(TAG, "NativeShare.ShareImage : uri " + uri);

      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      String text = (subject + "\n" + message).trim();
      sendIntent.putExtra(Intent.EXTRA_TEXT, text);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
      // This second setType replaces text/plain, so the intent is offered to apps that accept
      // images, and the text stays attached as EXTRA_TEXT.
      sendIntent.setType("image/*");
      // Grants the receiving app temporary read access to the content URI.
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sendIntent.putExtra(Intent.EXTRA_USER, "NativeShare");

      if (sendIntent.resolveActivity(Cocos2dxHelper.getActivity().getPackageManager()) == null) {
        // Safe, nothing registered for ACTION_SEND
        Log.i(TAG, "NativeShare.ShareImage : resolveActivity returned null");
      } else {
        Cocos2dxHelper.getActivity().startActivityForResult(Intent.createChooser(sendIntent, "Send ..."), INTENT_NATIVE_SHARE);
        actionTaken = true;
      }
    } catch (Exception e) {
      Log.e(TAG, "NativeShare.ShareImage : " + e);
    }

    return actionTaken;
  }

  public boolean ShareEmail(String subject, String message) {
    boolean actionTaken = false;
    try {
      Log.i(TAG, "In NativeShare.ShareEmail : Subject " + subject);
      String ToSend[] = {""};
      Intent myIntent = new Intent(Intent.ACTION_SEND);
      myIntent.setData(Uri.parse("mailto:"));
      myIntent.setType("message/rfc822");
      myIntent.putExtra(Intent.EXTRA_EMAIL, ToSend);
      myIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      myIntent.putExtra(Intent.EXTRA_TEXT, message);

      if (myIntent.resolveActivity(Cocos2dxHelper.getActivity().getPackageManager()) == null) {
        // Safe, nothing registered for ACTION_SEND
        Log.i(TAG, "NativeShare.ShareEmail : resolveActivity returned null");
      } else {
        Cocos2dxHelper.getActivity().startActivityForResult(Intent.createChooser(myIntent, "Send mail ..."), INTENT_NATIVE_SHARE);
        actionTaken = true;
      }
    } catch (Exception e) {
      Log.e(TAG, "NativeShare.ShareEmail : " + e);
    }

    return actionTaken;
  }

  /**
   * Request code passed to every startActivityForResult call here; it is public and not final, so
   * other code can read or change it.
   */
  public static int INTENT_NATIVE_SHARE = 1002;
  private static final String TAG = "ssknativeshare";
  private static NativeShareManager instance;
}
