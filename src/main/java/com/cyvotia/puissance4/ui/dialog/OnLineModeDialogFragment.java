/*
 * Online game menu offering a quick game, inviting a friend and viewing your own invitations; each
 * button closes the dialog and calls the matching OnlineModeListener method. newInstance stores a
 * player_is_left flag in the arguments. Dart.inject copies it into mPlayerIsLeft in onCreateView,
 * and onActivityCreated, which runs later, shows the info text when the flag is true. Cancelling
 * calls onMyExitGame and finishes the host activity, and outside touches are disabled so they
 * cannot trigger that path.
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
import android.widget.TextView;

import com.f2prateek.dart.Dart;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.customview.CartwheeButton;
import com.cyvotia.puissance4.helper.MusicHelper;

/**
 * <b>package:</b>   com.cyvotia.puissance4.ui.dialog<br>
 */

public class OnLineModeDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    CartwheeButton mQuickGameBtn;
    CartwheeButton mInviteFriendBtn;
    CartwheeButton mMyInvitationBtn;
    TextView mInfo;

    private OnlineModeListener mOnlineModeListener;

    // Filled from the "player_is_left" argument by the extra injector
    boolean mPlayerIsLeft;

    /**
     * Create the dialog with this factory, not the constructor, because the injector throws
     * IllegalStateException when the player_is_left argument is missing.
     */
    public static OnLineModeDialogFragment newInstance(boolean playerIsLeft) {
        OnLineModeDialogFragment fragment = new OnLineModeDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("player_is_left", playerIsLeft);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the listener, and the instance holding the injected flag, across configuration
        // changes.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_online_mode, null);

        mQuickGameBtn = (CartwheeButton) view.findViewById(R.id.quick_game);
        mInviteFriendBtn = (CartwheeButton) view.findViewById(R.id.invite);
        mMyInvitationBtn = (CartwheeButton) view.findViewById(R.id.my_invitation);
        mInfo = (TextView) view.findViewById(R.id.info);

        mQuickGameBtn.setOnClickListener(this);
        mInviteFriendBtn.setOnClickListener(this);
        mMyInvitationBtn.setOnClickListener(this);


        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);

        getDialog().setCanceledOnTouchOutside(false);
        // This runs before onActivityCreated reads mPlayerIsLeft. The field is package-private so
        // the injector in this package can write it.
        Dart.inject(this, getArguments());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPlayerIsLeft) {
            // The view is only ever made visible; when the flag is false it keeps whatever
            // visibility the layout gives it.
            mInfo.setVisibility(View.VISIBLE);
        }
    }

    public void setOnlineModeListener(OnlineModeListener listener) {
        mOnlineModeListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener hears onMyExitGame before the host activity is asked to finish.
        super.onCancel(dialog);
        mOnlineModeListener.onMyExitGame();
        getActivity().finish();
    }

    public void quickGame() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        // Dismiss comes first, so the listener runs while this menu is already closing. The
        // listener must be set before any button is used.
        mOnlineModeListener.onQuickGameSelected();
    }

    public void inviteFriend() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        mOnlineModeListener.onInviteFriendSelected();
    }

    public void myInvitation() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        mOnlineModeListener.onMyInvitationSelected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_game:
                quickGame();
                break;
            case R.id.invite:
                inviteFriend();
                break;
            case R.id.my_invitation:
                myInvitation();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to receive the three menu choices and the exit caused by cancelling.
     */
    public interface OnlineModeListener {
        public void onQuickGameSelected();

        public void onMyExitGame();

        public void onInviteFriendSelected();

        public void onMyInvitationSelected();
    }
}
