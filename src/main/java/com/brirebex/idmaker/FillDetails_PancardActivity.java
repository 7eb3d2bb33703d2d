/*
 * Collects a name, a date of birth, an ID, a cropped photo and a drawn signature for a PAN card,
 * then passes the text to SaveShareActivity as type "pan". The photo and the signature each take a
 * round trip through another screen. Each one comes back through its own static in SharedImages,
 * selected by request code in onActivityResult. Done copies the three fields into String members
 * and calls Validate_inputs, which sets valid. The next screen opens only when valid is true.
 * Storage access is checked at the photo tap, and onCreate makes no permission request.
 */
package com.brirebex.idmaker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.a.d;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

public class FillDetails_PancardActivity extends d {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logs each returning request code under the tag "Data" before routing it.
		Log.d("Data", "start_resultcode "+requestCode);
		if(requestCode == 1){
			photoImage.setImageBitmap(SharedImages.photoBitmap);
		}
		// Code 33 is the signature pad started from signatureView. Its bitmap comes from
		// SharedImages.signatureBitmap, which is separate from the photo.
		if(requestCode == 33){
			signatureView.setImageBitmap(SharedImages.signatureBitmap);
		}
		if(requestCode == 2){
			photoImage.setImageBitmap(SharedImages.photoBitmap);
		}
	}

	final Context context = this;
	String selectedImage = "";

	com.google.android.gms.ads.h mInterstitialAd;
	RoundedImageView photoImage;
	EditText namePersonEdit, dobEdit, accountNumberEdit;
	String personName, dateOfBirth, idNumber;
	Button doneButton;
	ImageView signatureView;

	/**
	 * A boxed Boolean that only ever holds false or true, from its initializer or Validate_inputs,
	 * so the unboxing in the Done handler never meets null.
	 */
	Boolean valid = false;

	/**
	 * Checks run in this order: name, birth date, ID. They stop at the first failure and mark only
	 * that field.
	 */
	private void Validate_inputs() {

		// matches("") is true only for the empty string, so this is a plain non-empty check.
		if(!(personName.matches("") || personName.length()==0)){

			// The literal text "null" is refused as a date of birth along with empty input. No
			// date format is checked.
			if(!(dateOfBirth.matches("") || dateOfBirth.equals("null"))){

				if(!(idNumber.equals("") || idNumber.length()==0)){
					valid = true;
				} else {
					valid = false;
					accountNumberEdit.setError("Please Enter Id number");
				}
			} else {
				valid = false;
				dobEdit.setError("Please Enter Valid Date of Birth");
			}
		} else {
			valid = false;
			namePersonEdit.setError("Please Enter Name of Person");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_details__pancard);
		android.support.v7.a.a ab = g();
		if (ab != null) {
			ab.a(true);
		}
		g().a("Pan Card");

		namePersonEdit = findViewById(R.id.et_name_person_pan);
		dobEdit = findViewById(R.id.et_dob_pan);
		accountNumberEdit = findViewById(R.id.et_Account_Number_pan);
		photoImage = findViewById(R.id.iv_imag_pan);
		doneButton = findViewById(R.id.btn_done_pan);
		signatureView = findViewById(R.id.signature);
		mInterstitialAd= new h(this);
		// Set the ad unit ID for the interstitial ad
		mInterstitialAd.a(getString(R.string.main_item_click));
		mInterstitialAd.a(new a_2() {


			@Override
			public void a() {

			}

			@Override
			public void b() {
				// Show the interstitial if it is ready
				if (mInterstitialAd.a()){
					mInterstitialAd.b();}
				super.b();
			}
		});

		signatureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The pad reports back through code 33, which onActivityResult routes to the
				// signature view.
				Intent intent = new Intent(FillDetails_PancardActivity.this, SignaturePad_pan.class);
					startActivityForResult(intent, 33);
				
			}
		});
		photoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storage access is checked on each photo tap. Without it the permission is asked
				// for, even after a denial, and the crop screen opens on a tap once it is granted.
				if (ContextCompat.checkSelfPermission(FillDetails_PancardActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(FillDetails_PancardActivity.this,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							100);
					return;
				}
				// Request code 2 is routed in onActivityResult to the photo view.
				Intent intent =  new Intent(FillDetails_PancardActivity.this, Crop_image.class);
				intent.putExtra("Selection", "gallary");
				intent.putExtra("ratio", "PANcard");
				startActivityForResult(intent, 2);
			}
		});

		// A chunk of ASCII letters and spaces is kept whole. Anything else, such as a typed digit
		// or a pasted "A.Kumar", inserts nothing.
		namePersonEdit.setFilters(new InputFilter[] { new InputFilter() {
	        @Override
	        public CharSequence filter(CharSequence cs, int start,
	                int end, Spanned spanned, int dStart, int dEnd) {
	            if(cs.equals("")){ // for backspace
	                return cs;
	            }
	            if(cs.toString().matches("[a-zA-Z ]+")){ // here no need to add '*'
	                return cs;
	            }
	            return "";
	        }
	    }
	});

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are read again on each tap. The photo and signature are not read here and
				// stay in SharedImages.
				personName = namePersonEdit.getText().toString();
				dateOfBirth = dobEdit.getText().toString();
				idNumber = accountNumberEdit.getText().toString();

				Validate_inputs();
				if(!valid){
					Validate_inputs();
				} else {
					Intent intent = new Intent(getApplicationContext(), SaveShareActivity.class);
					// The ID travels under the key "id_num", so the receiving screen must read
					// that key for this type.
					intent.putExtra("type", "pan");
					intent.putExtra("selected_image", selectedImage);
					intent.putExtra("name_of_person", personName);
					intent.putExtra("date_of_birth", dateOfBirth);
					intent.putExtra("id_num", idNumber);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
