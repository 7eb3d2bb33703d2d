/*
 * Clips the canvas to a rounded rectangle before ImageView draws, so the picture shows with
 * rounded corners whose radius is an eighth of the view's shorter side.
 */
package com.brirebex.idmaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture with rounded corners.
 */
public class RoundedImageView extends ImageView {

	private final Path corners = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius follows the size: a 240 by 320 view gets corners of 240 / 8 = 30 pixels.
		float radius = Math.min(getWidth(), getHeight()) / 8f;
		corners.reset();
		corners.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
		canvas.clipPath(corners);
		super.onDraw(canvas);
	}
}
