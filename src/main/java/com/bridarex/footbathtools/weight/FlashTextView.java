/*
 * Makes a TextView blink with a Handler message that re-posts itself: flash(true) starts the chain
 * and flash(false) cancels it, leaving the text blue. isFlashing keeps a second flash(true) from
 * starting another chain, and onDestroy cancels pending messages.
 */
package com.bridarex.footbathtools.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridarex.footbathtools.R;

@SuppressLint("AppCompatCustomView")

/**
 * 闪烁
 */
public class FlashTextView extends TextView{
    public FlashTextView(Context context) {
        super(context);
    }
    public FlashTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    boolean isFlashing;
    int colorIndex = 0;
    public void flash(boolean flash){
        // A repeated flash(true) returns here, so the running blink keeps its phase and timing.
        if(isFlashing && flash) return;
        isFlashing = flash;
        // Removing pending messages on both start and stop means at most one chain is ever queued.
        mHandler.removeMessages(0);
        if(flash){
            // colorIndex is not reset, so a restarted blink continues from whichever colour it
            // last set.
            mHandler.sendEmptyMessage(0);
        }else{
            setTextColor(getResources().getColor(R.color.blue));
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // colorIndex flips between 0 and 1 on each message. The text alternates between
            // transparent and blue every 500 ms, one full blink per second.
            if(colorIndex == 0){
                colorIndex =1;
                setTextColor(Color.TRANSPARENT);
            }else{
                colorIndex = 0;
                setTextColor(getResources().getColor(R.color.blue));
            }
            // Re-posting here keeps the chain alive until removeMessages cancels it.
            sendEmptyMessageDelayed(0,500);
        }
    };

    /**
     * mHandler is null afterwards, so flash must not be called once this has run.
     */
    public void onDestroy(){
        mHandler.removeMessages(0);
        mHandler = null;
    }
}
