/*
 * Shows the loading layout with no buttons. Outside touches are ignored, so back is the only way
 * to close it, and that cancel finishes the host activity rather than only dismissing the dialog.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvotia.puissance4.R;

/**
 * A spinner while an online match is being found. Back leaves the game.
 */
public class LoadingDialogFragment extends AbsDialogFragment {

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained so that a rotation does not recreate the spinner.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_loading, null);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // super runs first so the dialog's own cancel handling completes before the activity is
        // finished.
        getActivity().finish();
    }
}
