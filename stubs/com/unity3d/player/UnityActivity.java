// Stand-in for the Unity engine's player activity (not served here): a plain activity that shows
// one view saying the game runs.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("The game runs");
        setContentView(view);
    }
}
