/*
 * Sets the activity's animationEnabled flag to false from the start of each animation it listens
 * to until that animation ends.
 */
package app.ui.page.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calvemex.android.activity.OneKeyCruiseActivity;

/** Lets one dial animation run at a time: OneKeyCruiseActivity.animateSpeed skips while one runs. */
public class SpeedAnimatorListener extends AnimatorListenerAdapter {
    public OneKeyCruiseActivity activity;

    public SpeedAnimatorListener(OneKeyCruiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A cancelled animation also receives onAnimationEnd, so the flag is restored in that case
        // too.
        activity.animationEnabled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animationEnabled = true;
    }
}
