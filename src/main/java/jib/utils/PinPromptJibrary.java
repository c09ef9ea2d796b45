/*
 * Shows PIN dialogs over an Android activity and checks what is typed against a PIN stored through
 * SecurePreferences. askThePIN (text field) and askThePINLayout (keypad) hide the activity's
 * content view and show a dialog that cannot be cancelled. They restore the content only when the
 * entry matches getPin, and they report every outcome to the ListenerPin. createThePIN asks for a
 * new PIN twice and saves it with setPin once both entries match. The activity sits in a static
 * field shared by every instance, and all three prompts share mAlert, which isShown checks so that
 * a second prompt never stacks on the first.
 */
package jib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import jib.crypt.SecurePreferences;
import jib.library.R;
import jib.objects.MyVibrator;
import jib.themes.OnClickListenerNew;
import jib.utils.listeners.ListenerOnUIThread;

public class PinPromptJibrary {
	/**
	 * Number of digits in a PIN: creation enforces this length, and the keypad checks the entry as
	 * soon as this many digits are typed.
	 */
	private final static int PIN_SIZE = 4;

	/** Constantes */
	public final static long MIN_BEFORE_ASK_PIN = 3 * 60 * 1000; // 3 minutes

	/**
	 * Static, so constructing any instance or calling getInstance rebinds every instance to the
	 * newest activity.
	 */
	private static Activity mActivity;
	private static PinPromptJibrary mPinPrompt;
	/**
	 * Consecutive wrong entries; reset to 0 when a prompt opens and after a correct PIN.
	 */
	private int errorCount = 0;
	/**
	 * Dialog currently or last shown by any of the three prompts.
	 */
	private AlertDialog mAlert;
	/**
	 * Content view hidden while a PIN is asked; null until askThePIN or askThePINLayout runs,
	 * which is why hideActivity and showActivity check it.
	 */
	private View mRootView;
	private ListenerPin mListener;
	/**
	 * Keypad button ids in the inflated layout; askThePINLayout wires each one to
	 * mOnClickListener, which maps it to a digit or to clear.
	 */
	static final int CLICKABLE_NUMBERS[] = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7,
			R.id.button8, R.id.button9, R.id.button0, R.id.buttonC };
	private View mLayoutView;
	/**
	 * Digits typed so far on the keypad; its length also selects which slot button gets a "*".
	 */
	private String pinEdited = "";

	public PinPromptJibrary(Activity act) {
		mActivity = act;
	}

	public PinPromptJibrary(Activity act, ListenerPin listener) {
		mActivity = act;
		this.mListener = listener;
	}

	/** Methode pour récupérer l'instance de {@link PinPromptJibrary} Singleton */
	public static PinPromptJibrary getInstance(Activity act) {
		// Creates the single shared instance lazily; the activity is replaced on every call so
		// later dialogs attach to the caller's activity.
		if (mPinPrompt == null) {
			mPinPrompt = new PinPromptJibrary(act);
		}
		mActivity = act;
		return mPinPrompt;
	}

	public PinPromptJibrary setListener(ListenerPin listener) {
		this.mListener = listener;
		return this;
	}

	public static void setPin(Context ctx, String PIN) {
		// Uses the same preference file and key as getPin, so a value saved here is what the
		// prompts compare against.
		SecurePreferences prefUITONIC = new SecurePreferences(ctx, "prefPIN", "PIN_PREFS_PASSWORD_PLACEHOLDER", true);
		prefUITONIC.putString("PIN", PIN);
	}

	public static String getPin(Context ctx) {
		SecurePreferences prefUITONIC = new SecurePreferences(ctx, "prefPIN", "PIN_PREFS_PASSWORD_PLACEHOLDER", true);
		// "0000" is passed as the default value for the PIN entry.
		String pin = prefUITONIC.getString("PIN", "0000");
		return pin;
	}

	/**
	 * Asking PIN. onResumeChecking by example
	 */
	public void askThePIN() {
		// Does nothing while a dialog is on screen, so repeated calls, for example on every
		// resume, do not stack prompts.
		if (!isShown()) {
			mRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
			hideActivity();
			final EditText editPin = getEditTextPIN("Enter your PIN");
			errorCount = 0;
			// With a null positive listener and setCancelable(false), neither the back key nor a
			// default click handler can close the dialog; only the handler set in onShow closes
			// it.
			mAlert = new AlertDialog.Builder(mActivity).setTitle("PIN needed !\n(Try number " + errorCount + ")").setCancelable(false).setView(editPin)
					.setPositiveButton("OK", null).create();
			// Display the custom alert dialog on interface
			mAlert.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(final DialogInterface dialog) {
					MyLog.debug("============== PinPrompt.java - setOnShowListener");
					// The button exists only once the dialog is shown, so its listener is replaced
					// here; the replacement keeps the dialog open after a wrong PIN instead of
					// dismissing it on every click.
					Button b = mAlert.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// getPin rereads the stored PIN on every press, so a PIN changed
							// through setPin applies without rebuilding the dialog.
							if (editPin.getText().toString().equals(getPin(mActivity))) {

								errorCount = 0;
								dialog.cancel();
								showActivity();
								if (mListener != null) {
									mListener.onGoodPin();
								}
							} else {
								// On a wrong entry the field is cleared and the new count goes
								// into the title; after two misses the title reads "(Try number
								// 2)".
								errorCount++;
								editPin.setText("");
								mAlert.setTitle("PIN needed !\n(Try number " + errorCount + ")");
								if (mListener != null) {
									mListener.onErrorPin(errorCount);
								}
							}
						}
					});
				}
			});
			mAlert.show();
		}
	}

	/**
	 * Two masked fields sit in a vertical layout; OK starts disabled and only the length watchers
	 * enable it.
	 */
	public void createThePIN() {

		final EditText editPin = getEditTextPIN("Enter your PIN");
		final EditText editPinVerif = getEditTextPIN("Enter again your PIN");

		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editPin);
		layout.addView(editPinVerif);

		mAlert = new AlertDialog.Builder(mActivity).setTitle("Create your PIN, don't forget it !").setCancelable(false).setView(layout)
				.setPositiveButton("OK", null).create();

		// Each field has its own watcher, so OK is enabled whenever the last edited field holds 4
		// digits, even if the other field does not; the equality check in onClick catches any
		// mismatch, including a shorter second entry.
		setTextWatcherAndMaxLenghtFilter(PIN_SIZE, PIN_SIZE, "Enter a " + PIN_SIZE + " lenght PIN.", editPin, mAlert);
		setTextWatcherAndMaxLenghtFilter(PIN_SIZE, PIN_SIZE, "Enter the same PIN", editPinVerif, mAlert);

		// Display the custom alert dialog on interface
		mAlert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {
				MyLog.debug("============== PinPrompt.java - setOnShowListener");
				Button b = mAlert.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Both PINs must match before the dialog closes
						if (editPin.getText().toString().equals(editPinVerif.getText().toString())) {
							// Only matching entries are saved and the dialog then closes; a
							// mismatch marks the second field and leaves the dialog open.
							setPin(mActivity, editPin.getText().toString());
							dialog.cancel();
						} else {
							editPinVerif.setError("PIN is not same !");
						}
					}
				});
			}
		});
		mAlert.show();
		// must be after show()
		Button button = mAlert.getButton(AlertDialog.BUTTON_POSITIVE);
		// Stays disabled until a watcher sees a valid PIN length, so an empty PIN cannot be
		// submitted.
		button.setEnabled(false);
	}

	public boolean isShown() {
		// Returns false before any prompt has created a dialog.
		return (mAlert == null) ? false : mAlert.isShowing();
	}

	private void hideActivity() {
		// Posted through UiThreadTools so the content view is changed on the UI thread.
		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				// hide the current view
				if (mRootView != null) {
					mRootView.setVisibility(View.GONE);
				}
			}
		});
	}

	private void showActivity() {
		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				// show again the view
				if (mRootView != null) {
					mRootView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private EditText getEditTextPIN(String hint) {
		EditText editPin = new EditText(mActivity);
		editPin.setHint(hint);
		editPin.setInputType(InputType.TYPE_CLASS_NUMBER);
		editPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
		return editPin;
	}

	private void setTextWatcherAndMaxLenghtFilter(final int minChar, final int maxChar, final String errorText, final EditText editText,
			final AlertDialog alert) {
		// The length filter caps input at maxChar, so when typing, the first branch below fires
		// only for input that is too short.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxChar) });
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {

				MyLog.debug("=============== setTextWatcherAndMaxLenghtFilter editable.length() " + editable.length());
				// Example with minChar = maxChar = 4: "123" shows errorText and disables OK, while
				// "1234" clears the error and enables OK.
				if (editable.length() < minChar || editable.length() > maxChar) {
					editText.setError(errorText);
					alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				} else if ("0000".equals(editText.getText().toString())) {
					editText.setError("0 + 0 = 0 ! ");
				} else {
					editText.setError(null);
					alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}
		});
	}

	public void askThePINLayout() {
		if (!isShown()) {
			// Clears the typed digits and error count left by any earlier keypad prompt.
			pinEdited = "";
			errorCount = 0;
			mRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
			hideActivity();

			LayoutInflater inflater = LayoutInflater.from(mActivity);
			mLayoutView = (LinearLayout) inflater.inflate(R.layout.pin_prompt_layout_jibrary, null, false);
			LinearLayout LayoutEditedPIN = (LinearLayout) mLayoutView.findViewById(R.id.layoutEditedPinId);
			LinearLayout layout1 = ((LinearLayout) mLayoutView.findViewById(R.id.layoutFirstNumbersLine));
			// Adds five slot buttons with ids 0 to 4; chiffreClicked stars slot ids 1 to 4 by
			// typed length, and erasePinFromLayout clears ids 0 to PIN_SIZE.
			for (int i = 0; i <= 4; i++) {
				final Button button = new Button(mActivity, null, R.style.TextEditPin);
				button.setId(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						1.0f);
				button.setLayoutParams(params);
				LayoutEditedPIN.addView(button);
			}

			LayoutEditedPIN.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
			for (int clickableNumber : CLICKABLE_NUMBERS) {
				mLayoutView.findViewById(clickableNumber).setOnClickListener(mOnClickListener);
			}
			// Null text for the positive button leaves the dialog without an OK button, so an
			// entry is checked only when the fourth digit is typed.
			mAlert = new AlertDialog.Builder(mActivity).setCancelable(false).setView(mLayoutView).setPositiveButton(null, null).create();
			mAlert.show();
		}
	}

	OnClickListenerNew mOnClickListener = new OnClickListenerNew() {

		@Override
		public void onClick(View v) {
			// Each keypad id maps to its digit, and buttonC clears everything typed.
			int mID = v.getId();

			if (mID == R.id.button1) {
				chiffreClicked("1");
			} else if (mID == R.id.button2) {
				chiffreClicked("2");
			} else if (mID == R.id.button3) {
				chiffreClicked("3");
			} else if (mID == R.id.button4) {
				chiffreClicked("4");
			} else if (mID == R.id.button5) {
				chiffreClicked("5");
			} else if (mID == R.id.button6) {
				chiffreClicked("6");
			} else if (mID == R.id.button7) {
				chiffreClicked("7");
			} else if (mID == R.id.button8) {
				chiffreClicked("8");
			} else if (mID == R.id.button9) {
				chiffreClicked("9");
			} else if (mID == R.id.button0) {
				chiffreClicked("0");
			} else if (mID == R.id.buttonC) {
				erasePinFromLayout();
			}
			// Applied after every key, including C.
			super.fade(v);

		}
	};

	private void chiffreClicked(String clicked) {
		pinEdited += clicked;
		// The slot id equals the new length: the first digit stars slot 1 and the fourth stars
		// slot 4.
		Button button = ((Button) mLayoutView.findViewById(pinEdited.length()));
		button.setText("*");
		// Example: keys 1, 2, 3, 4 star slots 1 to 4, and the fourth key triggers the comparison
		// with getPin.
		if (pinEdited.length() == PIN_SIZE) {
			if (pinEdited.equals(getPin(mActivity))) {
				errorCount = 0;
				// A correct PIN closes the keypad dialog and shows the content again before
				// notifying the listener.
				mAlert.cancel();
				showActivity();
				if (mListener != null) {
					mListener.onGoodPin();
				}
			} else {
				errorCount++;
				// A wrong PIN clears the typed digits and stars so the next attempt starts at slot
				// 1; the count grows, reaching 2 after a second miss.
				erasePinFromLayout();
				MyVibrator.vibrate(mActivity, 200);
				if (mListener != null) {
					mListener.onErrorPin(errorCount);
				}
			}
		}
		MyLog.debug("============== PinPrompt.java - clicked " + clicked);
	}

	private void erasePinFromLayout() {
		pinEdited = "";
		// Skipped before any keypad has been inflated.
		if (mLayoutView != null) {
			for (int i = 0; i <= PIN_SIZE; i++) {
				Button button = ((Button) mLayoutView.findViewById(i));
				button.setText("");
			}
		}
	}

	/** Listener of the pin capturing view */
	public static interface ListenerPin {
		/**
		 * 
		 * @param errorCount
		 *            - number of sequential errors entering pin
		 */
		public void onErrorPin(int errorCount);

		/**
		 * Called after the prompt has closed and the content view has been scheduled to reappear.
		 */
		public void onGoodPin();
	}
}
