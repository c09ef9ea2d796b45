/*
 * Shows a settings dialog where the player edits a nickname, switches and adjusts music and
 * sound-effect volume, turns notifications on or off and, when signed in to Google, sees the
 * account name and picture with a disconnect button. newInstance packs the Google state into
 * arguments, and Dart copies them into fields in onCreateView. onActivityCreated then fills every
 * widget from AppPreferences before attaching listeners. Toggle and seek bar changes go straight
 * to MusicHelper and the notification box writes to AppPreferences, while the nickname is only
 * saved when the dialog is dismissed.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.google.android.gms.common.images.ImageManager;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.util.AppPreferences;
import com.cyvotia.puissance4.util.WordsFilterUtils;

public class SettingsDialogFragment extends AbsDialogFragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    // Google+
    @InjectExtra("google_connected") boolean mIsConnectedToGoogle;
    @InjectExtra("google_name")      String mName;
    @InjectExtra("google_img")       String mUri;
    @InjectView(R.id.frame_google_service) RelativeLayout mGooglePlusView;
    @InjectView(R.id.my_name_google_plus) TextView mNameView;
    @InjectView(R.id.my_img_google_plus) CircularImageView mImgView;

    // Personnalisation
    @InjectView(R.id.pseudo_edit) EditText mPseudoEdit;

    // Param MUSIQUES
    @InjectView(R.id.btn_song) ToggleButton mBtnSong;
    @InjectView(R.id.seek_bar_song)  SeekBar mSeekBarSong;

    // Param SONS
    @InjectView(R.id.btn_sound) ToggleButton mBtnSound;
    @InjectView(R.id.seek_bar_sound)  SeekBar mSeekBarSound;

    // Param Notifications
    @InjectView(R.id.notif_checkbox) CheckBox mNotifCheckBox;

    // APP PREF
    private AppPreferences mAppPreferences;

    private SettingsListener mSettingsListener;
    private SettingsGooglePlusListener mSettingsGooglePlusListener;

    public static SettingsDialogFragment newInstance(boolean isConnected, String name, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("google_connected", isConnected);
        bundle.putString("google_name", name);
        bundle.putString("google_img", imageUrl);

        SettingsDialogFragment fragment = new SettingsDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes instead of recreating it, so
        // the injected extras and listeners survive.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_settings, null);
        ButterKnife.inject(this, view);
        // Must run before onActivityCreated, which reads mIsConnectedToGoogle, mName and mUri.
        Dart.inject(this, getArguments());

        // Requested here, before the dialog's content is attached, because a window feature cannot
        // be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        
        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAppPreferences = new AppPreferences(getActivity());

        // Shows the stored name with only its first letter in upper case, for example "jEAN"
        // becomes "Jean".
        if(mAppPreferences.getMobileName() != null)
            mPseudoEdit.setText(mAppPreferences.getMobileName().substring(0,1).toUpperCase() + mAppPreferences.getMobileName().substring(1).toLowerCase());

        if(mIsConnectedToGoogle) {
            mGooglePlusView.setVisibility(View.VISIBLE);
            mNameView.setText(mName);
            mImgView.setBorderColor(getResources().getColor(R.color.white));
            mImgView.setBorderWidth(6);
            mImgView.addShadow();
            // With a usable address the picture is loaded asynchronously, with ic_profil as the
            // placeholder; otherwise ic_profil is shown directly.
            if(mUri != null && !TextUtils.isEmpty(mUri))
                ImageManager.create(getActivity()).loadImage(mImgView, Uri.parse(mUri), R.drawable.ic_profil);
            else
                mImgView.setImageResource(R.drawable.ic_profil);
        }

        else
            mGooglePlusView.setVisibility(View.GONE);


        // Init TOGGLE BUTTONS
        mBtnSound.setChecked(!mAppPreferences.isSoundEnable());
        // Both toggles are inverted: a checked button means the sound is off, matching the
        // negation in onCheckedChanged.
        mBtnSong.setChecked(!mAppPreferences.isSongEnable());
        mNotifCheckBox.setChecked(mAppPreferences.isNotifactionEnable());
        // Listeners are attached only after the initial setChecked calls, so filling the widgets
        // does not fire onCheckedChanged and write the same values back.
        mBtnSound.setOnCheckedChangeListener(this);
        mBtnSong.setOnCheckedChangeListener(this);
        mNotifCheckBox.setOnCheckedChangeListener(this);


        // Init SEEKBARS
        mSeekBarSong.setProgress((int) (mAppPreferences.getSongVolume() * 100));
        // Stored volumes are scaled to seek bar units and truncated, for example 0.755 becomes 75;
        // onProgressChanged divides by 100 again.
        mSeekBarSound.setProgress((int) (mAppPreferences.getSoundVolume() * 100));
        // As with the toggles, attaching after setProgress keeps initialisation from pushing
        // volumes back into MusicHelper.
        mSeekBarSong.setOnSeekBarChangeListener(this);
        mSeekBarSound.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view references so the retained fragment does not keep views from a
        // destroyed layout.
        ButterKnife.reset(this);
    }

    public void setSettingsGooglePlusListener(SettingsGooglePlusListener settingsGooglePlusListener) {
        mSettingsGooglePlusListener = settingsGooglePlusListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(mSettingsListener != null)
            mSettingsListener.onDismissSetting();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one triggered by disconnect().
        savePseudoName();
        if(mSettingsListener != null)
            mSettingsListener.onDismissSetting();
    }

    @OnClick(R.id.btn_deconnect)
    public void disconnect() {
        MusicHelper.getInstance().playButtonSound();
        if(mSettingsGooglePlusListener != null)
            mSettingsGooglePlusListener.onSettingsDisconnect();
        // Dismissing here also runs onDismiss, so the nickname is saved and the settings listener
        // is notified.
        dismiss();
    }

    /**
     * Lets the owner hide the Google panel while the dialog stays open.
     */
    public void hideGooglePlusView() {
        mGooglePlusView.setVisibility(View.GONE);
    }


    private void savePseudoName() {
        // Only names of 3 to 11 characters inclusive are kept, after WordsFilterUtils.filterWord:
        // "ab" is ignored and the previous name stays, while "abc" is saved.
        if(mPseudoEdit.getText().length() >= 3 && mPseudoEdit.getText().length() <= 11)
            mAppPreferences.setMobileName(WordsFilterUtils.filterWord(getActivity(), mPseudoEdit.getText().toString()));
    }
    

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()) {
            case R.id.btn_song:
                // Negated because a checked toggle means disabled; the same applies to the sound
                // toggle below.
                MusicHelper.getInstance().setSongEnable(!isChecked);
                break;
            case R.id.btn_sound:
                MusicHelper.getInstance().setSoundEnable(!isChecked);
                break;
            case R.id.notif_checkbox:
                Log.e("", "====> onCheckedChanged isChecked : " + isChecked);
                mAppPreferences.setNotifactionEnable(isChecked);
                break;
            default:
                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Converts the 0–100 progress to a fraction, for example 40 becomes 0.4f; programmatic
        // changes are handled the same way as user drags.
        float progressFloat = (float) progress / 100;

        switch(seekBar.getId()) {
            case R.id.seek_bar_song:
                MusicHelper.getInstance().setSongVolume(progressFloat);
                break;
            case R.id.seek_bar_sound:
                MusicHelper.getInstance().setSoundVolume(progressFloat);
                break;
            default:
                break;
        }
    }


    /**
     * Empty bodies are required by SeekBar.OnSeekBarChangeListener; volume is applied continuously
     * in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public interface SettingsGooglePlusListener {

        public void onSettingsDisconnect();
    }


    public interface SettingsListener {

        public void onDismissSetting();
    }
}
