/*
 * Highlights a tutorial target for the showcase library as a full-width horizontal band rather
 * than a circle. The library fills a bitmap buffer with the background colour through erase, cuts
 * the band out with drawShowcase, then copies the buffer to the screen with drawToCanvas. The
 * band's top is fixed at construction, while its bottom follows the target's y, and the band spans
 * the whole display width.
 */
package com.welrivex.brushdj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.github.amlcurran.showcaseview.ShowcaseDrawer;

public class PlayShowcaseDrawer implements ShowcaseDrawer {
    /**
     * Not final because drawShowcase clamps a negative value to 0 in place, so the clamp persists
     * across draws.
     */
    private float top;

    private final Paint basicPaint;

    private final float radius;
    private final Paint eraserPaint;

    private int backgroundColor;

    private int right;
    private int maxBottom;

    public  PlayShowcaseDrawer(float radius,float top) {
        this.radius = radius;
        eraserPaint = new Paint();
        // Alpha 0 under MULTIPLY zeroes both the alpha and the colour of every covered pixel, so
        // the band becomes transparent and the screen beneath shows through.
        eraserPaint.setColor(0xFFFFFF);
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        eraserPaint.setAntiAlias(true);
        basicPaint = new Paint();
        // Both values come from the system display metrics, so they are the full display size in
        // pixels, not this window's size.
        right = Resources.getSystem().getDisplayMetrics().widthPixels;
        maxBottom = Resources.getSystem().getDisplayMetrics().heightPixels;
        this.top = top;

    }



    @Override
    public void setShowcaseColour(int showcaseColour) {

    }

    @Override
    public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
        Canvas canvas = new Canvas(buffer);
        // The bottom sits radius*4/7 below the target's y; with radius 140 and y 500 it is 580,
        // and it is then clamped to the display height.
        float bottom = y + (radius*4/7f);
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
        // Truncated toward zero, so a radius of 62.5 gives 125.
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
