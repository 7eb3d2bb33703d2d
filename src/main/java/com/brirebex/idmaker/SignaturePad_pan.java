/*
 * Collects a finger-drawn signature. Pad adds each touch point to one path and redraws it. The
 * Save button renders the pad view into a bitmap of the pad's current size, stores it in
 * SharedImages.signatureBitmap, reports RESULT_OK and finishes.
 */
package com.brirebex.idmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.a.d;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad to sign on with a finger. Save leaves the drawing in SharedImages.signatureBitmap.
 */
public class SignaturePad_pan extends d {

	/** Draws the finger's strokes in black. */
	public static class Pad extends View {

		/**
		 * One path holds every stroke and is never reset, so strokes only build up for the life of
		 * the view.
		 */
		private final Path strokes = new Path();
		private final Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);

		public Pad(Context context, AttributeSet attrs) {
			super(context, attrs);
			ink.setColor(Color.BLACK);
			ink.setStyle(Paint.Style.STROKE);
			ink.setStrokeWidth(8);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// A down event starts a new stroke with no line from the last one; every other action,
			// move and up included, extends the current stroke.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				strokes.moveTo(event.getX(), event.getY());
			} else {
				strokes.lineTo(event.getX(), event.getY());
			}
			invalidate();
			// Consuming the down event keeps the rest of the gesture coming to this view.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(strokes, ink);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature_pad_pan);
		final View pad = findViewById(R.id.pad);
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pad must have been laid out, since a zero width or height makes createBitmap
				// throw.
				Bitmap signature = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(),
						Bitmap.Config.ARGB_8888);
				// draw paints the view's background, if it has one, and then onDraw's strokes into
				// the bitmap.
				pad.draw(new Canvas(signature));
				SharedImages.signatureBitmap = signature;
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
