/*
 * Stand-in for the Unity engine's Java bridge (the engine is not rebuilt): the current activity, and each message
 * sent to a game object written as one log line under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
