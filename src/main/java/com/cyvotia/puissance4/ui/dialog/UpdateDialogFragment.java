/*
 * Shows a dialog asking the player to update, or to migrate when the target package differs, and
 * opens the store page of a given package on confirmation. newInstance packs the three values into
 * the arguments bundle, and onCreateView injects them back into fields, wires both buttons to
 * onClick and decides whether the dialog can be cancelled. onActivityCreated then hides or shows
 * the cancel button and swaps the title from those same fields. A differing package name forces
 * the mandatory flag to true in onCreateView, so onActivityCreated sees the adjusted value.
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

import com.f2prateek.dart.Dart;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.customview.CartwheelTextView;
import com.cyvotia.puissance4.helper.MusicHelper;

import jib.net.InternetTools;

/**
 * Update dialogFragment
 */
public class UpdateDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    boolean mIsMandatory;
    boolean mIsPackageNameIsTheSame;
    String mPackageName;

    CartwheelTextView mTitle;
    ImageButton mValidBtn;
    ImageButton mBtnCancel;

    /**
     * Create a new instance of the dialog
     * @return the new instance
     */
    public static UpdateDialogFragment newInstance(boolean isMandatory, boolean isPackageNameIsTheSame,
                                                   String packageName){
        // These keys must match the ones read by the extra injector, which throws when any of them
        // is missing.
        Bundle arguments = new Bundle();
        arguments.putBoolean("mandatory",isMandatory);
        arguments.putBoolean("is_same_package_name",isPackageNameIsTheSame);
        arguments.putString("package_name",packageName);
        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
        updateDialogFragment.setArguments(arguments);
        return updateDialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.dialog_fragment_update, null);
        // inject extras
        Dart.inject(this, getArguments());
        mTitle = (CartwheelTextView) view.findViewById(R.id.title);
        mValidBtn = (ImageButton) view.findViewById(R.id.valid);
        mBtnCancel = (ImageButton) view.findViewById(R.id.cancel);

        //listener
        mValidBtn.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        //customisation
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.MenuDialogFragmentAnimation);
        // A different package name means a migration, which is always mandatory
        if(!mIsPackageNameIsTheSame){
            mIsMandatory = true;
        }
        // Outside touches and the back key both follow the flag: same package and not mandatory
        // leaves the dialog cancelable, while a different package blocks cancelling whatever was
        // passed in.
        getDialog().setCanceledOnTouchOutside(!mIsMandatory);
        setCancelable(!mIsMandatory);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on mIsMandatory having already been adjusted in onCreateView, so a migration
        // never shows the cancel button.
        if(mIsMandatory){
            mBtnCancel.setVisibility(View.GONE);
        } else {
            mBtnCancel.setVisibility(View.VISIBLE);
        }
        if(!mIsPackageNameIsTheSame){
            // Only a migration replaces the title; otherwise the layout's own text stays.
            mTitle.setText(getString(R.string.migration_txt));
        }
    }

    public void valid(){
        MusicHelper.getInstance().playButtonSound();
        //utiliser le packageNAme
        dismiss();
        // dismiss() commits its removal without waiting for it, so the fragment is still attached
        // and the link can open; without a store app, its web page opens instead.
        new InternetTools(getActivity()).openIntent("market://details?id="+mPackageName);
    }

    public void cancel(){
        MusicHelper.getInstance().playButtonSound();
        dismiss();
    }
    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        switch (v.getId()){
            case R.id.cancel:
                cancel();
                break;
            case R.id.valid:
                valid();
                break;
        }
    }
}
