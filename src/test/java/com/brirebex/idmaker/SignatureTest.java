/*
 * Signs on SignaturePad_pan as the PAN form launches it, then checks that the form shows the saved
 * signature. Touch events draw a horizontal stroke, Save stores the bitmap, and the pad's result
 * code is passed back to the form by hand.
 */
package com.brirebex.idmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

	@Test
	public void signatureDrawnOnThePadShowsOnThePanForm() {
		Activity form = FormsTest.start(FillDetails_PancardActivity.class);
		form.findViewById(R.id.signature).performClick();
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		SignaturePad_pan signing = Robolectric.buildActivity(SignaturePad_pan.class, started.intent).setup().get();
		View pad = signing.findViewById(R.id.pad);
		// A down event at (20,50) and a move to (200,50) draw one straight line along y 50 from x
		// 20 to 200, which passes through (100,50).
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 50, 0));
		signing.findViewById(R.id.btn_save).performClick();
		assertTrue(signing.isFinishing());
		// No data is passed because the signature reaches the form through
		// SharedImages.signatureBitmap.
		shadowOf(form).receiveResult(started.intent, shadowOf(signing).getResultCode(), null);

		Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.signature)).getDrawable()).getBitmap();
		assertEquals(Color.BLACK, shown.getPixel(100, 50));
		// (100,150) is 100 pixels below the stroke, so it must not be ink.
		assertEquals(Color.WHITE, shown.getPixel(100, 150));
	}
}
