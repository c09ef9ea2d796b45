/*
 * Wraps a ProgressDialog tied to one activity, so that this object shows at most one dialog at a
 * time. Each show dismisses the previous dialog, then builds a new one from the stored cancelable
 * and indeterminate settings. Those settings apply only to dialogs shown after they are set.
 */
package jib.objects;

import android.app.Activity;
import android.app.ProgressDialog;

import jib.library.R;
import jib.utils.MyLog;

public class ProgressAlertBox{

    private ProgressDialog mProgressDialog;
    private boolean cancelable=false, indeterminate=true;
    private Activity mActivity;

    public ProgressAlertBox(Activity act){
        mActivity=act;
    }

    public void setCancelable(boolean bool){
        cancelable=bool;
    }

    public void setIndeterminate(boolean bool){
        indeterminate=bool;
    }

    public void show(String title, String message){
        dismiss();
        mProgressDialog=new ProgressDialog(mActivity);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setIndeterminate(indeterminate);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
        MyLog.debug("show progressdialog");
    }

    public void showLoading(String message){
        dismiss();
        // A null message falls back to the pleaseWait string, and the title is always the loading
        // string.
        show(mActivity.getString(R.string.loading), message==null? mActivity.getString(R.string.pleaseWait):message);
    }

    public void showLoading(){
        showLoading(null);
    }

    public void dismiss(){
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
            MyLog.debug("dismiss progressdialog");
        }
    }
}
