/*
 * Collects six text fields for an inmate ID card and passes them to SaveShareActivity under type
 * "inmate_id". The form has no photo step, so the only round trip is the Done tap. That tap copies
 * every field into the String members, then Validate_inputs checks them in screen order and sets
 * valid. The next screen opens only when valid is true. Input rules are split between a typing
 * filter on one field and pattern checks run at Done.
 */
package com.brirebex.idmaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.d;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;

public class FillDetails_InmateIdActivity extends d {

    final Context context = this;
    String selectedImage = "";

    EditText firstmiddlename_et, lastname_et, idnumber_et, nameOfAuthority_et, nameOfPrison_et, criminalCharge_et;
    String firstMiddleName, lastName, idNumber, nameOfAuthority, nameOfPrison, criminalCharge;
    com.google.android.gms.ads.h mInterstitialAd;
    Button doneButton;

    /**
     * Written only by Validate_inputs and read by the Done handler right after each call.
     */
    boolean valid = false;

    /**
     * Checks run in this order: first and middle name, last name, ID, authority, prison, charge.
     * The first failure sets valid to false and marks only that field, so a form with three bad
     * fields needs three Done taps to show every error. The String members must already hold the
     * field text, which the Done handler ensures.
     */
    private void Validate_inputs() {
        if (!(firstMiddleName.equals("[A-Z][a-zA-Z]*") || firstMiddleName.length() == 0)) {

            // A last name is one or more letter runs joined by a single space, apostrophe or
            // hyphen. "O'Neil" and "Smith-Jones" pass, while "Smith " with a trailing space and
            // "Smith--Jones" fail. An empty string fails the pattern as well.
            if (!(!lastName.matches("[a-zA-Z]+([ '-][a-zA-Z]+)*") || lastName.length() == 0)) {

                // The ID has no format rule: any text passes except an empty string or the literal
                // "null".
                if (!(idNumber.equals("") || idNumber.equals("null"))) {

                    // Authority, prison and charge accept only ASCII letters and spaces. "Grand
                    // theft" passes, but "Theft 2nd degree" fails on its digits.
                    if (!(!nameOfAuthority.matches("[a-zA-Z ]+") || nameOfAuthority.length() == 0)) {

                        if (!(!nameOfPrison.matches("[a-zA-Z ]+") || nameOfPrison.length() == 0)) {

                            if (!(!criminalCharge.matches("[a-zA-Z ]+") || criminalCharge.length() == 0)) {
                                valid = true;
                            } else {
                                valid = false;
                                criminalCharge_et.setError("Please Enter Criminal Charge");
                            }
                        } else {
                            valid = false;
                            nameOfPrison_et.setError("Please Enter Name of Prison");
                        }
                    } else {
                        valid = false;
                        nameOfAuthority_et.setError("Please Enter Name of Authority");
                    }
                } else {
                    valid = false;
                    idnumber_et.setError("Please Enter ID Number");
                }
            } else {
                valid = false;
                lastname_et.setError("Please Enter Last Name");
            }
        } else {
            valid = false;
            firstmiddlename_et.setError("Please Enter First and Middle Name");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_details_inmate_id);
        android.support.v7.a.a ab = g();
        if (ab != null) {
            ab.a(true);
        }
        g().a("Inmate ID");

        doneButton = findViewById(R.id.btn_done);
        firstmiddlename_et = findViewById(R.id.et_first_middle_name);
        lastname_et = findViewById(R.id.et_last_name);
        idnumber_et = findViewById(R.id.et_id_number);
        nameOfAuthority_et = findViewById(R.id.et_name_of_authority);
        nameOfPrison_et = findViewById(R.id.et_name_of_prison);
        criminalCharge_et = findViewById(R.id.et_criminal_charge);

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

                // All six values are read again on each tap, so the check sees the current text.
                firstMiddleName = firstmiddlename_et.getText().toString();
                lastName = lastname_et.getText().toString();
                idNumber = idnumber_et.getText().toString();
                nameOfAuthority = nameOfAuthority_et.getText().toString();
                nameOfPrison = nameOfPrison_et.getText().toString();
                criminalCharge = criminalCharge_et.getText().toString();
                Validate_inputs();
                if(!valid){
                    Validate_inputs();
                } else {
                    // No image extra is sent for this card type. The intent carries the type tag
                    // and the six strings.
                    Intent intent = new Intent(getApplicationContext(), SaveShareActivity.class);
                    intent.putExtra("type", "inmate_id");
                    intent.putExtra("first_middle_name", firstMiddleName);
                    intent.putExtra("last_name", lastName);
                    intent.putExtra("id_number", idNumber);
                    intent.putExtra("name_of_authority", nameOfAuthority);
                    intent.putExtra("name_of_prison", nameOfPrison);
                    intent.putExtra("criminal_charge", criminalCharge);
                    startActivity(intent);
                }
            }
        });

        // Only the first and middle name field is limited to ASCII letters and spaces. The other
        // fields accept any characters as typed, and Done checks their format. A chunk with any
        // other character is dropped whole, so pasting "Mary-Ann" inserts nothing.
        firstmiddlename_et.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence cs, int start,
                                       int end, Spanned spanned, int dStart, int dEnd) {
                if(cs.equals("")){ // for backspace
                    return cs;
                }
                // One typed letter or space passes. A typed digit or apostrophe is replaced by
                // nothing.
                if(cs.toString().matches("[a-zA-Z ]+")){ // here no need to add '*'
                    return cs;
                }
                return "";
            }
        }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the form. Other items go to the parent handler.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
