// Stand-in for Unity's player classes (the Unity engine is not served): the activity MainActivity starts.
package com.unity3d.player;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
