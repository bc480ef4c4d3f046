/*
 * Plays a GIF splash once at full screen, then moves on to SwitchActivity. Glide loads the GIF
 * into imageView. Its ready listener adds up every frame's delay to get the length of one play,
 * then posts a delayed message to handler. When that time has passed, the handler starts
 * SwitchActivity and finishes this activity.
 */
package com.bridarex.footbathtools.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.footbathtools.BaseActivity;
import com.bridarex.footbathtools.R;
import com.bridarex.footbathtools.ui.activity.newActivity.SwitchActivity;
import com.bridarex.footbathtools.utlis.Constants;
import com.bridarex.library.Utils.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class FirstActivity extends BaseActivity {
    @Bind(R.id.imageView)
    ImageView imageView;
    private String currentMac;
    /**
     * Total play time in milliseconds, summed from the frame delays in onResourceReady.
     */
    private int duration;

    @Override
    protected int getLayoutId() {
        // Android accepts requestWindowFeature only before the content view is set, so the title
        // bar removal and the full-screen flag are applied in this layout hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_first;
    }

    @Override
    protected void initData() {
        currentMac = (String) SPUtils.get(mContext, Constants.CURRENT_DEVICE, "");
        Glide.with(this)
                .load(R.mipmap.first_bg2)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<Integer, GlideDrawable>() { //如果是gif后就可以使用这个监听,否则 没有效果
                    @Override
                    //第一个参数里面就是gif图的信息,这里转化为一个GifDrawable
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        GifDrawable mGifDrawable = (GifDrawable) resource;
                        //获取动画所有帧的解码器
                        GifDecoder mGifDecoder = mGifDrawable.getDecoder();
                        //获取动画加载完整所需要的时间
                        for (int i = 0; i < mGifDrawable.getFrameCount(); ++i) {
                            // For example, 25 frames with a 40 ms delay each add up to 1000 ms, so
                            // the next screen opens one second after the image is ready.
                            duration += mGifDecoder.getDelay(i);
                        }
                        //动画结束后再进行接下来的动作
                        handler.sendEmptyMessageDelayed(1, duration);
                        // Returning false lets Glide still hand the drawable to the target, so the
                        // animation is shown; returning true would leave imageView empty.
                        return false;
                    }


                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                })
                .into(new GlideDrawableImageViewTarget(imageView, 1));//参数是几就循环播放几遍
    }

    @Override
    protected void setData() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message reaching this handler starts SwitchActivity and then finishes the
            // splash, so pressing Back on the next screen does not return here.
            startActivity(SwitchActivity.class);
            finish();

        }
    };
}
