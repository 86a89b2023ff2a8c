package com.welrivex.brushdj.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a play sign (a triangle) or a pause sign (two bars) in the middle of its bounds. It starts
 * on the play sign; toggle() switches between the two.
 */
public class PlayPauseView extends View {

    /**
     * Share of the smaller side that the sign takes up.
     */
    private static final float SIGN_SIZE = 0.4f;

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private boolean play = true;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fill.setColor(Color.WHITE);
        fill.setStyle(Paint.Style.FILL);
        // A dark edge keeps the white sign visible on light backgrounds.
        outline.setColor(0x80000000);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeJoin(Paint.Join.ROUND);
        outline.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * True while the play sign is shown, which means playback is stopped or paused.
     */
    public boolean isPlay() {
        return play;
    }

    public void toggle() {
        play = !play;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) * SIGN_SIZE / 2f;
        if (half <= 0) return;

        path.reset();
        if (play) {
            // Triangle pointing right, shifted so its visual centre sits in the middle
            float left = cx - half * 0.8f;
            path.moveTo(left, cy - half);
            path.lineTo(left + half * 1.8f, cy);
            path.lineTo(left, cy + half);
            path.close();
        } else {
            float bar = half * 0.6f;
            path.addRect(cx - half, cy - half, cx - half + bar, cy + half, Path.Direction.CW);
            path.addRect(cx + half - bar, cy - half, cx + half, cy + half, Path.Direction.CW);
        }
        canvas.drawPath(path, fill);
        canvas.drawPath(path, outline);
    }
}
