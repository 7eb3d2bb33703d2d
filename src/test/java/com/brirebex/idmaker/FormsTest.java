/*
 * Checks the four form screens. Each test starts a form, types its fields and clicks Done, then
 * compares the started intent with the type and extras SaveShareActivity reads. Empty fields must
 * put an error on the first empty one and start nothing. Name fields must reject digits, and a
 * photo form must request storage and close on Up. The static helpers start, type and done are
 * also used by the other test classes to drive forms.
 */
package com.brirebex.idmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	static <T extends Activity> T start(Class<T> form) {
		// setup runs create, start and resume, so the form is ready for clicks.
		return Robolectric.buildActivity(form).setup().get();
	}

	static void type(Activity form, int field, String text) {
		((EditText) form.findViewById(field)).setText(text);
	}

	/** Clicks Done and returns what it started, or null. */
	static Intent done(Activity form, int button) {
		// Clearing first means the read after the click returns Done's intent, or null if Done
		// started nothing.
		shadowOf(form).clearNextStartedActivities(); // the permission requests
		form.findViewById(button).performClick();
		return shadowOf(form).getNextStartedActivity();
	}

	private static CharSequence error(Activity form, int field) {
		return ((EditText) form.findViewById(field)).getError();
	}

	/**
	 * extras come in key and value pairs: index i is a key and i + 1 its expected value.
	 */
	private static void assertCard(Intent card, String type, String... extras) {
		assertEquals(SaveShareActivity.class.getName(), card.getComponent().getClassName());
		assertEquals(type, card.getStringExtra("type"));
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], card.getStringExtra(extras[i]));
		}
	}

	@Test
	public void fbiFormHandsItsValuesToTheCardScreen() {
		FillDetails_FbiIdActivity form = start(FillDetails_FbiIdActivity.class);
		type(form, R.id.et_agent_name, "Dana Scully");
		type(form, R.id.et_id_number, "2317-616");
		// These keys are the ones buildCard reads for fbi_id.
		assertCard(done(form, R.id.btn_done), "fbi_id", "agent_name", "Dana Scully", "id_number", "2317-616");
	}

	@Test
	public void inmateFormHandsItsValuesToTheCardScreen() {
		FillDetails_InmateIdActivity form = start(FillDetails_InmateIdActivity.class);
		type(form, R.id.et_first_middle_name, "John Henry");
		type(form, R.id.et_last_name, "Doe");
		type(form, R.id.et_id_number, "A-1024");
		type(form, R.id.et_name_of_authority, "State Court");
		type(form, R.id.et_name_of_prison, "Hill Prison");
		type(form, R.id.et_criminal_charge, "Theft");
		assertCard(done(form, R.id.btn_done), "inmate_id", "first_middle_name", "John Henry", "last_name", "Doe",
				"id_number", "A-1024", "name_of_authority", "State Court", "name_of_prison", "Hill Prison",
				"criminal_charge", "Theft");
	}

	@Test
	public void officeFormHandsItsValuesToTheCardScreen() {
		FillDetails_OfficeCardActivity form = start(FillDetails_OfficeCardActivity.class);
		type(form, R.id.et_company_name, "Acme");
		type(form, R.id.et_name_of_employee, "Jane Roe");
		type(form, R.id.et_dob, "01/02/1990");
		type(form, R.id.et_address, "1 Main St");
		type(form, R.id.et_position, "Manager");
		type(form, R.id.et_joining_date, "03/04/2020");
		// Gender comes from the radio button and is expected as the text Female.
		form.findViewById(R.id.rbtn_female).performClick();
		assertCard(done(form, R.id.btn_done), "employee_badge", "company_name", "Acme", "name_of_employee", "Jane Roe",
				"date_of_birth", "01/02/1990", "address", "1 Main St", "gender", "Female", "position", "Manager",
				"joining_date", "03/04/2020");
	}

	@Test
	public void panFormHandsItsValuesToTheCardScreen() {
		FillDetails_PancardActivity form = start(FillDetails_PancardActivity.class);
		type(form, R.id.et_name_person_pan, "Ravi Kumar");
		type(form, R.id.et_dob_pan, "05/06/1985");
		type(form, R.id.et_Account_Number_pan, "ABCDE1234F");
		assertCard(done(form, R.id.btn_done_pan), "pan", "name_of_person", "Ravi Kumar", "date_of_birth", "05/06/1985",
				"id_num", "ABCDE1234F");
	}

	@Test
	public void emptyFieldsGetTheirErrorAndStartNothing() {
		FillDetails_FbiIdActivity fbi = start(FillDetails_FbiIdActivity.class);
		assertNull(done(fbi, R.id.btn_done));
		assertEquals("Please Enter Agent Name", error(fbi, R.id.et_agent_name));
		type(fbi, R.id.et_agent_name, "Dana");
		// Once the first field is filled, the error moves to the next one, so Done is still held
		// back.
		assertNull(done(fbi, R.id.btn_done));
		assertEquals("Please Enter ID Number", error(fbi, R.id.et_id_number));

		// the inmate form checks its fields in order, each error naming its own field
		FillDetails_InmateIdActivity inmate = start(FillDetails_InmateIdActivity.class);
		int[] fields = {R.id.et_first_middle_name, R.id.et_last_name, R.id.et_id_number, R.id.et_name_of_authority,
				R.id.et_name_of_prison, R.id.et_criminal_charge};
		String[] names = {"First and Middle Name", "Last Name", "ID Number", "Name of Authority", "Name of Prison",
				"Criminal Charge"};
		// Each round clicks Done, expects the error on field i, then fills that field with one
		// letter so the next round reaches field i + 1. The error texts use the form's own
		// wording, such as Name of Authority where the card prints Authority.
		for (int i = 0; i < fields.length; i++) {
			assertNull(done(inmate, R.id.btn_done));
			assertEquals("Please Enter " + names[i], error(inmate, fields[i]));
			type(inmate, fields[i], "A");
		}

		FillDetails_OfficeCardActivity office = start(FillDetails_OfficeCardActivity.class);
		assertNull(done(office, R.id.btn_done));
		assertEquals("Please Enter Company Name", error(office, R.id.et_company_name));
		FillDetails_PancardActivity pan = start(FillDetails_PancardActivity.class);
		assertNull(done(pan, R.id.btn_done_pan));
		assertEquals("Please Enter Name of Person", error(pan, R.id.et_name_person_pan));
	}

	@Test
	public void nameFieldsDropTextWithNonLetters() {
		FillDetails_FbiIdActivity form = start(FillDetails_FbiIdActivity.class);
		EditText name = form.findViewById(R.id.et_agent_name);
		name.setText("John");
		assertEquals("John", name.getText().toString());
		name.setText("John3");
		// Text with a digit leaves the field empty rather than just losing the digit.
		assertEquals("", name.getText().toString());
	}

	@Test
	public void photoFormsAskForStorageAndUpClosesAForm() {
		FillDetails_OfficeCardActivity office = start(FillDetails_OfficeCardActivity.class);
		// The request is made just after start, before any tap.
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
				shadowOf(office).getLastRequestedPermission().requestedPermissions[0]);
		// android.R.id.home is the item id an Up arrow tap delivers.
		office.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(office.isFinishing());
	}
}
