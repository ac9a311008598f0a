/*
 * Shows the signed-in user's profile from a stored UserData object and lets the user edit address,
 * gender, mobile, birthday and avatar. Each edit goes through a dialog whose listener calls one of
 * the final setters. Each setter updates the view and the field, then writes the whole object back
 * under the same preference key. Avatar changes run through an ImageRequester whose activity
 * result is routed back here via onActivityResult and reported through onImageResult or
 * onImageError. Sign-out needs a network connection and hands off to a backup runnable.
 */
package com.elvetra.libs.account;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.ImageLoader;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.common.MessageDialogs;
import com.elvetra.libs.common.PreferenceStore;
import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.libs.image.ImageRequester;
import com.elvetra.libs.image.ImageResult;
import com.elvetra.libs.image.ImageResultListener;
import com.facebook.login.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class AccountActivity extends Activity implements View.OnClickListener, ImageResultListener {
	Handler handler;
	UserData userData;
	User user;
	private TextView nameView, emailView, addressView, genderView, mobileView,
			birthdayView;
	ImageView avatarView;
	private ScrollView contentView;
	NiftyDialogBuilder dialog;
	View progressView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before setContentView, so this call has
		// to stay above it.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		if (getActionBar()!=null) getActionBar().hide();
		setContentView(R.layout.activity_account);
		contentView = (ScrollView) findViewById(R.id.main_fragment);
		contentView.setBackgroundColor(getResources().getColor(R.color.background_color));
		AppUtils.setupActivity(this);
		findViewById(R.id.img_back_header).setOnClickListener(this);
		TextView header = (TextView) findViewById(R.id.tv_title_header);
		header.setText(R.string.account);
		avatarView = (ImageView) findViewById(R.id.img_user);
		avatarView.setOnClickListener(this);
		progressView = findViewById(R.id.progress);
		nameView = (TextView) findViewById(R.id.tv_user_name);
		emailView = (TextView) findViewById(R.id.tv_email);
		addressView = (TextView) findViewById(R.id.tv_address);
		genderView = (TextView) findViewById(R.id.tv_gender);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		birthdayView = (TextView) findViewById(R.id.tv_birthday);
		findViewById(R.id.tv_sign_out).setOnClickListener(this);
		findViewById(R.id.ln_email_content).setOnClickListener(this);
		findViewById(R.id.ln_address_content).setOnClickListener(this);
		findViewById(R.id.ln_gender_content).setOnClickListener(this);
		findViewById(R.id.ln_birthday_content).setOnClickListener(this);
		findViewById(R.id.ln_mobile_content).setOnClickListener(this);

		// Every editor and setter reads or writes userData, so with no stored user the screen
		// closes before any of them can run.
		userData = (UserData) PreferenceStore.getObject(this,
				"__PREFS_OBJECT_USER__", UserData.class);
		if (userData == null) {
			finish();
			return;
		}
		user = createUser(userData);
		showUserData();
		if (AppUtils.isNetworkAvailable(this)) {
			// The coin upload is only attempted when a connection is available; offline, the
			// screen still shows the stored data.
			CoinPoster.postCoins(this, user, null);
		}
	}
	public User createUser(UserData ud) {
		return new User(ud);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Uses the default user drawable when the avatar link is null or empty. It then hides the
	 * progress view and fades the content from alpha 0 to 1 over 1000 ms.
	 */
	private void showUserData() {
		if (userData == null) return;
		if (userData.avatarLink != null && !userData.avatarLink.equals("")) {
			ImageLoader.loadImage(this, userData.avatarLink, avatarView);
		} else {
			ImageLoader.loadResourceCropped(this, R.drawable.ic_user, avatarView);
		}
		nameView.setText(userData.fullname);
		emailView.setText(userData.email);
		addressView.setText(userData.location);
		genderView.setText(genderText(userData.gender, this));
		birthdayView.setText(userData.birthday);
		mobileView.setText(userData.mobile);
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f));
		animatorSet.setDuration(1000).start();
	}

	/**
	 * Offline, only an error message is shown and the user stays signed in. Online, the login
	 * manager logs out and the progress view appears. The backup runnable's run() is then called
	 * directly, so it executes on the calling thread.
	 */
	public void signOut() {
		if (!AppUtils.isNetworkAvailable(this)) {
			MessageDialogs.showMessage( R.string.error_no_network, this);
		} else {
			LoginManager.getInstance().logOut();
			progressView.setVisibility(View.VISIBLE);
			new BackupPostDataRunnable(this).run();
		}
	}
	/**
	 * Passes type_signin 1 to the sign-in screen and finishes this one so back navigation does not
	 * return to the account page.
	 */
	public void openSignIn() {
		Intent startSignIn = new Intent(this, SignInActivity.class);
		startSignIn.putExtra("type_signin", 1);
		startActivity(startSignIn);
		finish();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each edit dialog reuses the builder instance
		// returned by getInstance and keeps it in the dialog field.
		if (v.getId() == R.id.tv_sign_out) {
			signOut();
		} else if (v.getId() == R.id.img_back_header) {
			finish();
		} else if (v.getId() == R.id.ln_address_content) {
			dialog = NiftyDialogBuilder.getInstance(this);
			dialog.withTitle(getString(R.string.address)).withMessage(null)
					.withIcon(null).isCancelableOnTouchOutside(false).withDuration(700)
					.withEffect(Effectstype.Fadein)
					.withButton1Text(getString(R.string.cancel))
					.withButton2Text(getString(R.string.btnOK))
					.setCustomView(R.layout.edit_address_dialog_content,
							v.getContext())
					.setButton1Click(new AddressCancelClickListener(this))
					.setButton2Click(new AddressConfirmClickListener(this));
			((EditText) dialog.findViewById(R.id.new_address)).setText(userData.location);
			// The address field is filled only after setCustomView, because before that the
			// builder has no such view to find.
			dialog.show();
			// The keyboard is requested after show so that the field it targets is already on
			// screen.
			AppUtils.showKeyboard(this,
					dialog.findViewById(R.id.new_address));
		} else if (v.getId() == R.id.ln_gender_content) {
			dialog = NiftyDialogBuilder.getInstance(this);
			dialog.withTitle(getString(R.string.gender)).withMessage(null)
					.withIcon(null).isCancelableOnTouchOutside(false).withDuration(700)
					.withEffect(Effectstype.Fadein)
					.withButton1Text(getString(R.string.cancel))
					.withButton2Text(getString(R.string.btnOK))
					.setCustomView(R.layout.edit_gender_dialog_content, v.getContext())
					.setButton1Click(new DialogCancelClickListener(this))
					.setButton2Click(new GenderConfirmClickListener(this));
			// The chooser is preselected only when the shown text is exactly the male or female
			// string. Otherwise it keeps its initial -1 and reports 2, meaning other.
			if (genderView.getText().equals(getString(R.string.gender_male))
					|| genderView.getText().equals(
							getString(R.string.gender_female))) {
				((GenderChooserLayout) dialog.findViewById(R.id.gender_chooser))
						.setSelected(genderView.getText().equals(getString(R.string.gender_male)) ? 0 : 1);
			}
			dialog.show();
		} else if (v.getId() == R.id.ln_mobile_content) {
			dialog = NiftyDialogBuilder.getInstance(this);
			dialog.withTitle(getString(R.string.mobile)).withMessage(null)
					.withIcon(null).isCancelableOnTouchOutside(false).withDuration(700)
					.withEffect(Effectstype.Fadein)
					.withButton1Text(getString(R.string.cancel))
					.withButton2Text(getString(R.string.btnOK))
					.setCustomView(R.layout.edit_mobile_dialog_content,
							v.getContext())
					.setButton1Click(new MobileCancelClickListener(this))
					.setButton2Click(new MobileConfirmClickListener(this));
			((EditText) dialog.findViewById(R.id.new_mobile)).setText(userData.mobile);
			dialog.show();
			AppUtils.showKeyboard(this, dialog.findViewById(R.id.new_mobile));
		} else if (v.getId() == R.id.ln_birthday_content) {
			BirthdayDateSetListener birthdayDateSet = new BirthdayDateSetListener(this);
			SimpleDateFormat format = new SimpleDateFormat(
					AppUtils.getDatePattern(Locale.getDefault()), Locale.getDefault());
			// If the birthday is null or does not match the locale pattern, the parse exception is
			// swallowed and the picker opens on today's date.
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime(format.parse(userData.birthday));
			} catch (Exception e) {
			}
			// Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects,
			// so no adjustment is needed.
			DatePickerDialog picker = new DatePickerDialog(this,
					birthdayDateSet, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			picker.show();
		} else if (v.getId() == R.id.img_user) {
			// The avatar dialog's own buttons start the two image flows, which set requester
			// before the activity result arrives.
			dialog = NiftyDialogBuilder.getInstance(this);
			dialog.withTitle(getString(R.string.change_avatar)).withMessage(null)
					.withButton1Text(getString(R.string.cancel))
					.withIcon(null).isCancelableOnTouchOutside(false).withDuration(700)
					.withEffect(Effectstype.Fadein)
					.setCustomView(R.layout.edit_avatar_dialog_content,
							v.getContext())
					.setButton1Click(new CancelDialogClickListener(this))
					.setButton2Click(new CancelClickListener(this));
			dialog.findViewById(R.id.btn_take_picture).setOnClickListener(new TakePictureClickListener(this));
			dialog.findViewById(R.id.btn_choose_image).setOnClickListener(new ChooseImageClickListener(this));
			dialog.show();
		}
	}

	/**
	 * Maps 0, 1 and 2 to male, female and other; any other value returns null, which
	 * TextView.setText shows as empty text.
	 */
	private static String genderText(int gender, Context context) {
		switch (gender) {
		case 0: {
			return context.getResources().getString(R.string.gender_male);
		}
		case 1: {
			return context.getResources().getString(R.string.gender_female);
		}
		case 2: {
			return context.getResources().getString(R.string.gender_other);
		}

		}
		return null;
	}

	/**
	 * Each setter persists the full userData object, so the next onCreate reloads the edited
	 * value.
	 */
	final void setAddress(String address) {
		addressView.setText(address);
		userData.location = address;
		PreferenceStore.putObject(this, "__PREFS_OBJECT_USER__", userData);
	}

	final void setGender(int gender) {
		genderView.setText(AccountActivity.genderText(gender, this));
		userData.gender = gender;
		PreferenceStore.putObject(this, "__PREFS_OBJECT_USER__", userData);
	}

	final void setMobile(String mobile) {
		mobileView.setText(mobile);
		userData.mobile = mobile;
		PreferenceStore.putObject(this, "__PREFS_OBJECT_USER__", userData);
	}

	final void setBirthday(String birthday) {
		birthdayView.setText(birthday);
		userData.birthday = birthday;
		PreferenceStore.putObject(this, "__PREFS_OBJECT_USER__", userData);
	}

	/**
	 * A fresh requester is created per request and kept in the field so onActivityResult can hand
	 * the result to it; the progress view stays visible until that result comes back.
	 */
	final void startTakePicture() {
		requester = new ImageRequester(this, 291, true);
		requester.request(this);
		try {
			progressView.setVisibility(View.VISIBLE);
		} catch (IllegalArgumentException e) {
			Logger.logWarning("Error", e.toString());
		} catch (Exception e) {
			Logger.logWarning("Error", e.toString());
		}
	}

	final void startChooseImage() {
		requester = new ImageRequester(this, 294, true);
		requester.request(this);
		try {
			progressView.setVisibility(View.VISIBLE);
		} catch (IllegalArgumentException e) {
			Logger.logWarning("Error", e.toString());
		} catch (Exception e) {
			Logger.logWarning("Error", e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The progress view is hidden on every result. Only a successful result with one of the
		// two request codes reaches the requester.
		if (resultCode == RESULT_OK) {
			// 291 and 294 are the request codes used by the image requester
			if (requestCode == 291 || requestCode == 294) {
				if (requester != null)
					requester.handleResult(requestCode, data);
			}
			progressView.setVisibility(View.GONE);
		} else {
			progressView.setVisibility(View.GONE);
		}
	}

	/**
	 * Null until the first picture or image request; it is replaced on each new request.
	 */
	private ImageRequester requester;

	/**
	 * The avatar update is posted with runOnUiThread, so its view work runs on the UI thread
	 * whichever thread delivers the result.
	 */
	@Override
	public void onImageResult(ImageResult result) {
		runOnUiThread(new AvatarUploadRunnable(this, result));
	}

	/**
	 * The failure reason is shown through ToastRunnable on the UI thread.
	 */
	@Override
	public void onImageError(final String reason) {
		runOnUiThread(new ToastRunnable(this, reason));
	}

}
