/*
 * Shows dialogs and toasts for one activity. buildAlertBox turns a title, an HTML message, an icon
 * and up to three buttons into an AlertDialog.Builder, and it forwards clicks and cancels to a
 * ListenerAlertBox. createAlertBox builds the dialog and attaches the shared show and dismiss
 * listeners. displayAlertBox and showImmersive then show the dialog on the UI thread while keeping
 * the activity's system UI flags. The activity and its ThemesNew are replaced together through
 * setActivity. Static helpers filter and check a nickname field and turn a dialog's positive
 * button on or off to match.
 */
package jib.objects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import jib.activities.SettingsActivity;
import jib.app.MApplication;
import jib.library.R;
import jib.net.InternetTools;
import jib.objects.listeners.ListenerAlertBox;
import jib.themes.ThemesNew;
import jib.utils.ApiTools;
import jib.utils.MyLog;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;

@SuppressLint("InlinedApi")
public class AlertBox {
    /**
     * The last toast shown; toastSimple cancels it before making a new one, so messages replace
     * each other instead of queueing.
     */
    Toast toast;
    int nbCalculsToWinMultiplayer = 20;
    /**
     * When true, dismissing any dialog of this instance hides the navigation bar again through
     * ThemesNew.
     */
    boolean autoImmersive = false;
    /**
     * Pour mettre un listener sur dismiss
     */
    ListenerAlertBox mListenerDismiss;
    /**
     * Theme helper built from mActivity; setActivity keeps the two in step, and showImmersive
     * reads from it the system UI flags to restore after show.
     */
    protected ThemesNew mTheme;
    public Activity mActivity;
    /**
     * Most recent dialog made by createAlertBox; each call replaces it.
     */
    private AlertDialog mAlertDialog;
    /*
    /************************************************************
    /** Constructeur
    /************************************************************
     */

    public AlertBox(Activity activity) {
        mActivity = activity;
        // Goes through setActivity so the theme is created from the same activity.
        setActivity(mActivity);
    }

    /**
     * Definit l'activité, gere le theme
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        mTheme = new ThemesNew(mActivity);
    }


    /*
    /************************************************************
    /** Methodes utilitaires
    /************************************************************
     */
    public String getString(int resId) {
        return mActivity.getString(resId);
    }

    /**
     * Filtre le champ pseudo du popup d'édition de pseudo
     *
     * @param activity
     * @param editText
     */
    public static void setFiltersEditTextNickname(final Activity activity, final EditText editText) {
        InputFilter filterNickname = new InputFilter() {
            // Returning "" rejects the whole inserted text and returning null keeps it. A deletion
            // has start == end, so the loop doesn't run and it always passes.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Rejects the insertion if the inserted text holds anything but ASCII letters
                    // and spaces, or if this character is a space, so in effect only letters get
                    // in. For example, typing "Jo" passes, while pasting "Jo3" or typing " "
                    // inserts nothing.
                    if (!source.toString().matches("[a-zA-Z ]+") || source.charAt(i) == ' ')
                        return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field; the length filter caps input at
        // MAX_CHARACTERS_NICKNAME.
        editText.setFilters(new InputFilter[]{filterNickname, new InputFilter.LengthFilter(SettingsActivity.MAX_CHARACTERS_NICKNAME)});
    }


    /**
     * Vérifie la longueur du pseudo saisi et active ou désactive le bouton positif du popup
     *
     * @param activity
     * @param dialog
     * @param editText
     */
    public static void setFiltersErrorEditTextNickname(final Activity activity, final AlertDialog dialog, final EditText editText) {
        // The current user's nickname pre-fills the field below.
        String nickname = MApplication.getCurrentUser(activity).getNickname();
        // Registered before setText so the initial nickname goes through the same length check and
        // sets the button state at once.
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // A length outside MIN..MAX shows an error naming both bounds and disables the
                // positive button; with a null dialog only the error is shown.
                if (s.length() < SettingsActivity.MIN_CHARACTERS_NICKNAME || s.length() > SettingsActivity.MAX_CHARACTERS_NICKNAME) {
                    editText.setError(activity.getString(R.string.betweenXandYCharacters, SettingsActivity.MIN_CHARACTERS_NICKNAME + "", SettingsActivity.MAX_CHARACTERS_NICKNAME + ""));
                    if (dialog != null)
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    if (dialog != null)
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        editText.setText(nickname);
        // Keeps the positive button off when the stored nickname is empty.
        if (nickname.isEmpty() && dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }


    public void warning(final String message, final ListenerAlertBox listener) {
        // Cancelable alert with yes and cancel buttons and no icon; a back press or outside touch
        // reaches listener.onDismiss.
        displayAlertBox(getString(android.R.string.dialog_alert_title), message, getString(R.string.yes), getString(android.R.string.cancel), null, null, true, listener);
    }


    /**
     * @param message
     * @param urlToGo
     */
    public void popupUpdate(final String message, final String urlToGo) {
        // Not cancelable, so back and outside touches don't close it; the single update button
        // opens urlToGo through InternetTools.
        displayAlertBox(getString(R.string.newVersion), message, getString(R.string.update), null, null, null, false, new ListenerAlertBox() {
            public void onPositiveButton() {
                MyLog.debug("============= AlertBox.java urlToGo=" + urlToGo);
                InternetTools internetTools = new InternetTools(mActivity);
                internetTools.openIntent(urlToGo);
            }
        });
    }


    /**************************************************************
     * Toast
     **************************************************************/

    public void toastSimple(final String message) {
        // Toast work is posted to the UI thread, so this may be called from any thread; any
        // exception is logged, not thrown.
        mActivity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
                            toast.show();
                        } catch (Exception e) {
                            Log.e("ERROR " + "toastSimple", e.toString());
                        }
                    }
                }
        );
    }


    /**************************************************************
     * AlertBox
     **************************************************************/


    /**
     * Construit la boite de dialogue avec le message en label et les boutons
     *
     * @param title
     * @param message
     * @param positiveText
     * @param negativeText
     * @param neutralText
     * @param iconType Drawable ou identifiant de ressource, ou null sans icône
     * @param cancelable
     * @param listener
     * @return
     */
    public AlertDialog.Builder buildAlertBox(String title,
                                             String message,
                                             String positiveText,
                                             String negativeText,
                                             String neutralText,
                                             final Object iconType,
                                             boolean cancelable,
                                             final ListenerAlertBox listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Any exception while configuring is swallowed, and the builder is returned as far as it
        // got.
        try {
            builder.setCancelable(cancelable);
            if (title != null)
                builder.setTitle(title);
            if (message != null) {
                // Newlines become <br> because Html.fromHtml ignores plain line breaks: "a\nb"
                // shows on two lines. The whole message is read as HTML, so any tags in it are
                // rendered as markup.
                message = message.replace("\n", "<br>");
                builder.setMessage(Html.fromHtml(message));
            }
            if (iconType != null) {
                // A Drawable or an Integer resource id sets the icon; a value of any other type is
                // ignored.
                if (iconType instanceof Drawable)
                    builder.setIcon((Drawable) iconType);
                else if (iconType instanceof Integer)
                    builder.setIcon((int) iconType);
            }
            // Each button is added only when its text is non-null. A click calls the matching
            // listener method, and with a null listener the click just closes the dialog.
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (listener != null)
                            listener.onPositiveButton();
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (listener != null)
                            listener.onNegativeButton();
                    }
                });
            }
            if (neutralText != null) {
                builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (listener != null)
                            listener.onNeutralButton();
                    }
                });
            }
            // The cancel listener is set only for cancelable dialogs. A cancel by back press or
            // outside touch is reported as onDismiss, while button clicks are not.
            if (cancelable) {
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null)
                            listener.onDismiss();
                    }
                });
            }
            // Runs after every dismissal, whether by button, by cancel or from code.
            builder.setOnDismissListener(onDismissListener);
        } catch (Exception e) {
        }
        return builder;
    }


    /**
     * Shared by every dialog of this instance: it calls mListenerDismiss, then restores immersive
     * mode if autoImmersive is set.
     */
    protected DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
            if (mListenerDismiss != null)
                mListenerDismiss.onDismiss();

            if (autoImmersive) ThemesNew.hideNavigationBar(mActivity);
            MyLog.debug("==================== AlertBox ------ onDismiss autoImmersive=" + autoImmersive);

        }
    };

    /**
     * Only logs when a dialog appears.
     */
    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            MyLog.debug("========= AlertBox.java ------ onShow");
        }
    };

    public AlertDialog createAlertBox(String title,
                                      String message,
                                      String positiveText,
                                      String negativeText,
                                      String neutralText,
                                      final Object iconType,
                                      boolean cancelable,
                                      final ListenerAlertBox listener) {
        mAlertDialog = buildAlertBox(title, message, positiveText, negativeText, neutralText, iconType, cancelable, listener).create();
        mAlertDialog.setOnShowListener(onShowListener);
        // Set again on the created dialog; it is the same listener the builder already holds.
        mAlertDialog.setOnDismissListener(onDismissListener);
        return mAlertDialog;
    }

    /**
     * Affiche la boîte de dialogue avec le message en label et les boutons
     *
     * @param title
     * @param message
     * @param positiveText
     * @param negativeText
     * @param neutralText
     * @param iconType
     * @param cancelable
     * @param listener
     */
    public void displayAlertBox(final String title,
                                final String message,
                                final String positiveText,
                                final String negativeText,
                                final String neutralText,
                                final Object iconType,
                                final boolean cancelable,
                                final ListenerAlertBox listener) {
        // The dialog is created and shown inside the UiThreadTools callback, since view work must
        // happen on the UI thread.
        UiThreadTools.runOnUIThread(mActivity, new ListenerOnUIThread() {
            public void runOnUIThread() {
                final AlertDialog dialog = createAlertBox(title, message, positiveText, negativeText, neutralText, iconType, cancelable, listener);
                showImmersive(dialog);
            }
        });

    }

    public void showImmersive(AlertDialog dialog) {
        if (dialog != null) {
            final AlertDialog dialog2 = dialog;
            UiThreadTools.runOnUIThread(mActivity, new ListenerOnUIThread() {
                public void runOnUIThread() {
                    // The window is made non-focusable before show, so opening the dialog does not
                    // take focus from the activity and reset its system bars; immersive visibility
                    // is applied to the decor view first where supported.
                    dialog2.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    if (ApiTools.isSystemUIVisibility())
                        dialog2.getWindow().getDecorView().setSystemUiVisibility(ThemesNew.getVisibilityForImmersive());
                    dialog2.show();
                    if (ApiTools.isFlagSystemUICompatible())
                        dialog2.getWindow().getDecorView().setSystemUiVisibility(mTheme.getVisibilityActivityAsCreated());
                    dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });
        }
    }

    /**
     * Static variant for callers without an AlertBox. It uses the same focus trick with a
     * ThemesNew built for the given activity, but sets no immersive visibility before show.
     */
    public static void show(final Activity activity, final AlertDialog dialog) {
        if (dialog != null) {
            UiThreadTools.runOnUIThread(activity, new ListenerOnUIThread() {
                public void runOnUIThread() {
                    ThemesNew themesNew = new ThemesNew(activity);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    dialog.show();
                    if (ApiTools.isFlagSystemUICompatible())
                        dialog.getWindow().getDecorView().setSystemUiVisibility(themesNew.getVisibilityActivityAsCreated());
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });
        }
    }
}
