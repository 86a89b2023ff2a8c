/*
 * Draws the tutorial highlight for ShowcaseView: a circle of fixed radius at the target point,
 * with an arrow bitmap beside it. ShowcaseView sets the background colour and calls erase to fill
 * its buffer. It then calls drawShowcase to paint onto that buffer and drawToCanvas to copy the
 * buffer to the screen. Width, height and blocked radius are all derived from the same radius.
 */
package com.welrivex.brushdj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.github.amlcurran.showcaseview.ShowcaseDrawer;

public class InfoShowcaseDrawer implements ShowcaseDrawer {

    private final float radius;
    private final Paint eraserPaint;
    private final Paint basicPaint;
    private int backgroundColor;
    private final int bmpHeight;
    private final Bitmap arrow;

    public InfoShowcaseDrawer(Resources resources) {
        // Radius in pixels, taken from the dimension resource.
        radius = resources.getDimension(R.dimen.showcase_radius_custom);

        eraserPaint = new Paint();
        eraserPaint.setColor(0xFFFFFF);
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        eraserPaint.setAntiAlias(true);

        basicPaint = new Paint();

        // Decoded once and reused on every draw. Its height is used to place the arrow above the
        // circle.
        arrow = BitmapFactory.decodeResource(resources, R.drawable.arrow);
        bmpHeight = arrow.getHeight();

    }

    @Override
    public void setShowcaseColour(int showcaseColor) {

    }

    @Override
    public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
        // Wraps the buffer, so the drawing goes into the bitmap rather than onto the screen.
        Canvas bufferCanvas = new Canvas(buffer);
        bufferCanvas.drawCircle(x, y, radius, eraserPaint);
        // For example, with radius 100 at (500, 800) and an arrow 60 tall, the left edge is at 550
        // and the top at 640. The arrow's bottom then sits at 700, one radius above the centre.
        bufferCanvas.drawBitmap(arrow, x + (radius / 2), y - bmpHeight - radius, new Paint());
    }

    @Override
    public int getShowcaseWidth() {
        // The cast truncates: a radius of 40.5 gives 81.
        return (int) (radius * 2);
    }

    @Override
    public int getShowcaseHeight() {
        return (int) (radius * 2);
    }

    @Override
    public float getBlockedRadius() {
        return radius;
    }

    @Override
    public void setBackgroundColour(int backgroundColour) {
        this.backgroundColor = backgroundColour;
    }

    @Override
    public void erase(Bitmap bitmapBuffer) {
        // Fills the buffer with the colour from the last setBackgroundColour call.
        bitmapBuffer.eraseColor(backgroundColor);
    }

    @Override
    public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer) {
        // Copies the finished buffer onto the screen canvas at the origin, using a default paint.
        canvas.drawBitmap(bitmapBuffer, 0, 0, basicPaint);
    }

}
