package com.brirebex.idmaker;

import android.graphics.Bitmap;

/**
 * Hands pictures between screens: Crop_image leaves the cropped photo here and SignaturePad_pan
 * the signature; the forms show them and SaveShareActivity draws them on the card.
 */
public class SharedImages {

	public static Bitmap photoBitmap;
	public static Bitmap signatureBitmap;
}
