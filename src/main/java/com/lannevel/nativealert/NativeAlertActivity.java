/*
 * Shows a native Android alert dialog when started with an intent carrying msg, title and btn1 to
 * btn3 extras. onCreate reads the extras, copies the button labels into btns, then calls
 * ShowAlert, which builds the dialog on Unity's current activity. A button press or a cancel sends
 * a message to the NativeAlertListener Unity object and finishes this activity, and OnFinishEvent
 * receives the pressed button's label as its argument.
 */
package com.lannevel.nativealert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/*
 * Support for native alert dialog on Unity Android
 */
public class NativeAlertActivity extends Activity {

  // for btn
  private String[] btns = new String[]{ "", "", "" };

  /**
   * Adds a button only for a non-null, non-empty label: btn1 becomes the positive button, btn2 the
   * negative and btn3 the neutral one.
   */
  public  void ShowAlert(String title, String msg, String btn1, String btn2, String btn3) {

      // create a new dialog
      AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);

      // set alert message & title
      builder.setMessage(msg);
      builder.setTitle(title);

      // set cancel listener
      builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
              // A cancel, such as the back key, reports OnCancelEvent with an empty string instead
              // of a label.
              UnityPlayer.UnitySendMessage("NativeAlertListener", "OnCancelEvent", "");
              finish(); // finish activity
          }
      });

      // set opt the buttons
      if (btn1 != null && !btn1.isEmpty()) {
        builder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Sends the label that onCreate stored in btns, not the which index, so Unity can tell
            // buttons apart by their text.
            UnityPlayer.UnitySendMessage("NativeAlertListener", "OnFinishEvent", btns[0]);
            finish(); // finish activity
          }
        });    

      }
      if (btn2 != null && !btn2.isEmpty()) {
        builder.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            UnityPlayer.UnitySendMessage("NativeAlertListener", "OnFinishEvent", btns[1]);
          	finish(); // finish activity
          }
        });    
        
      }
      if (btn3 != null && !btn3.isEmpty()) {
        builder.setNeutralButton(btn3, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            UnityPlayer.UnitySendMessage("NativeAlertListener", "OnFinishEvent", btns[2]);
          	finish(); // finish activity
          }
        });    


      }

      // set default button when no seted
      if ((btn1 == null || btn1.isEmpty()) 
          && (btn2 == null || btn2.isEmpty()) 
          && (btn3 == null || btn3.isEmpty())) {

        // show default ok button
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
              // This listener is set only when all three labels are null or empty, so the dialog
              // always has at least one button, and it reports the literal OK.
              UnityPlayer.UnitySendMessage("NativeAlertListener", "OnFinishEvent", "OK");
            finish(); // finish activity
          }
        });    
      }

      // show alert
      builder.create().show();

      finish(); // finish activity

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // get intent info
      Intent intent = getIntent();

      // get dialog info
      String msg = intent.getExtras().getString("msg");
      // getExtras() is read without a null check, so the activity expects to be started by
      // NativeAlert.ShowAlert, which sets all five keys.
      String title = intent.getExtras().getString("title");

      // get all buttons
      String btn1 = intent.getExtras().getString("btn1");
      String btn2 = intent.getExtras().getString("btn2");
      String btn3 = intent.getExtras().getString("btn3");

      // store btn name
      btns[0] = btn1;
      btns[1] = btn2;
      btns[2] = btn3;

      // show dialog
      ShowAlert(title, msg, btn1, btn2, btn3);
  }

}
