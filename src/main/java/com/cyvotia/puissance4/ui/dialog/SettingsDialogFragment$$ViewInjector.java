/*
 * Binds the settings fragment's views by id through the Butter Knife finder. Every lookup is
 * required, so a layout missing any of these ids fails with an exception naming the field. The
 * fields must be reachable from this package, and reset sets them back to null. The disconnect
 * button is not kept in a field; only its click is bound.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.cyvotia.puissance4.R;

/**
 * Generic over T, so subclasses of the fragment get the same bindings.
 */
public class SettingsDialogFragment$$ViewInjector<T extends SettingsDialogFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, failing if it is absent, then casts it to the field's type,
    // failing with the same description if it is of another class.
    view = finder.findRequiredView(source, R.id.frame_google_service, "field 'mGooglePlusView'");
    target.mGooglePlusView = finder.<RelativeLayout>castView(view, R.id.frame_google_service, "field 'mGooglePlusView'");
    view = finder.findRequiredView(source, R.id.my_name_google_plus, "field 'mNameView'");
    target.mNameView = finder.<TextView>castView(view, R.id.my_name_google_plus, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.my_img_google_plus, "field 'mImgView'");
    target.mImgView = finder.<CircularImageView>castView(view, R.id.my_img_google_plus, "field 'mImgView'");
    view = finder.findRequiredView(source, R.id.pseudo_edit, "field 'mPseudoEdit'");
    target.mPseudoEdit = finder.<EditText>castView(view, R.id.pseudo_edit, "field 'mPseudoEdit'");
    view = finder.findRequiredView(source, R.id.btn_song, "field 'mBtnSong'");
    target.mBtnSong = finder.<ToggleButton>castView(view, R.id.btn_song, "field 'mBtnSong'");
    view = finder.findRequiredView(source, R.id.seek_bar_song, "field 'mSeekBarSong'");
    target.mSeekBarSong = finder.<SeekBar>castView(view, R.id.seek_bar_song, "field 'mSeekBarSong'");
    view = finder.findRequiredView(source, R.id.btn_sound, "field 'mBtnSound'");
    target.mBtnSound = finder.<ToggleButton>castView(view, R.id.btn_sound, "field 'mBtnSound'");
    view = finder.findRequiredView(source, R.id.seek_bar_sound, "field 'mSeekBarSound'");
    target.mSeekBarSound = finder.<SeekBar>castView(view, R.id.seek_bar_sound, "field 'mSeekBarSound'");
    view = finder.findRequiredView(source, R.id.notif_checkbox, "field 'mNotifCheckBox'");
    target.mNotifCheckBox = finder.<CheckBox>castView(view, R.id.notif_checkbox, "field 'mNotifCheckBox'");
    view = finder.findRequiredView(source, R.id.btn_deconnect, "method 'disconnect'");
    // The debouncing listener ignores further clicks until the first click's re-enable runs on the
    // main thread, so a double tap calls disconnect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.disconnect();
      }
    });
  }

  /**
   * The click listener on the disconnect button is not removed here; only the field references are
   * cleared.
   */
  @Override public void reset(T target) {
    target.mGooglePlusView = null;
    target.mNameView = null;
    target.mImgView = null;
    target.mPseudoEdit = null;
    target.mBtnSong = null;
    target.mSeekBarSong = null;
    target.mBtnSound = null;
    target.mSeekBarSound = null;
    target.mNotifCheckBox = null;
  }
}
