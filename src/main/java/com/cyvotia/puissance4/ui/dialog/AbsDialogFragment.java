/*
 * Base class for the game's dialogs. Whenever a dialog is dismissed, it calls
 * setFullScreenImmersive on the host activity again, but only when that host is a HomeActivity or
 * a GameActivity.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.cyvotia.puissance4.ui.GameActivity;
import com.cyvotia.puissance4.ui.HomeActivity;

public abstract class AbsDialogFragment extends DialogFragment {

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Each activity type is checked separately because each class declares its own
        // setFullScreenImmersive; any other host is left as it is.
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).setFullScreenImmersive();
        else if (getActivity() instanceof GameActivity)
            ((GameActivity) getActivity()).setFullScreenImmersive();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
