/*
 * Highlights a tutorial target for the showcase library as a full-width horizontal band centred on
 * the target's y. The library fills the buffer with the background colour through erase, calls
 * drawShowcase to cut the band out, then copies the buffer onto the screen with drawToCanvas. The
 * band is 2*radius tall, clipped to the top and bottom of the display.
 */
package com.welrivex.brushdj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.github.amlcurran.showcaseview.ShowcaseDrawer;

public class ScrollingTextShowcaseDrawer implements ShowcaseDrawer {

    private final Paint basicPaint;

    private final float radius;
    private final Paint eraserPaint;

    private int backgroundColor;

    private int right;
    private int maxBottom;

    public  ScrollingTextShowcaseDrawer(float radius) {
        this.radius = radius;
        eraserPaint = new Paint();
        // Alpha 0 under MULTIPLY clears every pixel the band covers, leaving a transparent strip
        // in the overlay.
        eraserPaint.setColor(0xFFFFFF);
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        eraserPaint.setAntiAlias(true);
        basicPaint = new Paint();
        // Both values are the full display size from the system metrics, not the size of this
        // window.
        right = Resources.getSystem().getDisplayMetrics().widthPixels;
        maxBottom = Resources.getSystem().getDisplayMetrics().heightPixels;

    }



    @Override
    public void setShowcaseColour(int showcaseColour) {

    }

    @Override
    public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
        // Logs the target position on every redraw.
        Log.d("showcase","x:"+x+"y:"+y);
        Canvas canvas = new Canvas(buffer);
        // Unlike the field in PlayShowcaseDrawer, top and bottom here are locals recomputed on
        // each call. For example, radius 100 and y 50 give -50 and 150, so the band runs from 0 to
        // 150.
        float top = y - radius;
        float bottom = y + radius;
        if(top < 0) {
            top = 0;
        }
        if(bottom > maxBottom) {
            bottom = maxBottom;
        }
        canvas.drawRect(
                0,
                top,
                right,
                bottom,
                eraserPaint);

    }

    @Override
    public int getShowcaseWidth() {
        return right;
    }

    @Override
    public int getShowcaseHeight() {
        // Reports the unclipped band height, 2*radius truncated to an int, even when the drawn
        // band was clipped at a display edge.
        return (int) (radius *2f);
    }

    @Override
    public float getBlockedRadius() {
        return radius;
    }

    @Override
    public void setBackgroundColour(int backgroundColor) {
        this.backgroundColor = backgroundColor ;
    }

    @Override
    public void erase(Bitmap bitmapBuffer) {
        bitmapBuffer.eraseColor(backgroundColor);

    }
    @Override
    public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer) {
        canvas.drawBitmap(bitmapBuffer, 0, 0, basicPaint);

    }

}
