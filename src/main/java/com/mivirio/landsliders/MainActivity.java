/*
 * Launcher activity that passes an incoming deep link on to the Unity player. onCreate stores the
 * intent's data URI in the static URI field and as the uriData extra, starts
 * UnityPlayerNativeActivity, then finishes itself. GetURI hands the stored URI back once, and
 * intents that reach a running instance go to handleAccessToken, which logs whether a landsliders
 * URI carries a fragment.
 */
package com.mivirio.landsliders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerActivity {
    private static String URI = "";

    /**
     * Returns the pending URI and resets the field to empty, so the next call returns empty until
     * onCreate stores another one.
     */
    static String GetURI(){
        String lastURI = URI;
        if(URI != ""){
            Log.d("Unity","Getting the URI");
            URI = "";
        }
        return lastURI;
    }

    private void handleAccessToken(Intent intent) {
        Uri intentUri = intent.getData();
        if(intentUri == null || !intentUri.toString().startsWith("landsliders")) {
            Log.d("Unity", "Got here at least...");
            return;
        }

        String accessToken = null;
        String fragmentString = intentUri.getFragment();
        if (fragmentString != null) {
            // For the fragment access_token=abc the result is abc, while any other fragment is
            // kept whole.
            accessToken = fragmentString.replace("access_token=", "");
        }
        if (accessToken != null) {
            Log.d("Unity","Found access token");
        } else {
            Log.d("Unity","Access token not found. URI: " + intentUri.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
        Uri uri = getIntent().getData();
        intent.putExtra("uriData", uri != null? uri.toString() : null);
        URI = uri != null? uri.toString() : "";
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        Log.d("Unity","Booting game with " + URI);
        finish();
    }

    // Handles an intent delivered to the already running activity
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAccessToken(intent);
    }
}
