package com.example.dudumall.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts down on a "get code" button once a second, showing the seconds left through the format
 * (its %s). The button cannot be clicked meanwhile; at the end its text and click come back.
 * stop() only ends the count; the caller resets the button.
 */
public class CountDown {

    private final TextView view;
    private final String format;
    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence idleText;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                view.setText(String.format(format, left));
                left--;
                handler.postDelayed(this, 1000);
            } else {
                view.setText(idleText);
                view.setClickable(true);
            }
        }
    };

    public CountDown(TextView view, String format, int seconds) {
        this.view = view;
        this.format = format;
        this.seconds = seconds;
    }

    public void start() {
        stop();
        idleText = view.getText();
        left = seconds;
        view.setClickable(false);
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
