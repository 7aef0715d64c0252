// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), not the engine: it keeps only
// what the game's Java side calls. It loads the native side's library as the engine loads the
// game's, gives the activity to Cocos2dxHelper and shows an empty ResizeLayout where the engine
// would render.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    protected ResizeLayout mFrameLayout = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed name; the engine reads the library name from the activity's android.app.lib_name
        // meta-data.
        System.loadLibrary("cocos2dcpp");
        sContext = this;
        Cocos2dxHelper.sActivity = this;
        mFrameLayout = new ResizeLayout(this);
        setContentView(mFrameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cocos2dxHelper.sActivityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Cocos2dxHelper.sActivityVisible = false;
    }
}
