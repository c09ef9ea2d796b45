/*
 * In-game pause menu. Resume only closes it. Settings closes it and calls onSettings on the
 * listener. Exit closes it, calls onExitGame and then finishes the host activity. The listener
 * must be set with setMenuPauseListener before settings or exit is tapped.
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

/**
 * <b>package:</b>   com.cyvotia.puissance4.ui.dialog<br>
 */

public class MenuPauseDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    CartwheeButton mResumeBtn;
    CartwheeButton mSettingsBtn;
    CartwheeButton mExitBtn;

    private MenuPauseListener mMenuPauseListener;

    public static MenuPauseDialogFragment newInstance() {
        return new MenuPauseDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the instance across configuration changes preserves the listener, which only
        // arrives through the setter.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_menu_pause, null);
        mResumeBtn = (CartwheeButton) view.findViewById(R.id.resume);
        mSettingsBtn = (CartwheeButton) view.findViewById(R.id.settings);
        mExitBtn = (CartwheeButton) view.findViewById(R.id.exit);

        mResumeBtn.setOnClickListener(this);
        mSettingsBtn.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*****************      GETTERS/SETTERS      ***************/
    public void setMenuPauseListener(MenuPauseListener listener) {
        mMenuPauseListener = listener;
    }

    /**
     * Nothing else is needed, since AbsDialogFragment's onDismiss restores immersive mode on the
     * host.
     */
    public void resume() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
    }

    public void settings() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        mMenuPauseListener.onSettings();
    }

    public void exit() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        // The listener is told before finish is requested, while the activity is still running.
        mMenuPauseListener.onExitGame();
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resume:
                resume();
                break;
            case R.id.settings:
                settings();
                break;
            case R.id.exit:
                exit();
                break;
            default:
                break;
        }
    }


    /******************      INTERFACE      ********************/
    public interface MenuPauseListener {
        /**
         * Called after the menu has been dismissed.
         */
        void onSettings();

        /**
         * Called before the host activity is finished.
         */
        void onExitGame();
    }
}
