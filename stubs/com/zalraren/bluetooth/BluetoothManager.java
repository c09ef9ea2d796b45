// Replacement for the com.zalraren.bluetooth library: its BluetoothManager, written from the game's
// callers, doing the work over android.bluetooth.
package com.zalraren.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalraren.bluetooth.bus.BluetoothCommunicator;
import com.zalraren.bluetooth.bus.BondedDevice;
import com.zalraren.bluetooth.bus.ClientConnectionFail;
import com.zalraren.bluetooth.bus.ClientConnectionSuccess;
import com.zalraren.bluetooth.bus.ServeurConnectionFail;
import com.zalraren.bluetooth.bus.ServeurConnectionSuccess;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One RFCOMM link to one peer, opened as server (createServeur) or as client (createClient).
 * Messages are lines of UTF-8 text. The connection events and each line received are posted on
 * the default EventBus from the link's background thread. The devices listed by
 * scanAllBluetoothDevice are posted as BluetoothDevice from the caller's thread (bonded ones) and
 * from the discovery receiver on the main thread (found ones).
 */
public class BluetoothManager {

    /** Kept by the callers on the connection events; this class does not read it. */
    public boolean isConnected = false;

    private final Activity mActivity;
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private UUID mUUID;
    /** Seconds of discoverability asked for; 120 is Android's own default. */
    private int mTimeDiscoverable = 120;

    private BluetoothServerSocket mServerSocket;
    private volatile BluetoothSocket mSocket;
    private volatile Writer mWriter;
    private Thread mServerThread;
    private Thread mClientThread;
    private BroadcastReceiver mReceiver;
    /** Set by onDestroy: the links it closes then end without a fail event. */
    private volatile boolean mDestroyed = false;

    public BluetoothManager(Activity activity) {
        mActivity = activity;
    }

    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public void setTimeDiscoverable(int seconds) {
        mTimeDiscoverable = seconds;
    }

    /**
     * Asks the user to make this device discoverable for the time set (this also turns Bluetooth
     * on).
     */
    public void startDiscovery() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, mTimeDiscoverable);
        mActivity.startActivity(intent);
    }

    /**
     * Listens on an RFCOMM server socket with the UUID and accepts one peer on a background
     * thread. A call while a server is still listening keeps that one.
     */
    public void createServeur() {
        if (mServerThread != null && mServerThread.isAlive()) {
            return;
        }
        try {
            mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(mActivity.getPackageName(), mUUID);
        } catch (IOException e) {
            EventBus.getDefault().post(new ServeurConnectionFail());
            return;
        }
        final BluetoothServerSocket serverSocket = mServerSocket;
        mServerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    if (!mDestroyed) {
                        EventBus.getDefault().post(new ServeurConnectionFail());
                    }
                    return;
                } finally {
                    close(serverSocket);
                }
                communicate(socket, new ServeurConnectionSuccess(), new ServeurConnectionFail());
            }
        });
        mServerThread.start();
    }

    /**
     * Registers the discovery receiver (once), posts the bonded devices, then starts a discovery
     * whose found devices the receiver posts. The receiver also posts BondedDevice when a device
     * becomes bonded.
     */
    public void scanAllBluetoothDevice() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                        EventBus.getDefault().post(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                    } else if (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                               == BluetoothDevice.BOND_BONDED) {
                        EventBus.getDefault().post(new BondedDevice());
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mActivity.registerReceiver(mReceiver, filter);
        }
        for (BluetoothDevice device : mAdapter.getBondedDevices()) {
            EventBus.getDefault().post(device);
        }
        mAdapter.startDiscovery();
    }

    public void cancelDiscovery() {
        mAdapter.cancelDiscovery();
    }

    /** Connects to the device of that address with the UUID on a background thread. */
    public void createClient(String address) {
        final BluetoothDevice device = mAdapter.getRemoteDevice(address);
        mClientThread = new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(mUUID);
                    mSocket = socket;
                    socket.connect();
                } catch (IOException e) {
                    close(socket);
                    if (!mDestroyed) {
                        EventBus.getDefault().post(new ClientConnectionFail());
                    }
                    return;
                }
                communicate(socket, new ClientConnectionSuccess(), new ClientConnectionFail());
            }
        });
        mClientThread.start();
    }

    /**
     * Sends the message to the peer as one line. Line breaks inside it go as spaces, so that it
     * arrives as one message. Does nothing while no link is open.
     */
    public synchronized void sendMessage(String message) {
        Writer writer = mWriter;
        if (writer == null) {
            return;
        }
        try {
            writer.write(message.replace('\r', ' ').replace('\n', ' ') + "\n");
            writer.flush();
        } catch (IOException e) {
            // A lost link is reported by the thread that reads it.
        }
    }

    /** Closes the sockets, stops the threads and unregisters the receiver. */
    public void onDestroy() {
        mDestroyed = true;
        if (mReceiver != null) {
            mAdapter.cancelDiscovery();
            mActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mWriter = null;
        close(mServerSocket);
        close(mSocket);
        for (Thread thread : new Thread[] { mServerThread, mClientThread }) {
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    /**
     * Runs on a link's thread: posts success, then each line received, until the link ends; then
     * posts fail unless onDestroy ended it.
     */
    private void communicate(BluetoothSocket socket, Object success, Object fail) {
        mSocket = socket;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            mWriter = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            EventBus.getDefault().post(success);
            String line;
            while ((line = reader.readLine()) != null) {
                EventBus.getDefault().post(new BluetoothCommunicator(line));
            }
        } catch (IOException e) {
            // The link is lost: reported below, as when the peer closes it.
        }
        mWriter = null;
        close(socket);
        if (!mDestroyed) {
            EventBus.getDefault().post(fail);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing more to do with a link being dropped.
        }
    }
}
