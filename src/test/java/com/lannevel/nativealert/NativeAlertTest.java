/*
 * Drives NativeAlert under Robolectric along the path the game takes. A stub Unity activity is set
 * up, and the intent ShowAlert starts is read from it. That intent is fed to NativeAlertActivity,
 * and the buttons of the dialog it shows are clicked. The reply reaches the test only as a "Unity"
 * log line from the UnityPlayer stub, which sent() reads after draining the main looper.
 */
package com.lannevel.nativealert;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAlertTest {

  private Intent showAlert(String btn1, String btn2, String btn3) {
    // Setting up the stub activity fills UnityPlayer.currentActivity, and the intent ShowAlert
    // starts is then read from that activity's shadow.
    Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
    NativeAlert.ShowAlert("Title", "Message", btn1, btn2, btn3);
    return shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
  }

  private AlertDialog dialog(String btn1, String btn2, String btn3) {
    // The intent carries the title, message and labels into NativeAlertActivity, whose setup shows
    // the dialog that getLatestAlertDialog returns.
    Robolectric.buildActivity(NativeAlertActivity.class, showAlert(btn1, btn2, btn3)).setup();
    return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
  }

  // what the game was sent last
  private String sent() {
    // Idling the main looper runs posted work, so the send triggered by a click is logged before
    // the log is read.
    shadowOf(Looper.getMainLooper()).idle();
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
    // Stripping the prefix leaves the method and message with the stub's closing parenthesis, e.g.
    // "UnitySendMessage(NativeAlertListener, OnFinishEvent, Yes)" becomes "OnFinishEvent, Yes)".
    return logs.get(logs.size() - 1).msg.replace("UnitySendMessage(NativeAlertListener, ", "");
  }

  @Test
  public void showAlertStartsNativeAlertActivityWithTheFiveExtras() {
    Intent intent = showAlert("Yes", "No", "Later");
    assertEquals(NativeAlertActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("Title Message Yes No Later", String.join(" ", intent.getStringExtra("title"),
        intent.getStringExtra("msg"), intent.getStringExtra("btn1"), intent.getStringExtra("btn2"),
        intent.getStringExtra("btn3")));
  }

  @Test
  public void eachButtonSendsItsLabelAndCancelSendsEmpty() {
    // Index i pairs a button with the label passed in that slot: positive is btn1, negative btn2,
    // neutral btn3.
    int[] buttons = { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL };
    String[] labels = { "Yes", "No", "Later" };
    for (int i = 0; i < 3; i++) {
      dialog("Yes", "No", "Later").getButton(buttons[i]).performClick();
      assertEquals("OnFinishEvent, " + labels[i] + ")", sent());
    }
    // Cancelling clicks no button, so the message is empty, giving "OnCancelEvent, )".
    dialog("Yes", null, null).cancel();
    assertEquals("OnCancelEvent, )", sent());
  }

  @Test
  public void noLabelsGiveOneOkButtonThatSendsOk() {
    // Null and empty labels are both treated as absent; with all three absent, the dialog still
    // gets a positive "OK" button.
    AlertDialog dialog = dialog(null, "", null);
    assertEquals("OK", dialog.getButton(BUTTON_POSITIVE).getText().toString());
    dialog.getButton(BUTTON_POSITIVE).performClick();
    assertEquals("OnFinishEvent, OK)", sent());
  }
}
