package com.brirebex.idmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.a.d;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a picture from the gallery, crops it about its centre to the card's photo
 * shape (extra "ratio") and leaves it in SharedImages.photoBitmap.
 */
public class Crop_image extends d {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "gallary" is the only Selection the forms send.
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap picture = null;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				picture = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.w("Crop_image", "cannot read " + data.getData(), e);
			}
		}
		if (picture == null) {
			setResult(RESULT_CANCELED);
		} else {
			int width = picture.getWidth(), height = picture.getHeight();
			int cropWidth, cropHeight;
			if ("officecard".equals(getIntent().getStringExtra("ratio"))) {
				// 3 wide by 4 high
				cropWidth = Math.min(width, height * 3 / 4);
				cropHeight = cropWidth * 4 / 3;
			} else {
				// square, for the round photo views of the FBI and PAN forms
				cropWidth = cropHeight = Math.min(width, height);
			}
			SharedImages.photoBitmap = Bitmap.createBitmap(picture, (width - cropWidth) / 2,
					(height - cropHeight) / 2, cropWidth, cropHeight);
			setResult(RESULT_OK);
		}
		finish();
	}
}
