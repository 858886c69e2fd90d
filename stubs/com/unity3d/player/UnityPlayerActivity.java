/*
 * Stand-in for the Unity engine's activity: it becomes UnityPlayer.currentActivity and shows a plain full-screen
 * view standing for the game; the plug-in adds its views over it. Activity results that reach it are logged.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        TextView game = new TextView(this);
        game.setBackgroundColor(0xff1b3a1b);
        game.setTextColor(Color.WHITE);
        game.setGravity(Gravity.CENTER);
        game.setText("Unity game");
        setContentView(game);
    }

    /** The engine takes the activity results that reach it; here they are logged under "UnityPlayer". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UnityPlayer", "onActivityResult " + requestCode + " " + resultCode);
    }
}
