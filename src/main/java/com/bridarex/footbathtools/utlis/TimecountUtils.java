/*
 * Runs a countdown on a TextView: the constructor disables the view and starts the timer at once,
 * each tick shows the seconds left, and finish restores the prompt and re-enables the view.
 */
package com.bridarex.footbathtools.utlis;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码
 */
public class TimecountUtils extends CountDownTimer {
    TextView view;
    public TimecountUtils(long millisInFuture, long countDownInterval, View view) {
        super(millisInFuture, countDownInterval);
        this.view = (TextView) view;
        this.view.setEnabled(false);
        this.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59999 ms left shows as 59.
        view.setText(millisUntilFinished / 1000 + "秒后重试");
    }

    @Override
    public void onFinish() {
        view.setText("获取验证码");
        view.setEnabled(true);
    }
}
