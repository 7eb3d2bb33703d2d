/*
 * Checks SaveShareActivity end to end. The PAN form is filled, and the intent its Done button
 * starts is used to open the card screen. The shown bitmap is then inspected by colour counts, and
 * the Save and Share buttons are checked to write a PNG equal to it. Tests set SharedImages's
 * static fields directly before starting the screen, because the card reads them when it is built.
 * Solid red and blue pictures make the photo and signature easy to find among the card's pixels.
 */
package com.brirebex.idmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

	/** The card screen as the PAN form's Done starts it, with a red photo and a blue signature. */
	private static SaveShareActivity panCard(String name) {
		SharedImages.photoBitmap = solid(Color.RED, 120, 120);
		SharedImages.signatureBitmap = solid(Color.BLUE, 200, 80);
		FillDetails_PancardActivity form = FormsTest.start(FillDetails_PancardActivity.class);
		FormsTest.type(form, R.id.et_name_person_pan, name);
		FormsTest.type(form, R.id.et_dob_pan, "05/06/1985");
		FormsTest.type(form, R.id.et_Account_Number_pan, "ABCDE1234F");
		// setup runs the lifecycle through onCreate, which builds the card from the intent done
		// returns.
		return Robolectric.buildActivity(SaveShareActivity.class, FormsTest.done(form, R.id.btn_done_pan)).setup().get();
	}

	private static Bitmap solid(int colour, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		return bitmap;
	}

	private static Bitmap shown(SaveShareActivity screen) {
		// Reads back the bitmap that onCreate put in iv_card.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_card)).getDrawable()).getBitmap();
	}

	/**
	 * Counts only exact ARGB matches. Anti-aliased edges blend with the background, so only fully
	 * covered pixels are counted.
	 */
	private static int count(Bitmap bitmap, int colour) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int n = 0;
		for (int pixel : pixels) {
			n += pixel == colour ? 1 : 0;
		}
		return n;
	}

	private static Bitmap decode(String path) throws Exception {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	@Test
	public void panCardShowsPhotoSignatureAndValues() {
		Bitmap card = shown(panCard("Ravi Kumar"));
		// (5,5) is above the heading and outside both picture boxes, so it shows the background
		// colour.
		assertEquals(SaveShareActivity.PAN_COLOUR, card.getPixel(5, 5));
		// Red and blue can only come from the scaled photo and signature, and black from the text.
		assertTrue(count(card, Color.RED) > 0);
		assertTrue(count(card, Color.BLUE) > 0);
		assertTrue(count(card, Color.BLACK) > 0);
		// A different name must change the pixels, which shows the typed values reach the drawing.
		assertFalse(card.sameAs(shown(panCard("Asha Rao"))));
	}

	@Test
	public void saveWritesTheCardAsPngAndSaysWhere() throws Exception {
		SaveShareActivity screen = panCard("Ravi Kumar");
		screen.findViewById(R.id.btn_save).performClick();
		File[] saved = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		// One tap must leave exactly one file in the folder.
		assertEquals(1, saved.length);
		Bitmap png = decode(saved[0].getPath());
		// PNG is lossless, so the decoded file must equal the shown bitmap pixel for pixel.
		assertTrue(png.sameAs(shown(screen)));
		assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareHandsThePngToAChooser() throws Exception {
		SaveShareActivity screen = panCard("Ravi Kumar");
		screen.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a file URI, so its path opens the written file directly.
		assertTrue(decode(stream.getPath()).sameAs(shown(screen)));
	}

	@Test
	public void inmateCardBuildsWithoutAPhoto() {
		// A photo is held on purpose, because the inmate card must still leave it out.
		SharedImages.photoBitmap = solid(Color.RED, 120, 120);
		// Only one of the six inmate extras is given; the others print as null and do not stop the
		// build.
		Intent inmate = new Intent().putExtra("type", "inmate_id").putExtra("first_middle_name", "John");
		Bitmap card = shown(Robolectric.buildActivity(SaveShareActivity.class, inmate).setup().get());
		assertEquals(SaveShareActivity.INMATE_COLOUR, card.getPixel(5, 5));
		assertEquals(0, count(card, Color.RED));
	}
}
