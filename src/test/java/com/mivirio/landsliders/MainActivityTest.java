/*
 * Checks MainActivity as the manifest's entry point: each launch intent is first resolved through
 * the package manager, must land on MainActivity, and only then is set up. A browsable link must
 * be forwarded to UnityPlayerNativeActivity as the uriData extra with the reorder-to-front flag,
 * after which MainActivity finishes. GetURI must then hand out the link once and give the empty
 * string afterwards. Links that arrive through onNewIntent are checked only by the Unity log lines
 * they produce.
 */
package com.mivirio.landsliders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private ActivityController<MainActivity> launch(Intent intent) {
    String name = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(intent, 0).activityInfo.name;
    // Asserting the resolved name tests the manifest's intent filters, not only MainActivity's
    // code.
    assertEquals(MainActivity.class.getName(), name);
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  @Test
  public void linkLaunchStartsTheGameAndKeepsTheLinkOnce() {
    String link = "landsliders://login#access_token=abc";
    MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
        .addCategory(Intent.CATEGORY_BROWSABLE)).get();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(UnityPlayerNativeActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(link, started.getStringExtra("uriData"));
    // Comparing with equals rather than a bit test also checks that no other flag is set.
    assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
    assertTrue(activity.isFinishing());
    assertEquals(link, MainActivity.GetURI());
    // A second call giving empty shows that the stored link is cleared once read.
    assertEquals("", MainActivity.GetURI());
  }

  @Test
  public void launcherStartGivesNoLink() {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage("com.mivirio.landsliders");
    assertNull(shadowOf(launch(intent).get()).getNextStartedActivity().getStringExtra("uriData"));
    // With no link, GetURI gives the empty string, not null.
    assertEquals("", MainActivity.GetURI());
  }

  @Test
  public void newIntentLogsWhatTheLinkHolds() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    String[] links = { "landsliders://login#access_token=abc", "landsliders://login", "https://example.org/" };
    for (String link : links) {
      // Each delivery to the running activity appends a log line, and only the last three are
      // compared, one per link in order.
      controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
    // The three links take three branches: a fragment holding an access token, a landsliders link
    // without one (logged with its URI), and a link of another scheme.
    assertEquals("Found access token", logs.get(logs.size() - 3).msg);
    assertEquals("Access token not found. URI: landsliders://login", logs.get(logs.size() - 2).msg);
    assertEquals("Got here at least...", logs.get(logs.size() - 1).msg);
  }
}
