package app.tv.live.activity;

import com.bx.live.activity.MainActivity;

/** Writes the speed or status text into the buffer prompt. */
public class ShowSpeedRunnable implements Runnable {
    public MainActivity activity;
    public String text;

    public ShowSpeedRunnable(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.bufferPrompt.setText(text);
    }
}
