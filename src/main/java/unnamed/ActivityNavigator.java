/*
 * Starts the intent and then overrides its transition; overridePendingTransition has to follow
 * startActivity to affect that transition. The caller finishes only when finishCaller is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Switches screens: starts the intent, applies the two animations and finishes the caller when asked.
 */
public class ActivityNavigator {

    public static void navigate(Activity activity, int enterAnim, int exitAnim, boolean finishCaller, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
        if (finishCaller) {
            activity.finish();
        }
    }
}
