/*
 * Collects an agent name, an ID number and a cropped photo for an FB ID card, then passes the text
 * to SaveShareActivity. Tapping the photo opens Crop_image. The cropped image does not come back
 * in the result intent: it arrives through the static SharedImages.photoBitmap, which
 * onActivityResult copies into the view. Done copies both fields into String members and runs
 * Validate_inputs, which sets the shared valid flag. Only a true flag starts SaveShareActivity
 * with type "fbi_id". onCreate also limits the agent name to letters and spaces and asks once for
 * camera and storage access.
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
import android.widget.EditText;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

public class FillDetails_FbiIdActivity extends d {

	com.google.android.gms.ads.h mInterstitialAd;

	final Context context = this;
	String selectedImage = "";
	EditText agentname_et,idNumber_et;
	String agent_name,id_number;
	Boolean enabled = true;
	Button doneButton;
	RoundedImageView photo_image;

	/**
	 * Holds the outcome of the latest Validate_inputs run. The Done handler is its only reader,
	 * and it reads the flag right after the call.
	 */
	boolean valid = false;

	/**
	 * Checks the agent name first and stops at the first failure, so at most one field gets an
	 * error mark per run. agent_name and id_number must already be filled by the Done handler,
	 * because equals on a null member would throw. An ID typed as the word "null" is refused like
	 * an empty one.
	 */
	private void Validate_inputs() {
		
		if(!(agent_name.equals("") || agent_name.length()==0)){
			
			if(!(id_number.equals("") || id_number.equals("null"))){
				valid = true;
			}else{
				valid = false;
				idNumber_et.setError("Please Enter ID Number");
			}
		}else{
			valid = false;
			agentname_et.setError("Please Enter Agent Name");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 both show the shared photo. resultCode is not checked, so the view
		// shows whatever SharedImages.photoBitmap holds when control returns.
		if(requestCode == 1){
			photo_image.setImageBitmap(SharedImages.photoBitmap);
		}
		if(requestCode == 2){
			photo_image.setImageBitmap(SharedImages.photoBitmap);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_details_fbi_id);
		android.support.v7.a.a ab = g();
		if (ab != null) {
			ab.a(true);
		}
		g().a("FB ID");
		
		agentname_et = findViewById(R.id.et_agent_name);
		idNumber_et = findViewById(R.id.et_id_number);
		doneButton = findViewById(R.id.btn_done);
		photo_image = findViewById(R.id.iv_imag);
		photo_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without storage access the permission is asked for, even after a denial, and
				// the crop screen opens on a tap once it is granted.
				if (ContextCompat.checkSelfPermission(FillDetails_FbiIdActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(FillDetails_FbiIdActivity.this,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							100);
					return;
				}
				// The crop screen returns through request code 2, which onActivityResult turns
				// into a read of SharedImages.photoBitmap.
				Intent intent =  new Intent(FillDetails_FbiIdActivity.this, Crop_image.class);
				intent.putExtra("Selection", "gallary");
				intent.putExtra("ratio", "Fbidetails");
				startActivityForResult(intent, 2);
			}
		});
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

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// Both fields are read again on each tap, so edits made after a failed attempt are
				// seen by the next check.
				agent_name = agentname_et.getText().toString();
				id_number = idNumber_et.getText().toString();
				Validate_inputs();
				if(!valid){
					Validate_inputs();
				} else {
					// Only strings travel in the intent. The cropped photo stays in SharedImages.
					Intent intent = new Intent(getApplicationContext(), SaveShareActivity.class);
					intent.putExtra("type", "fbi_id");
					intent.putExtra("selected_image", selectedImage);
					intent.putExtra("agent_name", agent_name);
					intent.putExtra("id_number", id_number);
					startActivity(intent);
				}
			}
		});

		// Each inserted chunk is kept whole or dropped whole. Typing "J" keeps it, while typing
		// "7" or pasting "J. Doe" inserts nothing.
		agentname_et.setFilters(new InputFilter[] { new InputFilter() {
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
	    }});
		// Asks only when access is missing and the platform reports no rationale to show. Both
		// requests share code 100, so a result cannot tell them apart by its code.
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
		// The action bar's up arrow closes this screen. Every other item goes to the parent
		// handler.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
