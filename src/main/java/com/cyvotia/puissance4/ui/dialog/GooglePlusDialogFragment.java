/*
 * One click handler serves both buttons and switches on the view id. Valid plays the sound,
 * dismisses and then calls onSignInRequestDialog on the listener; cancel only plays the sound and
 * dismisses. If no listener is set, sign-in just closes the dialog. Back and outside touches are
 * not disabled, and no callback follows them.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;

/**
 * Online games need a Play Games sign-in: sign in asks the listener, cancel closes.
 */
public class GooglePlusDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    ImageButton mValidBtn;
    ImageButton mCancelBtn;

    private GooglePlusDialogListener mGooglePlusDialogListener;

    public static GooglePlusDialogFragment newInstance() {
        return new GooglePlusDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained across configuration changes, like the other dialogs.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_google_plus, null);
        mValidBtn = (ImageButton) view.findViewById(R.id.valid);
        mCancelBtn = (ImageButton) view.findViewById(R.id.cancel);
        mValidBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        return view;
    }

    public void setGooglePlusDialogListener(GooglePlusDialogListener googlePlusDialogListener) {
        mGooglePlusDialogListener = googlePlusDialogListener;
    }

    public void signIn() {
        MusicHelper.getInstance().playButtonSound();
        // Dismisses first, so the listener runs with the dialog already closing.
        dismiss();
        if (mGooglePlusDialogListener != null)
            mGooglePlusDialogListener.onSignInRequestDialog();
    }

    public void cancel() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Ids other than cancel and valid fall through and are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                cancel();
                break;
            case R.id.valid:
                signIn();
                break;
        }
    }

    /**
     * Called only from the sign-in button, never on cancel or back.
     */
    public interface GooglePlusDialogListener {
        void onSignInRequestDialog();
    }
}
