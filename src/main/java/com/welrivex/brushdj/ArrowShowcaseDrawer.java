/*
 * Draws the highlight for a ShowcaseView tutorial overlay into a shared buffer bitmap. erase fills
 * the buffer with the stored background colour. drawShowcase paints a circle with the eraser paint
 * at the target point and places the arrow bitmap up and to its right. drawToCanvas copies the
 * finished buffer onto the screen canvas. The radius is read once from resources and also sets the
 * reported showcase size and blocked radius.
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

public class ArrowShowcaseDrawer implements ShowcaseDrawer {

	private final float radius;
	private final Paint eraserPaint;
	private final Paint basicPaint;
	private final Bitmap arrow;
	private final int bmpHeight;
	/**
	 * Set by the library through setBackgroundColour and used by erase; until then it is 0, a
	 * fully transparent colour.
	 */
	private int backgroundColor;

	public ArrowShowcaseDrawer(Resources resources) {
		radius = resources.getDimension(R.dimen.showcase_radius_material);

		// Transparent multiply paint that clears the showcase circle out of the background
		eraserPaint = new Paint();
		eraserPaint.setColor(0xFFFFFF);
		eraserPaint.setAlpha(0x00);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		eraserPaint.setAntiAlias(true);

		basicPaint = new Paint();

		arrow = BitmapFactory.decodeResource(resources,R.drawable.arrow);
		bmpHeight = arrow.getHeight();
	}

	@Override
	public void setShowcaseColour(int color) {
		// The showcase colour is not used by this drawer
	}

	@Override
	public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
		Canvas bufferCanvas = new Canvas(buffer);
		bufferCanvas.drawCircle(x, y, radius, eraserPaint);

		// The arrow's left edge sits on the circle's right edge and its bottom 1.5 radii above the
		// centre: with radius 40, a 100-pixel-high arrow and y 300, the top is 300 - 100 - 60 =
		// 140, so the arrow ends 20 pixels above the circle.
		bufferCanvas.drawBitmap(arrow, x + radius, y - bmpHeight - radius * 1.5f,new Paint());
	}

	@Override
	public int getShowcaseWidth() {
		// Width and height are both the circle's diameter, truncated to int.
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
	public void setBackgroundColour(int backgroundColor) {
		this.backgroundColor = backgroundColor;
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
