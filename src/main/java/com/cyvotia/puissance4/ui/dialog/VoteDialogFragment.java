/*
 * A rating prompt in a title-less, transparent dialog with two image buttons. onClick routes each
 * button by view id to valid or cancel. Both play the button sound, write the vote count through
 * AppPreferences and dismiss. Closing the dialog any other way, such as back or a touch outside,
 * goes through onCancel, which resets the count as cancel does but plays no sound.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.util.AppPreferences;

/**
 * Asks the player to rate the game. Voting opens the store page and stops the prompt (count
 * 11); later, or back, starts the count of starts again from 0.
 */
public class VoteDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Bound in onCreateView, so these are null before it runs.
     */
    ImageButton mValidBtn;
    ImageButton mCancelBtn;

    public static VoteDialogFragment newInstance() {
        return new VoteDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes such as rotation instead of
        // recreating it.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_vote, null);
        mValidBtn = (ImageButton) view.findViewById(R.id.valid);
        mCancelBtn = (ImageButton) view.findViewById(R.id.cancel);
        mValidBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        // requestFeature only works before the dialog's content view is set, which happens after
        // onCreateView returns, so this call has to stay here and not move later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shapes show in place of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.VoteDialogFragmentAnimation);
        return view;
    }

    public void valid() {
        MusicHelper.getInstance().playButtonSound();
        new AppPreferences(getActivity()).setVoteCount(11);
        dismiss();
        // The market scheme with this app's package name opens the store on its own listing.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getActivity().getPackageName())));
    }

    public void cancel() {
        MusicHelper.getInstance().playButtonSound();
        new AppPreferences(getActivity()).setVoteCount(0);
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a touch outside reaches here instead of cancel, so the count must be reset here
        // as well.
        new AppPreferences(getActivity()).setVoteCount(0);
    }

    @Override
    public void onClick(View v) {
        // Views other than the two buttons do nothing.
        switch (v.getId()) {
            case R.id.cancel:
                cancel();
                break;
            case R.id.valid:
                valid();
                break;
        }
    }
}
