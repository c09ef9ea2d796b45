/*
 * Shows the end-of-game message near the top of the screen and offers replay or exit. newInstance
 * stores the player name and winner flag in the arguments. onCreateView injects them into fields,
 * builds a window that cannot be cancelled and wires both buttons. onActivityCreated then writes
 * the message from those fields. Replay hands control back to the host through PartiEndListener,
 * while exit closes the dialog and finishes the host activity.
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

import com.f2prateek.dart.Dart;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.customview.CartwheelTextView;
import com.cyvotia.puissance4.helper.MusicHelper;

/**
 * Notify the winner
 */
public class WinnerDialogFragment extends AbsDialogFragment {

    boolean mIsWinner;
    String mPlayerName;

    CartwheelTextView mWinnerTxt;
    ImageButton mReplayButton;
    ImageButton mExitButton;
    //listener
    private PartiEndListener mPartiEndListener;

    /**
     * Its single callback is invoked by replay before the dialog dismisses itself.
     */
    public interface PartiEndListener{
        void onReplay();

    }




    public static WinnerDialogFragment newInstance(String playerName, boolean isWinner){
        WinnerDialogFragment winnerDialogFragment = new WinnerDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("player_name",playerName);
        arguments.putBoolean("is_winner",isWinner);

        winnerDialogFragment.setArguments(arguments);

        return winnerDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        // The fields are filled before any view is built; a missing key makes this throw an
        // IllegalStateException.
        Dart.inject(this, getArguments());
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.dialog_fragment_winner, null);
        mWinnerTxt = (CartwheelTextView) view.findViewById(R.id.winner_txt);
        mReplayButton = (ImageButton) view.findViewById(R.id.replay);
        mExitButton = (ImageButton) view.findViewById(R.id.exit);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        // Vertical offset in pixels from the top edge chosen by the gravity above, per
        // WindowManager.LayoutParams.
        wmlp.y = 100;
        getDialog().getWindow().setAttributes(wmlp);
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);

        // Neither the back key nor an outside touch can close the dialog, so only the two buttons
        // leave it.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StringBuilder builder = new StringBuilder();
        builder.append(mPlayerName);
        // Without the winner flag the message is the name alone; with it, a name "Red" is followed
        // directly by the win string.
        if(mIsWinner)
        builder.append(getString(R.string.win));
        mWinnerTxt.setText(builder);
    }

    public void setPartiEndListener(PartiEndListener partiEndListener){
        this.mPartiEndListener = partiEndListener;

    }


    /**
     *  call to restart the game
     */
    public void replay(){
        MusicHelper.getInstance().playButtonSound();
        // A listener must have been set through setPartiEndListener before the replay button is
        // pressed.
        mPartiEndListener.onReplay();
        dismiss();
    }

    /**
     * finish the host activity
     */
    public void exit(){
        MusicHelper.getInstance().playButtonSound();
        // The dialog is dismissed first, then the host activity is finished.
        dismiss();
        getActivity().finish();
    }

}
