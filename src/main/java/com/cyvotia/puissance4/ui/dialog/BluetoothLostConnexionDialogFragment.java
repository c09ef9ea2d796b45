/*
 * Keeps the parent's OK-closes-the-game behaviour and swaps only the layout, through the getLayout
 * override.
 */
package com.cyvotia.puissance4.ui.dialog;

import com.cyvotia.puissance4.R;

/**
 * The Bluetooth connection was lost: OK closes the game.
 */
public class BluetoothLostConnexionDialogFragment extends BluetoothErrorDialogFragment {

    public static BluetoothLostConnexionDialogFragment newInstance() {
        return new BluetoothLostConnexionDialogFragment();
    }

    @Override
    int getLayout() {
        return R.layout.dialog_fragment_bluetooth_lost;
    }
}
