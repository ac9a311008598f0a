/*
 * Lets the user pick chat filters for gender, membership, country and age through groups of toggle
 * buttons, and sets up in-app billing for a chat purchase. onCreate binds the buttons, restores
 * their states from ChatFilterPrefs and, if the public key resource is non-empty, creates and
 * starts the billing helper. saveFilterState writes the chosen codes back to the prefs and into a
 * RESULT_OK Intent. Purchase results come back through onActivityResult, which hands them to the
 * helper first, and onDestroy disposes the helper.
 */
package com.elvetra.libs.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ToggleButton;
import com.purchase.BillingHelper;
import com.purchase.OnPurchaseFinishedListener;
import com.purchase.Purchase;
import com.purchase.OnQueryInventoryFinishedListener;
import com.elvetra.libs.R;

public class ChatFilterActivity extends Activity {

	ToggleButton genderAnyButton;
	ToggleButton genderMaleButton;
	ToggleButton genderFemaleButton;
	ToggleButton countryAnyButton;
	ToggleButton countryGoodButton;
	ToggleButton ageAnyButton;
	ToggleButton age1Button;
	ToggleButton age2Button;
	ToggleButton memberAnyButton;
	ToggleButton memberGoodButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before setContentView, so this order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_filter_activity);

		setFinishOnTouchOutside(true);
		findViewById(R.id.btnOK).setOnClickListener(
				new FilterOkClickListener(this));

		genderAnyButton = (ToggleButton) findViewById(R.id.btn_gender_any);
		genderMaleButton = (ToggleButton) findViewById(R.id.btn_gender_male);
		genderFemaleButton = (ToggleButton) findViewById(R.id.btn_gender_female);
		countryAnyButton = (ToggleButton) findViewById(R.id.btn_country_any);
		countryGoodButton = (ToggleButton) findViewById(R.id.btn_country_good);
		ageAnyButton = (ToggleButton) findViewById(R.id.btn_age_any);
		age1Button = (ToggleButton) findViewById(R.id.btn_age_1);
		age2Button = (ToggleButton) findViewById(R.id.btn_age_2);
		memberAnyButton = (ToggleButton) findViewById(R.id.btn_member_any);
		memberGoodButton = (ToggleButton) findViewById(R.id.btn_member_good);

		memberAnyButton.setOnClickListener(new MemberAnyClickListener(this));
		memberGoodButton.setOnClickListener(new MemberGoodClickListener(this));
		ageAnyButton.setOnClickListener(new AgeAnyClickListener(this));
		age1Button.setOnClickListener(new Age1ClickListener(this));
		age2Button.setOnClickListener(new Age2ClickListener(this));
		genderAnyButton.setOnClickListener(new GenderAnyClickListener(this));
		genderMaleButton.setOnClickListener(new GenderMaleClickListener(this));
		genderFemaleButton
				.setOnClickListener(new GenderFemaleClickListener(this));
		countryAnyButton.setOnClickListener(new CountryAnyClickListener(this));
		countryGoodButton
				.setOnClickListener(new CountryGoodClickListener(this));

		// This must run after the buttons are bound, because it dereferences every one of them.
		loadFilterState();

		String base64EncodedPublicKey = getString(R.string.base64EncodedPublicKey);
		// With an empty key no helper is created, so billingHelper stays null and onActivityResult
		// skips it.
		if (base64EncodedPublicKey.equals("")) {
			showDialog("Base64 must not be empty",
					new EmptyKeyDismissListener(this));
		} else {
			// Create the helper, passing it our context and the public key
			billingHelper = new BillingHelper(this, base64EncodedPublicKey);

			billingHelper.startSetup(new PurchaseSetupListener(this));
		}

	}

	/**
	 * Each button is checked only when the stored code matches it, so a stored value outside the
	 * known codes (for example gender 3) leaves every button in that group unchecked.
	 */
	private void loadFilterState() {
		ChatFilterPrefs prefs = new ChatFilterPrefs(this);
		genderAnyButton.setChecked(prefs.getGender() == 2);
		genderMaleButton.setChecked(prefs.getGender() == 0);
		genderFemaleButton.setChecked(prefs.getGender() == 1);
		memberAnyButton.setChecked(prefs.getMember() == 0);
		memberGoodButton.setChecked(prefs.getMember() == 1);
		countryAnyButton.setChecked(prefs.getCountry() == 0);
		countryGoodButton.setChecked(prefs.getCountry() == 1);
		ageAnyButton.setChecked(prefs.getAge() == 0);
		age1Button.setChecked(prefs.getAge() == 1);
		age2Button.setChecked(prefs.getAge() == 2);
	}

	/**
	 * Each group is tested in order and its last branch is a fallback, so a group with nothing
	 * checked saves its last code. With no gender button checked, for example, gender becomes 1
	 * and age becomes 2 with range 20..1000.
	 */
	final void saveFilterState() {
		ChatFilterPrefs prefs = new ChatFilterPrefs(this);
		Intent data = new Intent();
		// Copies the caller's extras so the result carries them along with the filter values.
		data.putExtras(getIntent());

		if (genderAnyButton.isChecked()) {
			data.putExtra("gender", 2);
			prefs.setGender(2);
		} else if (genderMaleButton.isChecked()) {
			data.putExtra("gender", 0);
			prefs.setGender(0);
		} else {
			data.putExtra("gender", 1);
			prefs.setGender(1);
		}

		if (memberAnyButton.isChecked()) {
			data.putExtra("member", 0);
			prefs.setMember(0);
		} else {
			data.putExtra("member", 1);
			prefs.setMember(1);
		}

		if (countryAnyButton.isChecked()) {
			data.putExtra("country", 0);
			prefs.setCountry(0);
		} else {
			data.putExtra("country", 1);
			prefs.setCountry(1);
		}

		if (ageAnyButton.isChecked()) {
			// The "any" age is sent as the range 0..1000, while age1 gives 0..20 and age2 gives
			// 20..1000, so both limited ranges include 20.
			data.putExtra("age_min", 0);
			data.putExtra("age_max", 1000);
			prefs.setAge(0);
		} else if (age1Button.isChecked()) {
			data.putExtra("age_min", 0);
			data.putExtra("age_max", 20);
			prefs.setAge(1);
		} else {
			data.putExtra("age_min", 20);
			data.putExtra("age_max", 1000);
			prefs.setAge(2);
		}

		// This only sets the result and does not finish the activity.
		setResult(Activity.RESULT_OK, data);
	}

	// The helper object
	BillingHelper billingHelper;

	/**
	 * Both listeners are built when the activity is constructed, before onCreate runs.
	 */
	OnQueryInventoryFinishedListener queryListener = new QueryInventoryListener(this);

	OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(
			this);

	// request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// SKU of the chat purchase
	static final String SKU_CHAT = "chat_inapp";

	// Verifies the developer payload of a purchase.
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		// This compares against the same literal that launchPurchase passes as the payload.
		return payload.equals("abc");
	}

	public void onPurchasesChanged() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("ChatFilterActivity", "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (billingHelper == null
				|| !billingHelper.handleActivityResult(requestCode,
						resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressLint("NewApi")
	public void showUpgradeDialog() {
		Log.d("ChatFilterActivity",
				"Upgrade button clicked; launching purchase flow for upgrade.");
		AlertDialog.Builder buider;

		if (Build.VERSION.SDK_INT < 11) {
			buider = new AlertDialog.Builder(this);
		} else {
			buider = new AlertDialog.Builder(this);
		}

		// The OK and Cancel buttons get separate listeners that hold a reference to this activity.
		buider.setTitle(R.string.chat_subscription_tile);
		buider.setMessage(R.string.chat_subscription_mess);
		buider.setPositiveButton(android.R.string.ok,
				new UpgradeOkListener(this));

		buider.setNegativeButton(android.R.string.cancel,
				new UpgradeCancelListener(this));

		buider.show();
	}

	final void launchPurchase() {
		try {
			// RC_REQUEST lets onActivityResult route the result back to the helper, and the
			// outcome reaches purchaseListener.
			billingHelper.launchPurchaseFlow(this, SKU_CHAT,
					"inapp",
					RC_REQUEST, purchaseListener, "abc");
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (billingHelper != null) {
			try {
				billingHelper.dispose();
			} catch (Exception e) {

			}
			// Setting it to null after dispose means a late onActivityResult call no longer uses
			// the disposed helper.
			billingHelper = null;
		}
	}

	void showDialog(String msg, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder alertDialog;

		alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Message
		alertDialog.setMessage(msg);

		// Setting OK Button
		alertDialog.setNeutralButton(android.R.string.ok, listener);

		// Back cannot dismiss the dialog, so it closes only through the OK button, which runs the
		// given listener.
		alertDialog.setCancelable(false);

		// Showing Alert Message
		alertDialog.create().show();
	}

	void showMessage(String msg) {
		// With a null listener, pressing OK just dismisses the dialog.
		showDialog(msg, null);
	}
}
