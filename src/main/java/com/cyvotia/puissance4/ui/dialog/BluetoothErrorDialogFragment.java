/*
 * Builds a non-cancellable dialog whose only exit is OK, which plays the button sound, dismisses
 * and finishes the host activity. The layout comes from getLayout, which subclasses override. Any
 * layout it returns must contain an ImageButton with the id valid.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;

/**
 * The Bluetooth connection could not be made: OK closes the game.
 */
public class BluetoothErrorDialogFragment extends AbsDialogFragment {

    ImageButton mValidBtn;

    public static BluetoothErrorDialogFragment newInstance() {
        return new BluetoothErrorDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained, so the fragment survives configuration changes instead of being recreated.
        setRetainInstance(true);

        View view = inflater.inflate(getLayout(), null);
        mValidBtn = (ImageButton) view.findViewById(R.id.valid);
        mValidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valid();
            }
        });

        // Allowed here because the dialog's content view is set after onCreateView; requesting the
        // feature later would throw.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // Back and outside touches are ignored, so OK is the only way out.
        setCancelable(false);
        return view;
    }

    int getLayout() {
        return R.layout.dialog_fragment_bluetooth_error;
    }

    public void valid() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        getActivity().finish();
    }
}
