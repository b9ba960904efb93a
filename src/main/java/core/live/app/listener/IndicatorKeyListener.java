/*
 * Works through the bar's public fields: it moves the seek bar, then has the bar update its
 * current time and the place of its local-time text, then records lastProgress and notifies
 * mListener.
 */
package core.live.app.listener;

import android.view.KeyEvent;
import android.view.View;

import com.bx.live.widget.IndicatorSeekBar;
import com.bx.live.widget.TimeShiftControlBarView;

/** LEFT/RIGHT on the time-shift bar: one minute back or on, the label follows, the listener is told. */
public class IndicatorKeyListener implements View.OnKeyListener {
    public TimeShiftControlBarView bar;

    public IndicatorKeyListener(TimeShiftControlBarView bar) {
        this.bar = bar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-ups and every other key return false, so the view's normal key handling still runs
        // for them.
        if (event.getAction() != KeyEvent.ACTION_DOWN
                || (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return false;
        }
        int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1;
        IndicatorSeekBar seekBar = bar.indicatorSeekBar;
        seekBar.setProgress(seekBar.getProgress() + step);
        // updateCurTime is given the step, +1 or −1, not the new progress.
        bar.updateCurTime(step);
        bar.updateLocalTimeLocation();
        // Read back from the seek bar after setProgress, so it holds what the bar actually kept.
        bar.lastProgress = seekBar.getProgress();
        if (bar.mListener != null) {
            bar.mListener.onSeekProgress(seekBar.getProgress());
        }
        return true;
    }
}
