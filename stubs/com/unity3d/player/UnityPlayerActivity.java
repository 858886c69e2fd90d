/*
 * Stand-in for the Unity engine's activity: it becomes UnityPlayer.currentActivity and shows a plain full-screen
 * view standing for the game; the plug-in adds its views over it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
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
}
