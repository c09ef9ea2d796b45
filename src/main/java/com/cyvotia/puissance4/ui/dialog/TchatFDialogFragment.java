/*
 * Shows a chat dialog for a two-player game, listing the messages from GameHelper's chat list and
 * letting the local player send text or a vibration as EventBus events. mPlayer, read from the
 * arguments, tells TchatAdapter which messages are the player's own and sets the Player tag on
 * outgoing messages. While resumed, the fragment is registered on the bus, and each BtSendMessage
 * event, including its own, redraws the list on the UI thread. This class never adds to the list
 * itself.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.bus.BtSendMessage;
import com.cyvotia.puissance4.bus.BtSendVibrator;
import com.cyvotia.puissance4.data.TchatModel;
import com.cyvotia.puissance4.helper.GameHelper;
import com.cyvotia.puissance4.helper.GameHelper.Player;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.util.FormUtils;
import com.cyvotia.puissance4.util.WordsFilterUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class TchatFDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    @InjectExtra("player") int mPlayer;
    /**
     * Holds whatever GameHelper.getTchatList() returned; TchatAdapter reads it directly for counts
     * and rows.
     */
    ArrayList<TchatModel> mTchatList;

    EditText mEditText;
    ListView mListTchatView;
    ImageButton mSendBtn;
    ImageButton mVibratorBtn;

    LayoutInflater mInflater;
    TchatAdapter mAdapter;
    /**
     * True only between onResume and onPause, as reported by isShowing().
     */
    private boolean mShown = false;


    /**
     * player is expected to be 1 or 2; TchatAdapter treats any other value as neither side.
     */
    public static TchatFDialogFragment newInstance(int player) {
        Bundle bundle = new Bundle();
        
        bundle.putInt("player", player);

        TchatFDialogFragment fragment = new TchatFDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.dialog_fragment_tchat, null);
        mSendBtn = (ImageButton) view.findViewById(R.id.btn_send);
        mVibratorBtn = (ImageButton) view.findViewById(R.id.btn_vibrator);
        mListTchatView = (ListView) view.findViewById(R.id.list_tchat);
        mEditText = (EditText) view.findViewById(R.id.edit_text);
        
        mSendBtn.setOnClickListener(this);
        mVibratorBtn.setOnClickListener(this);

        

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // Touching outside the dialog or pressing back cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Sets mPlayer before onActivityCreated builds the adapter that reads it.
        Dart.inject(this, getArguments());

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTchatList = GameHelper.getInstance().getTchatList();
        mInflater = LayoutInflater.from(getActivity());
        mAdapter = new TchatAdapter(this);
        mListTchatView.setAdapter(mAdapter);
    }

    public boolean isShowing() {
        return mShown;
    }

    @Override
    public void onResume() {
        super.onResume();
        mShown = true;
        // Registering in onResume and unregistering in onPause keeps the pairs balanced and stops
        // events from arriving while the dialog is paused.
        EventBus.getDefault().register(this);
        // Refreshes on resume to show messages that arrived while the fragment was not registered.
        reloadTchatList();
    }


    @Override
    public void onPause() {
        super.onPause();
        mShown = false;
        EventBus.getDefault().unregister(this);
    }


    ///////////////////////////////////
    ////////    MÉTHODES    ///////////
    ///////////////////////////////////  

    public void sendMessage() {
        // Blank input is ignored, so no sound or event is produced.
        if(!FormUtils.isContentEmpty(mEditText)) {
            MusicHelper.getInstance().playButtonSound();
            // Any mPlayer other than 1 is sent as Player.Two.
            Player player = mPlayer == 1 ? Player.One : Player.Two;
            String message = WordsFilterUtils.filterWord(getActivity(), FormUtils.getContent(mEditText));
            TchatModel tchat = new TchatModel(message, player);
            // The message is only posted here; because this fragment is registered, its own
            // onEvent fires and redraws the list.
            EventBus.getDefault().post(new BtSendMessage(tchat));
            mEditText.setText("");
        }
    }

    public void sendVibrator() {
        EventBus.getDefault().post(new BtSendVibrator());
    }


    public void onEvent(BtSendMessage btSendMessage) {
        reloadTchatList();
    } 


    public void reloadTchatList() {
        // Posted to the UI thread because onEvent runs on whichever thread posted the event, and
        // adapter and ListView updates must happen on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against events delivered before the adapter and list view are set up.
                if(mAdapter != null && mListTchatView != null) {
                    mAdapter.notifyDataSetChanged();
                    // Scrolls to the newest message, for example 5 rows select position 4.
                    mListTchatView.setSelection(mListTchatView .getCount() - 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_vibrator:
                sendVibrator();
                break;
            case R.id.btn_send:
                sendMessage();
                break;
            default:
                break;
        }
    }
}
