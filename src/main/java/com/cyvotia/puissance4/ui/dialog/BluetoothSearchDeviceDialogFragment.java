/*
 * setBluetoothManager must be called before the dialog is shown, because onCreateView starts a
 * scan through the manager. Found devices arrive as EventBus events on the main thread and go into
 * two parallel lists: the device objects and the adapter's display strings. A tapped row's
 * position therefore indexes the right device. Connection results also come over the bus, and the
 * fragment stays registered only between onCreateView and onDestroyView.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.dialog.BluetoothServerWaitingDialogFragment.BluetoothWaitingDialogListener;
import com.zalraren.bluetooth.BluetoothManager;
import com.zalraren.bluetooth.bus.ClientConnectionFail;
import com.zalraren.bluetooth.bus.ClientConnectionSuccess;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Lists the Bluetooth devices found and connects to the one tapped; closes once the client
 * connection succeeds or fails. Cancel tells the listener.
 */
public class BluetoothSearchDeviceDialogFragment extends AbsDialogFragment {

    ListView mListDevices;
    ImageButton mCancelBtn;

    private BluetoothManager mBluetoothManager;
    private BluetoothWaitingDialogListener mBluetoothWaitingDialogListener;
    private final ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
    private ArrayAdapter<String> mAdapter;

    public static BluetoothSearchDeviceDialogFragment newInstance() {
        return new BluetoothSearchDeviceDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_bluetooth_search_device, null);
        mListDevices = (ListView) view.findViewById(R.id.list_devices);
        mCancelBtn = (ImageButton) view.findViewById(R.id.cancel);

        mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_bluetooth_device);
        mListDevices.setAdapter(mAdapter);
        mListDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MusicHelper.getInstance().playButtonSound();
                // Stops discovery before connecting, since a running scan slows Bluetooth
                // connections.
                mBluetoothManager.cancelDiscovery();
                mBluetoothManager.createClient(mDevices.get(position).getAddress());
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicHelper.getInstance().playButtonSound();
                // dismiss does not go through onCancel, so the listener is called here; a back
                // press reaches the listener through onCancel instead.
                dismiss();
                if (mBluetoothWaitingDialogListener != null)
                    mBluetoothWaitingDialogListener.onWaitingCancel();
            }
        });

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // Outside touches are ignored, but back still cancels and reaches onCancel.
        getDialog().setCanceledOnTouchOutside(false);

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Results of this scan come back as the BluetoothDevice events handled below.
        mBluetoothManager.scanAllBluetoothDevice();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops the scan started in onCreateView once the view is gone.
        mBluetoothManager.cancelDiscovery();
    }

    public void setBluetoothManager(BluetoothManager bluetoothManager) {
        mBluetoothManager = bluetoothManager;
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

    /**
     * Skips a device already listed, because BluetoothDevice equality compares addresses, so
     * mDevices and the adapter keep the same length. Example: a device reported twice shows one
     * row, at index 0 in both lists.
     */
    public void onEventMainThread(BluetoothDevice device) {
        if (!mDevices.contains(device)) {
            mDevices.add(device);
            mAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    /**
     * Uses the state-loss variant because these events can arrive after the activity has saved its
     * state, when a plain dismiss would throw.
     */
    public void onEventMainThread(ClientConnectionSuccess success) {
        dismissAllowingStateLoss();
    }

    public void onEventMainThread(ClientConnectionFail fail) {
        dismissAllowingStateLoss();
    }
}
