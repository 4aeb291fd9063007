// Stand-in for the Unity engine's proxy activity (the engine is not rebuilt): it opens the app's
// launch activity with its own intent's extras, and finishes.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnityPlayerProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (getIntent().getExtras() != null) {
            launch.putExtras(getIntent().getExtras());
        }
        startActivity(launch);
        finish();
    }
}
