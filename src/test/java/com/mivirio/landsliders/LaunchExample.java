/*
 * Runs the whole launch and alert flow once, acting as both Android and the game, with log output
 * printed to standard out. A link or launcher intent is resolved through the manifest to the
 * launch activity. The activity it starts, the game, is set up next, and the same intent is then
 * delivered again as a new intent. The game side reads the stored link, shows an alert with labels
 * from the buttons property, and clicks the first visible button, so the reply the UnityPlayer
 * stub logs appears in the output.
 */
package com.mivirio.landsliders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lannevel.nativealert.NativeAlert;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/*
 * Plays Android's and the game's part: mvn -q test -Dtest=LaunchExample -Dlink=... -Dbuttons=Yes,No,Later
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

  // as Android: resolves the intent through the manifest and starts that activity
  private ActivityController<? extends Activity> start(Intent intent) throws Exception {
    // resolveActivity gives null when no manifest entry matches, so an unmatched link fails here
    // with a NullPointerException.
    String name = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(intent, 0).activityInfo.name;
    return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
  }

  @Test
  public void run() throws Exception {
    // Routing Robolectric's log to System.out makes the Unity log lines visible, including the
    // UnitySendMessage a click causes.
    ShadowLog.stream = System.out;

    // Android: the link (or the launcher) opens the launch activity, which starts the game
    String link = System.getProperty("link");
    Intent intent = link == null
        ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mivirio.landsliders")
        : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    ActivityController<? extends Activity> main = start(intent);
    // Setting up the activity that the launch activity started brings up the game, which fills
    // UnityPlayer.currentActivity for ShowAlert below.
    start(shadowOf(main.get()).getNextStartedActivity());
    // the same link reaches the running launch activity
    main.newIntent(intent);

    // the game
    System.out.println("GetURI: " + MainActivity.GetURI());
    // Padding with three commas and splitting with limit -1 keeps trailing empty strings, so btns
    // always has at least three entries; e.g. "Yes" becomes "Yes,,,", which splits to "Yes", "",
    // "", "".
    String[] btns = (System.getProperty("buttons", "") + ",,,").split(",", -1);
    NativeAlert.ShowAlert("Landsliders", "Example alert", btns[0], btns[1], btns[2]);
    start(shadowOf(UnityPlayer.currentActivity).getNextStartedActivity());
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    // Buttons are tried in positive, negative, neutral order, and only the first visible one is
    // clicked, so exactly one reply is sent.
    for (int which : new int[]{ AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
      if (dialog.getButton(which).getVisibility() == View.VISIBLE) {
        dialog.getButton(which).performClick();
        break;
      }
    }
    // Draining the main looper lets the click's reply be logged before the test ends.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
