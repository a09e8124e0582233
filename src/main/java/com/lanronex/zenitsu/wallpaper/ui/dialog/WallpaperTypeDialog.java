/*
 * Dialog fragment that lets the user choose whether a wallpaper is applied to the home screen, the
 * lock screen or both. onCreateView inflates the layout and binds it with ButterKnife, which
 * routes each choice view's click to one of the three On...Selected methods. Each method reports
 * its WallpaperType to selectListener, if one is set, and then closes the dialog. The instance is
 * retained across configuration changes, and onDestroyView clears the dismiss message on the way.
 */
package com.lanronex.zenitsu.wallpaper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.lanronex.zenitsu.wallpaper.R;
import com.lanronex.zenitsu.wallpaper.wallpaper.WallpaperType;

public class WallpaperTypeDialog extends DialogFragment {

    /**
     * Set by the caller; when it is null, a choice only closes the dialog.
     */
    public OnWallpaperTypeSelectListener selectListener;

    public WallpaperTypeDialog() {
        // Retaining the instance keeps selectListener, which is held only in this field, through
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_wallpaper_type, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // keeps the retained dialog from being dismissed on configuration changes
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, after the dialog and its window exist, to make the window span the full
        // width while its height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void OnHomeTypeSelected() {
        if (selectListener != null) {
            selectListener.onWallpaperTypeSelected(WallpaperType.HOME);
        }
        // The listener has already received the type, so closing here doesn't lose the choice.
        getDialog().dismiss();
    }

    public void OnLockTypeSelected() {
        if (selectListener != null)
            selectListener.onWallpaperTypeSelected(WallpaperType.LOCK);
        getDialog().dismiss();
    }

    public void OnBothTypeSelected() {
        if (selectListener != null)
            selectListener.onWallpaperTypeSelected(WallpaperType.HOME_AND_LOCK);
        getDialog().dismiss();
    }

    public interface OnWallpaperTypeSelectListener {

        /**
         * Called once per choice, with HOME, LOCK or HOME_AND_LOCK.
         */
        void onWallpaperTypeSelected(WallpaperType type);
    }
}
