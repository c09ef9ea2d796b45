/*
 * Shows the draw layout near the top of the screen and blocks back and outside touches, so only
 * its two buttons close it. Replay passes control to the PartiEndListener declared by the winner
 * dialog and then dismisses. Exit dismisses and finishes the activity. setPartiEndListener must be
 * called before replay can be pressed.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.dialog.WinnerDialogFragment.PartiEndListener;

/**
 * A draw: the board is full with no winner. Replay or exit, as in the winner dialog.
 */
public class MatchNullDialogFragment extends AbsDialogFragment {

    ImageButton mReplayButton;
    ImageButton mExitButton;

    private PartiEndListener mPartiEndListener;

    public static MatchNullDialogFragment newInstance() {
        return new MatchNullDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_match_null, null);
        mReplayButton = (ImageButton) view.findViewById(R.id.replay);
        mExitButton = (ImageButton) view.findViewById(R.id.exit);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Top gravity makes wmlp.y an offset down from the top edge, so the dialog sits 100 pixels
        // below it, centred horizontally.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.y = 100;
        getDialog().getWindow().setAttributes(wmlp);
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);

        // setCancelable(false) already blocks back and outside touches; the next line states the
        // outside-touch rule again.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        mReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replay();
            }
        });
        mExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        return view;
    }

    public void setPartiEndListener(PartiEndListener partiEndListener) {
        mPartiEndListener = partiEndListener;
    }

    public void replay() {
        MusicHelper.getInstance().playButtonSound();
        // There is no null check, so the listener must be set, or this throws before the dialog is
        // dismissed.
        mPartiEndListener.onReplay();
        dismiss();
    }

    public void exit() {
        MusicHelper.getInstance().playButtonSound();
        // Dismisses first, then finishes the activity, which ends the game screen.
        dismiss();
        getActivity().finish();
    }
}
