/*
 * Feeds the chat ListView from the fragment's mTchatList and picks a left, right or centre bubble
 * for each message, based on whether its sender is the local player mPlayer. It reads the
 * fragment's package-private fields directly, so mTchatList and mInflater must be set in
 * onActivityCreated before the list asks for rows.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.GameHelper.Player;

class TchatAdapter extends BaseAdapter {

    @SuppressWarnings("all")
    final TchatFDialogFragment fragment;

    TchatAdapter(TchatFDialogFragment fragment) {
        this.fragment = fragment;
    }

    
    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the local player's messages, 1 for the opponent's and 2 for anything else.
        return getTypeView(fragment.mTchatList.get(position).mPlayer);
    }
    

    // 0: own message (left), 1: opponent message (right), 2: other (center)
    private int getTypeView(Player player) {
        // Example: with mPlayer 2, a Player.One message gives 1 (right side). A sender other than
        // One or Two, or an mPlayer other than 1 or 2, gives 2.
        if(player == Player.One && fragment.mPlayer == 1)
            return 0;
        else if(player == Player.Two && fragment.mPlayer == 1)
            return 1;
        else if(player == Player.One && fragment.mPlayer == 2)
            return 1;
        else if(player == Player.Two && fragment.mPlayer == 2)
            return 0;
        else
            return 2;
    }

    @Override
    public int getCount() {
        // A list that is not loaded yet counts as empty, so the ListView can be bound before
        // onActivityCreated assigns it.
        return fragment.mTchatList == null ? 0 : fragment.mTchatList.size();
    }


    @Override
    public String getItem(int position) {
        return fragment.mTchatList.get(position).mMessage;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, whatever convertView holds. All three layouts
        // need a msg_text view for ViewHolder.
        switch(getItemViewType(position)) {
            case 0:
                convertView = fragment.mInflater.inflate(R.layout.item_tchat_left, null);
                break;
            case 1:
                convertView = fragment.mInflater.inflate(R.layout.item_tchat_right, null);
                break;
            case 2:
                convertView = fragment.mInflater.inflate(R.layout.item_tchat_center, null);
                break;
            default:
                break;
        }
        
        ViewHolder holder = new ViewHolder(convertView);
        holder.mMsgTextView.setText(getItem(position));
        // Player.One's messages always get the jaune drawables and Player.Two's the rouge ones;
        // only the side changes with mPlayer.
        if(fragment.mPlayer == 1 && getItemViewType(position) == 0)
            holder.mMsgTextView.setBackgroundResource(R.drawable.msg_left_jaune);
        else if(fragment.mPlayer == 1 && getItemViewType(position) == 1)
            holder.mMsgTextView.setBackgroundResource(R.drawable.msg_right_rouge);
        else if(fragment.mPlayer == 2 && getItemViewType(position) == 0)
            holder.mMsgTextView.setBackgroundResource(R.drawable.msg_left_rouge);
        else if(fragment.mPlayer == 2 && getItemViewType(position) == 1)
            holder.mMsgTextView.setBackgroundResource(R.drawable.msg_right_jaune);
        else if(getItemViewType(position) == 2)
            holder.mMsgTextView.setBackgroundResource(R.drawable.msg_center_gray);

        return convertView;
    }
}
