/*
 * Shows the computer difficulty menu. Each button plays the button sound, closes the dialog and
 * starts GameActivity in VS_IA mode with an integer for the chosen level. The three handlers
 * differ only in that integer: 1 for easy, 2 for medium and 4 for hard. Adding a level therefore
 * takes a button, a handler and a case in onClick.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.customview.CartwheeButton;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.GameActivity;

/**
 * <b>package:</b>   com.cyvotia.puissance4.ui.dialog<br>
 */

public class LevelIADialogFragment extends AbsDialogFragment implements View.OnClickListener {

    CartwheeButton mEasyBtn;
    CartwheeButton mMediumBtn;
    CartwheeButton mHardBtn;

    public static LevelIADialogFragment newInstance() {
        return new LevelIADialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Like the other menus, it is kept across configuration changes; this dialog holds no
        // state apart from its views.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_level, null);

        mEasyBtn = (CartwheeButton) view.findViewById(R.id.easy);
        mMediumBtn = (CartwheeButton) view.findViewById(R.id.medium);
        mHardBtn = (CartwheeButton) view.findViewById(R.id.hard);

        mEasyBtn.setOnClickListener(this);
        mMediumBtn.setOnClickListener(this);
        mHardBtn.setOnClickListener(this);


        // With no title and a transparent window, the layout supplies the whole look.
        // requestFeature must come before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void easy() {
        MusicHelper.getInstance().playButtonSound();
        // Dismissing first means the level menu is already gone when play returns from the game.
        dismiss();
        getActivity().startActivity(GameActivity
                .getIntent(getActivity(), GameActivity.GameType.VS_IA, 1));
    }

    public void medium() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        getActivity().startActivity(GameActivity
                .getIntent(getActivity(), GameActivity.GameType.VS_IA, 2));
    }

    public void hard() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        getActivity().startActivity(GameActivity
                .getIntent(getActivity(), GameActivity.GameType.VS_IA, 4));
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored, so a view wired to this listener but missing from the
        // switch does nothing.
        switch (v.getId()) {
            case R.id.easy:
                easy();
                break;
            case R.id.medium:
                medium();
                break;
            case R.id.hard:
                hard();
                break;
            default:
                break;
        }
    }
}
