/*
 * Shows the Bluetooth menu, with buttons to repeat discovery, host a game or join one. Before
 * showing it, the owner must pass in a BluetoothManager and both listeners, because discovery
 * starts as soon as the activity is created and the button handlers call the listeners directly.
 * Hosting asks the manager to create the server, closes the dialog and calls onServerCreate.
 * Joining closes the dialog and opens BluetoothSearchDeviceDialogFragment with the same manager
 * and the waiting-dialog listener. Cancelling finishes the host activity.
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
import com.cyvotia.puissance4.customview.CartwheeButton;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.zalraren.bluetooth.BluetoothManager;

public class BluetoothConnexionDialogFragment extends AbsDialogFragment
        implements View.OnClickListener {

    CartwheeButton mServerBtn;
    CartwheeButton mClientBtn;
    ImageButton mDiscoveryBtn;

    private BluetoothManager mBluetoothManager;
    private BluetoothServerWaitingDialogFragment.BluetoothWaitingDialogListener mBluetoothSearchDialogListener;
    private BluetoothDialogListener mBluetoothDialogListener;

    public static BluetoothConnexionDialogFragment newInstance() {
        return new BluetoothConnexionDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The manager and listeners arrive through setters, not arguments, so keeping the instance
        // across configuration changes is what preserves them.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_bluetooth_connection, null);

        mDiscoveryBtn = (ImageButton) view.findViewById(R.id.blt_discovery);
        mServerBtn = (CartwheeButton) view.findViewById(R.id.createserver);
        mClientBtn = (CartwheeButton) view.findViewById(R.id.createclient);

        mDiscoveryBtn.setOnClickListener(this);
        mServerBtn.setOnClickListener(this);
        mClientBtn.setOnClickListener(this);

        // requestFeature has to run before the dialog's content is installed, which is why the
        // window is configured here. Disabling outside touches stops a stray tap from reaching
        // onCancel and closing the activity.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Discovery starts each time the dialog is created, with the same discoverable time as the
        // discovery button. setBluetoothManager must already have been called.
        mBluetoothManager.setTimeDiscoverable(300);
        mBluetoothManager.startDiscovery();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setBluetoothManager(BluetoothManager bluetoothManager) {
        mBluetoothManager = bluetoothManager;
    }

    public void setBluetoothDialogListener(BluetoothDialogListener listener) {
        mBluetoothDialogListener = listener;
    }

    public void startDiscorvery() {
        MusicHelper.getInstance().playButtonSound();
        mBluetoothManager.setTimeDiscoverable(300);
        mBluetoothManager.startDiscovery();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Backing out of this menu closes the host activity as well as the dialog.
        dismiss();
        getActivity().finish();
    }

    public void createServer() {
        MusicHelper.getInstance().playButtonSound();
        mBluetoothManager.createServeur();
        dismiss();
        // This needs the listener from the BluetoothDialogListener overload; it is notified after
        // the dialog is dismissed.
        mBluetoothDialogListener.onServerCreate();
    }

    public void createClient() {
        MusicHelper.getInstance().playButtonSound();
        dismiss();
        showBluetoothClientDialog(mBluetoothManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blt_discovery:
                startDiscorvery();
                break;
            case R.id.createserver:
                createServer();
                break;
            case R.id.createclient:
                createClient();
                break;
            default:
                break;
        }
    }

    /****************       GETTERS/SETTERS       ****************/
    public void setBluetoothDialogListener(BluetoothServerWaitingDialogFragment.BluetoothWaitingDialogListener listener) {
        // Java picks this overload by argument type. The listener is not used here; it is only
        // forwarded to the search dialog.
        mBluetoothSearchDialogListener = listener;
    }

    public void showBluetoothClientDialog(BluetoothManager bluetoothManager) {
        // The class's simple name is used as the fragment tag.
        final String BT_SEARCH_DEVICE_DIALOG_TAG =
                BluetoothSearchDeviceDialogFragment.class.getSimpleName();

        BluetoothSearchDeviceDialogFragment dialog = BluetoothSearchDeviceDialogFragment.newInstance();
        dialog.setBluetoothManager(bluetoothManager);
        dialog.setBluetoothDialogListener(mBluetoothSearchDialogListener);
        dialog.show(getActivity().getSupportFragmentManager(), BT_SEARCH_DEVICE_DIALOG_TAG);
    }

    /**
     * Implemented by the owner to learn that a server was created.
     */
    public interface BluetoothDialogListener {
        public void onServerCreate();
    }

}
