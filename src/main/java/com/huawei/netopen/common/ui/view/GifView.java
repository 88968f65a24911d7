/*
 * Plays a GIF raw resource, named by an XML attribute, once through and then holds its last frame.
 * The constructor decodes the resource into a Movie and calls play(), which records the start
 * time. Each onDraw asks getCurrentFrameTime() for the movie time matching the elapsed uptime,
 * draws that frame scaled to the view, and posts the next frame. Playback stops when a full loop
 * has passed or the play attribute is false. The three visibility callbacks share isVisible, which
 * gates the frame requests, and request a new frame whenever visibility changes.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.netopen.common.R;

import java.io.InputStream;

public class GifView extends AppCompatImageView {
    /**
     * Used in place of a zero movie duration, so the divide and modulo in getCurrentFrameTime()
     * never divide by zero.
     */
    private static final int DEFAULT_DURATION = 1000;

    /**
     * Number of whole loops after which playback ends on the final frame.
     */
    private static final int PLAY_COUNT = 1;

    private float mScaleW = 1f;

    private float mScaleH = 1f;

    /**
     * The larger of the gif-to-view ratios; frames are drawn at 1/mScale so the whole gif fits.
     * Example: a 200x100 gif in an exact 100x100 view gives mScaleW 2 and mScaleH 1, so mScale is
     * 2 and the gif is drawn 100x50.
     */
    private float mScale = 1f;

    private long mMovieStart;

    private int movieDuration = DEFAULT_DURATION;

    /**
     * Once true, onDraw keeps redrawing the current frame and stops requesting new ones.
     */
    private volatile boolean isEnd;

    /**
     * Read from the play attribute (default true); when false, the first frame request ends
     * playback at once.
     */
    private boolean isPlay;

    private boolean isVisible = true;

    private Movie movie;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both attributes are read before recycle() below, which releases the array.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, 0);
        int resId = mTypedArray.getResourceId(R.styleable.GifView_gif_drawable, 0);
        isPlay = mTypedArray.getBoolean(R.styleable.GifView_play, true);
        if (resId > 0) {
            InputStream mInputStream = getResources().openRawResource(resId);
            movie = Movie.decodeStream(mInputStream);
            // A reported duration of 0 falls back to DEFAULT_DURATION.
            movieDuration = movie.duration() == 0 ? DEFAULT_DURATION : movie.duration();
            play();
        }
        mTypedArray.recycle();
        // Renders this view on a software layer so the Movie is drawn through a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private void drawMovieFrame(Canvas canvas) {
        canvas.save();
        canvas.scale(1 / mScale, 1 / mScale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    /**
     * Maps elapsed time to a position inside the first loop. Example with duration 1000: 400 ms
     * elapsed gives count 0 and returns 400; 2500 ms gives count 2, sets isEnd and returns 1000,
     * the end of the movie.
     */
    private int getCurrentFrameTime() {
        long mFrameTime = SystemClock.uptimeMillis();
        int count = (int) ((mFrameTime - mMovieStart) / movieDuration);
        if (count < PLAY_COUNT && isPlay) {
            return (int) ((mFrameTime - mMovieStart) % movieDuration);
        }

        isEnd = true;
        return movieDuration;
    }

    /**
     * Frames are only requested while visible, so the animation pauses when hidden; the visibility
     * callbacks call this again to resume.
     */
    private void invalidateView() {
        if (isVisible) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Resets the clock so elapsed time counts from this call.
     */
    private void play() {
        mMovieStart = SystemClock.uptimeMillis();
        isEnd = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null) {
            if (isEnd) {
                drawMovieFrame(canvas);
            } else {
                movie.setTime(getCurrentFrameTime());
                drawMovieFrame(canvas);
                invalidateView();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY dimension takes the given size; any other mode reports the gif's own
        // size. A ratio whose dimension is not EXACTLY keeps its previous value, 1 at first.
        if (movie != null) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int gifWidth = movie.width();
            int gifHeight = movie.height();
            if (widthMode == MeasureSpec.EXACTLY) {
                mScaleW = gifWidth / (float) widthSize;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                mScaleH = gifHeight / (float) heightSize;
            }
            mScale = Math.max(mScaleW, mScaleH);
            setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : gifWidth,
                    (heightMode == MeasureSpec.EXACTLY) ? heightSize : gifHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // 1 is View.SCREEN_STATE_ON; any other state stops frame requests.
        isVisible = screenState == 1;
        invalidateView();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isVisible = visibility == VISIBLE;
        invalidateView();
    }
}
