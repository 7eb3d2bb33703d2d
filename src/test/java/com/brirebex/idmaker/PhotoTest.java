/*
 * Drives the photo path from a form through Crop_image and back. A form's photo view starts
 * Crop_image only once storage permission is granted. Crop_image asks the system picker for an
 * image, and the test feeds the picker's answer in by hand, then passes Crop_image's result code
 * back to the form. A test PNG of known size and colours lets the crop size and position be
 * checked. The picture travels in SharedImages.photoBitmap, so failed picks must leave that field
 * as they found it.
 */
package com.brirebex.idmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/** A 400x300 PNG, red with a blue strip down its left edge. */
	private static Uri png() throws Exception {
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// With a stride of 50, the zero-filled array overwrites columns 0 to 49 over all 300 rows,
		// so that strip is no longer red.
		picture.setPixels(new int[50 * 300], 0, 50, 0, 0, 50, 300);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Runs Crop_image started with the intent and answers its picker. */
	private static Crop_image crop(Intent start, int result, Uri picked) {
		Crop_image crop = Robolectric.buildActivity(Crop_image.class, start).setup().get();
		// This is the picker that Crop_image starts in onCreate.
		Intent picker = shadowOf(crop).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		// Calls onActivityResult with the given code and a data intent holding the URI, which may
		// be null.
		shadowOf(crop).receiveResult(picker, result, new Intent().setData(picked));
		// Crop_image finishes on every outcome.
		assertTrue(crop.isFinishing());
		return crop;
	}

	@Test
	public void photoTappedOnTheFormIsPickedCroppedAndShown() throws Exception {
		Activity form = FormsTest.start(FillDetails_FbiIdActivity.class);
		shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		form.findViewById(R.id.iv_imag).performClick();
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		Crop_image crop = crop(started.intent, Activity.RESULT_OK, png());
		// No data is passed because the picture reaches the form through SharedImages.
		shadowOf(form).receiveResult(started.intent, shadowOf(crop).getResultCode(), null);

		Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.iv_imag)).getDrawable()).getBitmap();
		// A 400 by 300 picture crops to a 300 square taken from x = (400 - 300) / 2 = 50, so
		// column 0 of the crop is the original column 50, just past the strip.
		assertEquals(300, shown.getWidth());
		assertEquals(300, shown.getHeight());
		assertEquals(Color.RED, shown.getPixel(0, 0)); // cropped about the centre, past the strip
	}

	@Test
	public void photoWaitsForStoragePermissionAndAsksAgainAfterADenial() {
		Class<?>[] forms = {FillDetails_FbiIdActivity.class, FillDetails_OfficeCardActivity.class,
				FillDetails_PancardActivity.class};
		int[] photos = {R.id.iv_imag, R.id.iv_imag, R.id.iv_imag_pan};
		for (int i = 0; i < forms.length; i++) {
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
			// With the rationale flag set, the form acts as if storage was already denied once.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()) // as after one denial
					.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
			Activity form = FormsTest.start(forms[i].asSubclass(Activity.class));
			form.findViewById(photos[i]).performClick();
			assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
					shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
			assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
					shadowOf(form).getNextStartedActivityForResult().intent.getAction()); // and no crop screen
			// No second started activity means no Crop_image was opened while the permission was
			// denied.
			assertNull(shadowOf(form).getNextStartedActivityForResult());

			shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
			form.findViewById(photos[i]).performClick();
			assertEquals(Crop_image.class.getName(),
					shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
	}

	@Test
	public void officeCropIsThreeByFourAndAFailedPickChangesNothing() throws Exception {
		// "officecard" selects the 3 by 4 crop, and "Selection" is sent the same way the forms
		// send it.
		Intent office = new Intent().putExtra("Selection", "gallary").putExtra("ratio", "officecard");
		assertEquals(Activity.RESULT_OK, shadowOf(crop(office, Activity.RESULT_OK, png())).getResultCode());
		Bitmap kept = SharedImages.photoBitmap;
		// For 400 by 300: width = min(400, 300 * 3 / 4 = 225) = 225, and height = 225 * 4 / 3 =
		// 300.
		assertEquals(225, kept.getWidth());
		assertEquals(300, kept.getHeight());

		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop(office, Activity.RESULT_CANCELED, null)).getResultCode());
		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("no picture".getBytes());
		}
		// A readable file that is not an image makes decodeStream return null, so Crop_image
		// cancels.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop(office, Activity.RESULT_OK, Uri.fromFile(text))).getResultCode());
		// assertSame shows photoBitmap kept the earlier crop through both failed picks.
		assertSame(kept, SharedImages.photoBitmap);
	}
}
