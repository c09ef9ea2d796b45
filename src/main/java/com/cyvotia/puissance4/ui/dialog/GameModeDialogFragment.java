/*
 * Shows the game mode menu and routes each choice. Vs computer opens the level dialog, while two
 * players and Bluetooth start GameActivity with the matching GameType. Online starts an online
 * game when connected, or otherwise opens GooglePlusDialogFragment. Connection state is seeded by
 * setGooglePlusDialogListener and then kept current by the two onEventMain handlers. Every choice
 * closes this dialog except a Bluetooth choice on a device without an adapter.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.bus.OnlineSignInSucceeded;
import com.cyvotia.puissance4.bus.OnlineSignOut;
import com.cyvotia.puissance4.customview.CartwheeButton;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.GameActivity;
import com.cyvotia.puissance4.ui.HomeActivity;

/**
 * <b>package:</b>   com.cyvotia.puissance4.ui.dialog<br>
 */

public class GameModeDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    CartwheeButton mAIBtn;
    CartwheeButton mTwoPlayerBtn;
    CartwheeButton mTwoPlayerBltBtn;
    CartwheeButton mOnLinePlayerBtn;

    private GooglePlusDialogFragment.GooglePlusDialogListener mGooglePlusDialogListener;
    /**
     * Decides what the online button does; it stays false until the setter or a sign-in event
     * changes it.
     */
    private boolean mIsConnected;

    public static GameModeDialogFragment newInstance() {
        return new GameModeDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the instance, and with it the listener and mIsConnected, across configuration
        // changes.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_game_mode, null);

        mAIBtn = (CartwheeButton) view.findViewById(R.id.one_player);
        mTwoPlayerBtn = (CartwheeButton) view.findViewById(R.id.two_players);
        mTwoPlayerBltBtn = (CartwheeButton) view.findViewById(R.id.bluetooth_player);
        mOnLinePlayerBtn = (CartwheeButton) view.findViewById(R.id.online_player);

        mAIBtn.setOnClickListener(this);
        mTwoPlayerBtn.setOnClickListener(this);
        mTwoPlayerBltBtn.setOnClickListener(this);
        mOnLinePlayerBtn.setOnClickListener(this);


        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.VoteDialogFragmentAnimation);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Call this before showing the dialog. The listener is only forwarded to
     * GooglePlusDialogFragment, and isConnected is the starting state until a bus event replaces
     * it.
     */
    public void setGooglePlusDialogListener(
            GooglePlusDialogFragment.GooglePlusDialogListener googlePlusDialogListener,
            boolean isConnected) {
        mGooglePlusDialogListener = googlePlusDialogListener;
        mIsConnected = isConnected;
    }

    public void playVsComputer() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        showLevelDialog();
    }

    public void showLevelDialog() {
        String LEVEL_IA_DIALOG_TAG = LevelIADialogFragment.class.getSimpleName();

        LevelIADialogFragment levelDialog = LevelIADialogFragment.newInstance();
        levelDialog.show(getActivity().getSupportFragmentManager(), LEVEL_IA_DIALOG_TAG);
    }

    /**
     * The host is cast to HomeActivity, so this dialog must be shown from HomeActivity. The
     * isReturnFromGame flag is raised before the game activity starts.
     */
    public void twoPlayers() {
        ((HomeActivity) getActivity()).isReturnFromGame = true;
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        getActivity().startActivity(GameActivity.getIntent(getActivity(), GameActivity.GameType.TWO_PLAYER));
    }

    public void bluetoothPlayer() {
        ((HomeActivity) getActivity()).isReturnFromGame = true;
        MusicHelper.getInstance().playButtonSound();
        // getDefaultAdapter returns null when the device has no Bluetooth. In that case the dialog
        // stays open and a toast is shown instead of starting a game.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            dismiss();
            getActivity().startActivity(GameActivity.getIntent(getActivity(), GameActivity.GameType.BLUETOOTH));
        } else {
            Toast.makeText(getActivity(), getString(R.string.blt_noblt), Toast.LENGTH_LONG).show();
        }
    }

    public void onlinePlayer() {
        MusicHelper.getInstance().playButtonSound();
        // When connected, the game starts directly with the ONLINE type. Otherwise the sign-in
        // dialog takes over and isReturnFromGame is left untouched.
        if (mIsConnected) {
            ((HomeActivity) getActivity()).isReturnFromGame = true;
            dismiss();
            getActivity().startActivity(GameActivity.getIntent(getActivity(), GameActivity.GameType.ONLINE));
        } else {
            showGooglePlusDialog();
        }
    }

    /**
     * When this sign-in event is delivered, the next tap on the online button starts a game
     * instead of showing GooglePlusDialogFragment.
     */
    public void onEventMain(OnlineSignInSucceeded signInSucceeded) {
        mIsConnected = true;
    }

    /**
     * After a sign-out event, the online button goes back to showing GooglePlusDialogFragment.
     */
    public void onEventMain(OnlineSignOut signOut) {
        mIsConnected = false;
    }

    private void showGooglePlusDialog() {
        // This menu is dismissed before the next dialog is shown, so the two are never meant to
        // stay open together. The listener passed on is whatever setGooglePlusDialogListener
        // stored, which may be null if it was never called.
        dismiss();
        final String GOOGLE_PLUS_DIALOG_TAG = GooglePlusDialogFragment.class.getSimpleName();

        GooglePlusDialogFragment googlePlusDialogFragment = GooglePlusDialogFragment.newInstance();
        googlePlusDialogFragment.setGooglePlusDialogListener(mGooglePlusDialogListener);
        googlePlusDialogFragment.show(getActivity().getSupportFragmentManager(), GOOGLE_PLUS_DIALOG_TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_player:
                playVsComputer();
                break;
            case R.id.two_players:
                twoPlayers();
                break;
            case R.id.bluetooth_player:
                bluetoothPlayer();
                break;
            case R.id.online_player:
                onlinePlayer();
                break;
            default:
                break;
        }
    }
}
