/*
 * Builds a layered frame in init: a VideoView at the bottom, a cover image over it, a centered
 * start button, back and fullscreen buttons in two corners, and a thin bottom progress bar, each
 * drawn above the ones added before it. Calls go in this order: setUp stores the url, stops
 * playback and brings the cover back; loadCoverImage optionally fills the cover through Glide;
 * startPlayLogic, from the start button or a caller, hides the cover and plays. Before any setUp,
 * a start does nothing. Once the player is prepared, the video loops without sound.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A small video player for product tiles: the first frame of the video as a cover, a start
 * button that plays the video in place (muted loop) and a bottom progress bar; the back and
 * fullscreen buttons are there for callers that hide them.
 */
public class SampleCoverVideo extends FrameLayout {

    private VideoView videoView;
    private ImageView coverImage;
    private ImageView startButton;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private ProgressBar bottomProgressBar;
    /**
     * The url last accepted by setUp; it stays null until then, and startPlayLogic returns at once
     * while it is null.
     */
    private String url;

    public SampleCoverVideo(Context context) {
        super(context);
        init(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Children are added in drawing order, so the cover hides the video, and the buttons and bar
     * sit above both.
     */
    private void init(Context context) {
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 36 dp in pixels: at density 3.0 this is 108 px, and the bar below is 108 / 8 = 13 px
        // tall after integer division.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, size / 8, Gravity.BOTTOM));

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
            }
        });
        // Runs each time the VideoView finishes preparing a uri, so every startPlayLogic sets
        // looping, silence and the bar's maximum again; the maximum is the duration in
        // milliseconds.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
            bottomProgressBar.setMax(mp.getDuration());
        });
    }

    public View getStartButton() {
        return startButton;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Both null hides the bottom progress bar; otherwise the first is its progress drawable.
     */
    public void setBottomShowProgressBarDrawable(Drawable progress, Drawable thumb) {
        if (progress == null && thumb == null) {
            bottomProgressBar.setVisibility(GONE);
        } else {
            bottomProgressBar.setVisibility(VISIBLE);
            if (progress != null) {
                bottomProgressBar.setProgressDrawable(progress);
            }
        }
    }

    /**
     * Shows the video's first frame as the cover; res (0 for none) stands in while it loads.
     */
    public void loadCoverImage(String url, int res) {
        coverImage.setVisibility(VISIBLE);
        // frameOf(0) has Glide take the frame at time 0 of the video url, so the cover is the
        // video's own first frame.
        RequestOptions options = RequestOptions.frameOf(0).centerCrop();
        // 0 is read as no resource, so then neither a placeholder nor an error image is set.
        if (res != 0) {
            options = options.placeholder(res).error(res);
        }
        Glide.with(getContext()).load(url).apply(options).into(coverImage);
    }

    /**
     * Sets the video to play; it starts with the start button or startPlayLogic.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // A null url, or the url already set, changes nothing and returns false, so the current
        // playback and cover stay as they are.
        if (url == null || url.equals(this.url)) {
            return false;
        }
        this.url = url;
        // Stops any video of the previous url before the cover goes back over it.
        videoView.stopPlayback();
        coverImage.setVisibility(VISIBLE);
        return true;
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        // Hiding the cover lets the video surface show; only setUp or loadCoverImage makes it
        // visible again.
        coverImage.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
