/*
 * Static entry point, called from Unity, that puts an alert's title, message and up to three
 * button labels into intent extras. It then starts NativeAlertActivity from Unity's current
 * activity, which builds and shows the dialog.
 */
package com.lannevel.nativealert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/*
 * Support for native alert dialog on Unity Android
 */
public class NativeAlert extends Activity {

  // The unity object call to ShowAlert native
  public static void ShowAlert(String title, String msg, String btn1, String btn2, String btn3) {

    Activity currentActivity = UnityPlayer.currentActivity;
    // The extra keys set below must match the ones NativeAlertActivity.onCreate reads.
    Intent intent = new Intent(currentActivity, NativeAlertActivity.class);
    
    intent.putExtra("msg", msg);
    intent.putExtra("title", title);
    
    intent.putExtra("btn1", btn1);
    intent.putExtra("btn2", btn2);
    intent.putExtra("btn3", btn3);

    currentActivity.startActivity(intent);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }

}
