/*
 * Shows a waiting dialog with one cancel button and stays registered on the EventBus while its
 * view exists, closing on either server result. Cancel reaches the listener by two routes: the
 * button dismisses and calls it directly, and back goes through onCancel. Outside touches are
 * ignored. The listener type declared here is also used by the device search dialog.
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
import android.widget.ImageButton;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.zalraren.bluetooth.bus.ServeurConnectionFail;
import com.zalraren.bluetooth.bus.ServeurConnectionSuccess;

import de.greenrobot.event.EventBus;

/**
 * Waits for an opponent to join the Bluetooth server, and closes itself once the server
 * connection succeeds or fails. Cancel tells the listener.
 */
public class BluetoothServerWaitingDialogFragment extends AbsDialogFragment {

    ImageButton mCancelBtn;

    private BluetoothWaitingDialogListener mBluetoothWaitingDialogListener;

    public static BluetoothServerWaitingDialogFragment newInstance() {
        return new BluetoothServerWaitingDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_bluetooth_waiting, null);
        mCancelBtn = (ImageButton) view.findViewById(R.id.cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicHelper.getInstance().playButtonSound();
                cancel();
            }
        });

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        getDialog().setCanceledOnTouchOutside(false);

        // Guarded so that a second onCreateView on this retained fragment does not register it
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onCreateView, so no events reach a fragment that has
        // no view.
        EventBus.getDefault().unregister(this);
    }

    public void setBluetoothDialogListener(BluetoothWaitingDialogListener listener) {
        mBluetoothWaitingDialogListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mBluetoothWaitingDialogListener != null)
            mBluetoothWaitingDialogListener.onWaitingCancel();
    }

    private void cancel() {
        // dismiss alone does not invoke onCancel, hence the explicit listener call.
        dismiss();
        if (mBluetoothWaitingDialogListener != null)
            mBluetoothWaitingDialogListener.onWaitingCancel();
    }

    /**
     * Uses dismissAllowingStateLoss because the result can arrive after the host activity has
     * saved its state, when a plain dismiss throws.
     */
    public void onEventMainThread(ServeurConnectionSuccess success) {
        dismissAllowingStateLoss();
    }

    public void onEventMainThread(ServeurConnectionFail fail) {
        dismissAllowingStateLoss();
    }

    /**
     * Called once per cancel, whether from the button or from back, and never on a connection
     * result.
     */
    public interface BluetoothWaitingDialogListener {
        void onWaitingCancel();
    }
}
