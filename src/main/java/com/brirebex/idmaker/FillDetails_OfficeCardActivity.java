/*
 * Collects company and employee details, a gender choice and a cropped photo for an office card,
 * then passes the text to SaveShareActivity as type "employee_badge". The photo path runs from a
 * tap to Crop_image, back through request code 2, and into the view from the static
 * SharedImages.photoBitmap. Two radio listeners keep the male flag and the buttons in step, and
 * Done turns that flag into "Male" or "Female". Done also copies the six fields into String
 * members and calls Validate_inputs, which sets valid. Only then does the next screen open.
 * onCreate filters two name fields to letters and spaces and asks once for camera and storage
 * access.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

public class FillDetails_OfficeCardActivity extends d {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1 and 2 both show SharedImages.photoBitmap, and this screen starts cropping with
		// code 2. resultCode is not consulted, so the view shows whatever the shared static holds
		// on return.
		if(requestCode == 1){
			photoView.setImageBitmap(SharedImages.photoBitmap);
		}
		if(requestCode == 2){
			photoView.setImageBitmap(SharedImages.photoBitmap);
		}
	}

	final Context context = this;
	String selectedImage = "";

	EditText companyName, employeeName, dob, address, position, joiningDate;
	String companyName_s, employeeName_s, dob_s, address_s, position_s, joiningDate_s, gender;
	RadioButton maleButton, femaleButton;
	ImageView photoView;
	com.google.android.gms.ads.h mInterstitialAd;
	Button doneButton;
	/**
	 * Set only by Validate_inputs and read by the Done handler straight after each call.
	 */
	boolean valid = false;
	/**
	 * Starts true, so gender is sent as "Male" until the female button is checked.
	 */
	Boolean male = true;

	/**
	 * The order is company, employee, date of birth, address, position, joining date. The first
	 * failure marks only that field and leaves valid false.
	 */
	private void Validate_inputs() {

		// Company, address, position and joining date are refused only when empty or exactly one
		// space. " " fails but "  " (two spaces) passes, because no trimming is done.
		if(!(companyName_s.equals(" ") || companyName_s.length()==0)){

			// Employee name and date of birth are refused when empty or the literal "null". The
			// date has no format check, so "tomorrow" passes.
			if(!(employeeName_s.equals("") || employeeName_s.equals("null"))){

				if(!(dob_s.equals("") || dob_s.equals("null"))){

					if(!(address_s.equals(" ") || address_s.length()==0)){

						if(!(position_s.equals(" ") || position_s.length()==0)){

							if(!(joiningDate_s.equals(" ") || joiningDate_s.length()==0)){
								valid = true;
							} else {
								valid = false;
								joiningDate.setError("Please Enter Joining Date");
							}
						} else {
							valid = false;
							position.setError("Please Role Of Employee");
						}
					} else {
						valid = false;
						address.setError("Please Enter Address");
					}
				} else {
					valid = false;
					dob.setError("Please Enter Valid Date of Birth");
				}
			} else {
				valid = false;
				employeeName.setError("Please Enter Employee Name");
			}
		} else {
			valid = false;
			companyName.setError("Please Enter Company Name");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_details_office_card);
		android.support.v7.a.a ab = g();
		if (ab != null) {
			ab.a(true);
		}
		g().a("Office Card");

		companyName = findViewById(R.id.et_company_name);
		employeeName = findViewById(R.id.et_name_of_employee);
		dob = findViewById(R.id.et_dob);
		address = findViewById(R.id.et_address);
		position = findViewById(R.id.et_position);
		joiningDate = findViewById(R.id.et_joining_date);
		photoView = findViewById(R.id.iv_imag);
		doneButton = findViewById(R.id.btn_done);

		maleButton = findViewById(R.id.rbtn_male);
		femaleButton = findViewById(R.id.rbtn_female);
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
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without storage access the permission is asked for, even after a denial, and
				// the crop screen opens on a tap once it is granted.
				if (ContextCompat.checkSelfPermission(FillDetails_OfficeCardActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(FillDetails_OfficeCardActivity.this,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							100);
					return;
				}
				Intent intent =  new Intent(FillDetails_OfficeCardActivity.this, Crop_image.class);
				intent.putExtra("Selection", "gallary");
				intent.putExtra("ratio", "officecard");
				startActivityForResult(intent, 2);
			}
		});


		// Each listener pushes the other button to the opposite state. Tapping Female sets male to
		// false and unchecks Male. Male's listener then sees false, keeps male false and checks
		// Female, which is already checked. No further change event fires, so the chain stops
		// there.
		maleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					male = true;
					femaleButton.setChecked(false);
				} else {
					male = false;
					femaleButton.setChecked(true);
				}
			}
		});
		femaleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					male = false;
					maleButton.setChecked(false);
				} else {
					male = true;
					maleButton.setChecked(true);
				}
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				companyName_s = companyName.getText().toString();
				employeeName_s = employeeName.getText().toString();
				dob_s = dob.getText().toString();
				address_s = address.getText().toString();
				position_s = position.getText().toString();
				joiningDate_s = joiningDate.getText().toString();

				// The flag becomes the text that the next screen receives.
				if (male) {
					gender = "Male";
				} else {
					gender = "Female";
				}

				Validate_inputs();
				if(!valid){
					Validate_inputs();
				} else {
					// The type tag and seven text extras are sent. The photo is not in the intent
					// and stays in SharedImages.
					Intent intent = new Intent(getApplicationContext(), SaveShareActivity.class);
					intent.putExtra("type", "employee_badge");
					intent.putExtra("selected_image", selectedImage);
					intent.putExtra("company_name", companyName_s);
					intent.putExtra("name_of_employee", employeeName_s);
					intent.putExtra("date_of_birth", dob_s);
					intent.putExtra("address", address_s);
					intent.putExtra("gender", gender);
					intent.putExtra("position", position_s);
					intent.putExtra("joining_date", joiningDate_s);
					startActivity(intent);
				}
			}
		});

		// Employee name and company name use the same filter. A chunk of ASCII letters and spaces
		// goes in whole, a typed "." or digit inserts nothing, and a pasted "Acme & Co" inserts
		// nothing at all.
		employeeName.setFilters(new InputFilter[] { new InputFilter() {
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

		companyName.setFilters(new InputFilter[] { new InputFilter() {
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
		// Asks only when the permission is absent and no rationale is due. Both requests share
		// code 100.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED
				&& !ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.CAMERA)) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA},
					100);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED
				&& !ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					100);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow closes the form without validating or sending anything.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
