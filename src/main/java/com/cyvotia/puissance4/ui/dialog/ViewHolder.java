/*
 * Holds the msg_text view found in a chat row, so TchatAdapter can set its text and bubble
 * background.
 */
package com.cyvotia.puissance4.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.cyvotia.puissance4.R;

class ViewHolder {
    TextView mMsgTextView;

    public ViewHolder(View convertView) {
        mMsgTextView = (TextView) convertView.findViewById(R.id.msg_text);
    }
}
