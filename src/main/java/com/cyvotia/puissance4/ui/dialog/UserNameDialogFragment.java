/*
 * Asks for a player name, checks its length, stores a filtered version in preferences, then opens
 * the game mode dialog. Both buttons go through onClick. valid keeps this dialog open and sets an
 * error on the field while the length is outside 3 to 10 characters. The Google Plus listener
 * given through the setter is only handed on to the game mode dialog, together with the connection
 * state read from preferences. onActivityCreated must run before valid, because valid and
 * showGameMode use the preferences object it creates.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.util.AppPreferences;
import com.cyvotia.puissance4.util.WordsFilterUtils;

/**
 * Player name dialog
 */
public class UserNameDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    EditText mPseudoEdit;
    ImageButton mValidBtn;
    ImageButton mCancelBtn;

    private AppPreferences mAppPreferences;
    /**
     * Kept only to pass to the game mode dialog; it stays null if the setter is never called.
     */
    private GooglePlusDialogFragment.GooglePlusDialogListener mGooglePlusDialogListener;

    public static UserNameDialogFragment newInstance() {
        return new UserNameDialogFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.dialog_fragment_username, null);
        mPseudoEdit = (EditText) view.findViewById(R.id.pseudo_edit);
        mValidBtn = (ImageButton) view.findViewById(R.id.valid);
        mCancelBtn = (ImageButton) view.findViewById(R.id.cancel);

        //listener
        mValidBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        //customisation
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppPreferences = new AppPreferences(getActivity());
    }

    /**
     * Must be called before a name is validated for the game mode dialog to receive this listener.
     */
    public void setGooglePlusDialogListener(GooglePlusDialogFragment.GooglePlusDialogListener googlePlusDialogListener){
    this.mGooglePlusDialogListener = googlePlusDialogListener;
    }

    public void valid(){
        MusicHelper.getInstance().playButtonSound();
        // Length is checked on the raw text before filtering: "ab" (2) gets the minimum error,
        // "abcdefghijk" (11) the maximum error, and "abc" (3) passes.
        if(mPseudoEdit.getText().length() < 3){
            mPseudoEdit.setError("3 charactere minimum");
        }
        else {
            if(mPseudoEdit.getText().length() > 10){
                mPseudoEdit.setError("10 charactere maximum");
            }
            else {
                // Filtering
                String filteredName = WordsFilterUtils.filterWord(getActivity(), mPseudoEdit.getText().toString());
                // The filtered text is what gets stored, so the saved name can differ from what
                // was typed, and its length is not checked again.
                mAppPreferences.setMobileName(filteredName);
                // if valid show the dialog game mode
                showGameMode();
                // The next dialog is shown before this one is dismissed, while getActivity still
                // returns the host.
                dismiss();
            }

        }
    }

    public void cancel(){
        MusicHelper.getInstance().playButtonSound();
        dismiss();
    }

    /**
     * Show dialog mode
     */
    private void showGameMode(){
        // The simple class name serves as the fragment tag in the activity's fragment manager.
        String tag = GameModeDialogFragment.class.getSimpleName();
        GameModeDialogFragment gameModeDialogFragment = GameModeDialogFragment.newInstance();
        gameModeDialogFragment.setGooglePlusDialogListener(mGooglePlusDialogListener, mAppPreferences.isConnected());
        gameModeDialogFragment.show(getActivity().getSupportFragmentManager(), tag);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        switch (v.getId()){
            case R.id.cancel:
                cancel();
                break;
            case R.id.valid:
                valid();
                break;
        }

    }
}
