// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib): the running engine activity and
// whether it is visible, as Cocos2dxActivity sets them.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    static Activity sActivity = null;
    static boolean sActivityVisible = false;

    public static Activity getActivity() {
        return sActivity;
    }

    public static boolean isActivityVisible() {
        return sActivityVisible;
    }
}
