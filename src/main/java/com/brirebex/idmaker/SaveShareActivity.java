/*
 * Draws a 1000 by 630 card bitmap from the "type" extra and the string extras a form sends, shows
 * it, and writes it as a PNG in the app's external Pictures folder when Save or Share is tapped.
 * onCreate builds the card once into the card field, and both buttons write that same bitmap
 * through writeCard. Each tap writes a new file named with the current time. The photo and
 * signature are read from SharedImages's static fields while the card is built, so they must be
 * set before this screen starts.
 */
package com.brirebex.idmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.a.d;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds the card image from the type and the values a form sends, shows it, and saves it as a
 * PNG file or shares it. The photo and the PAN signature come from SharedImages.
 */
public class SaveShareActivity extends d {

	// Placeholder card backgrounds, one per type, light enough for black text.
	static final int FBI_COLOUR = Color.rgb(187, 222, 251);
	static final int INMATE_COLOUR = Color.rgb(255, 224, 178);
	static final int OFFICE_COLOUR = Color.rgb(200, 230, 201);
	static final int PAN_COLOUR = Color.rgb(255, 245, 157);

	/**
	 * Read from the intent in onCreate. A value with no case in buildCard makes it throw, and a
	 * null value makes the String switch throw NullPointerException, so the screen fails to start
	 * either way.
	 */
	String type;
	/**
	 * The one rendered card; writeCard compresses this bitmap, so the shown, saved and shared
	 * images all come from the same pixels.
	 */
	Bitmap card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_share);
		type = getIntent().getStringExtra("type");
		// type must be set first, since buildCard switches on it.
		card = buildCard();
		((ImageView) findViewById(R.id.iv_card)).setImageBitmap(card);

		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A write failure is caught and reported with a toast instead of ending the
					// screen.
					File file = writeCard();
					Toast.makeText(SaveShareActivity.this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					Toast.makeText(SaveShareActivity.this, "Could not save the card", Toast.LENGTH_LONG).show();
				}
			}
		});
		findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent send = new Intent(Intent.ACTION_SEND);
					send.setType("image/png");
					// Share writes a fresh file before sending it, so every share also leaves a
					// saved copy in the Pictures folder.
					send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(writeCard()));
					startActivity(Intent.createChooser(send, "Share card"));
				} catch (IOException e) {
					Toast.makeText(SaveShareActivity.this, "Could not share the card", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private Bitmap buildCard() {
		String heading;
		int colour;
		String[] keys, labels;
		// keys are the extras each form sends and labels their printed names; the two arrays are
		// read with one index, so they must keep the same length and order.
		switch (type) {
			case "fbi_id":
				heading = "FBI ID";
				colour = FBI_COLOUR;
				keys = new String[]{"agent_name", "id_number"};
				labels = new String[]{"Agent Name", "ID Number"};
				break;
			case "inmate_id":
				heading = "Inmate ID";
				colour = INMATE_COLOUR;
				keys = new String[]{"first_middle_name", "last_name", "id_number", "name_of_authority",
						"name_of_prison", "criminal_charge"};
				labels = new String[]{"First and Middle Name", "Last Name", "ID Number", "Authority",
						"Prison", "Criminal Charge"};
				break;
			case "employee_badge":
				heading = "Office Card";
				colour = OFFICE_COLOUR;
				keys = new String[]{"company_name", "name_of_employee", "date_of_birth", "address", "gender",
						"position", "joining_date"};
				labels = new String[]{"Company", "Name", "Date of Birth", "Address", "Gender", "Role",
						"Joining Date"};
				break;
			case "pan":
				heading = "PAN Card";
				colour = PAN_COLOUR;
				keys = new String[]{"name_of_person", "date_of_birth", "id_num"};
				labels = new String[]{"Name", "Date of Birth", "ID Number"};
				break;
			default:
				throw new IllegalArgumentException("Unknown card type " + type);
		}

		// Fixed size; every position below is in these pixels.
		Bitmap bitmap = Bitmap.createBitmap(1000, 630, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(colour);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.BLACK);
		text.setTextSize(56);
		canvas.drawText(heading, 40, 80, text);
		text.setTextSize(34);
		// Rows start at y 160 and step 60, so the seventh office row sits at 160 + 60 * 6 = 520. A
		// missing extra gives null from getStringExtra, which prints as "null" on the card.
		for (int i = 0; i < keys.length; i++) {
			canvas.drawText(labels[i] + ": " + getIntent().getStringExtra(keys[i]), 40, 160 + 60 * i, text);
		}
		// Inmate cards leave the photo out even when one is held. The photo box is 240 by 320, a 3
		// by 4 shape.
		if (!type.equals("inmate_id") && SharedImages.photoBitmap != null) {
			drawFitted(canvas, SharedImages.photoBitmap, new Rect(720, 120, 960, 440));
		}
		// Only PAN cards draw the signature, in a 560 by 200 box below their three text rows.
		if (type.equals("pan") && SharedImages.signatureBitmap != null) {
			drawFitted(canvas, SharedImages.signatureBitmap, new Rect(40, 400, 600, 600));
		}
		return bitmap;
	}

	/** Draws the picture as large as fits in the box, keeping its shape. */
	private static void drawFitted(Canvas canvas, Bitmap picture, Rect box) {
		// The smaller of the two box-to-picture ratios is used, so the picture fills one side of
		// the box: a 120 by 120 photo in the 240 by 320 box scales by 2 to 240 by 240, is drawn at
		// the box's top-left corner, and leaves 80 pixels empty below.
		float scale = Math.min(box.width() / (float) picture.getWidth(), box.height() / (float) picture.getHeight());
		int width = Math.round(picture.getWidth() * scale), height = Math.round(picture.getHeight() * scale);
		canvas.drawBitmap(picture, null, new Rect(box.left, box.top, box.left + width, box.top + height), null);
	}

	private File writeCard() throws IOException {
		// The name joins the type and the current milliseconds, so taps in different milliseconds
		// write different files.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				type + "_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, and the quality value of 100 has no effect on it.
			card.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
