package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.view.View;

/**
 * Collects all settings in one DialogParams that create() hands to the dialog. Every setter
 * returns this, so calls can be chained.
 */
public class ActionSheetBuilder {
    private final DialogParams params;

    public ActionSheetBuilder(Context context){
        params = new DialogParams();
        params.context = context;
    }

    /**
     * Generate the ActionSheetDialog object
     * @return ActionSheetDialog
     */
    public ActionSheetDialog create() {
        // Each dialog holds the same params object, so setter calls made before the dialog is
        // first shown still take effect in it.
        ActionSheetDialog dialog = new ActionSheetDialog(params.context);
        dialog.setCancelable(params.cancelable);
        dialog.setOnCancelListener(params.cancelListener);
        dialog.setOnDismissListener(params.dismissListener);

        dialog.setParams(params);
        return dialog;
    }

    /**
     * Set Dialog Content View id
     *
     * @param layoutRes  Custom dialog id  layoutRes
     * @return this builder
     */
    public ActionSheetBuilder setCustomLayoutId(int layoutRes) {
        // The custom view and the layout id exclude each other, so the one set last wins.
        params.customView = null;
        params.layoutRes = layoutRes;
        return this;
    }

    /**
     * Set the View of Content View for Dialog
     *
     * @param view  Custom dialog view
     * @return this builder
     */
    public ActionSheetBuilder setCustomView(View view) {
        params.customView = view;
        params.layoutRes = 0;
        return this;
    }

    /**
     * Receives the clicked positive button and the custom content view
     * @param listener  The Positive Button listener
     * @return this builder
     */
    public ActionSheetBuilder setPositiveListener(ViewPairListener listener) {
        // Fires only when a custom view or layout was set and the content container holds a child.
        params.leftListener = listener;
        return this;
    }

    /**
     * Receives the custom content view once it has been added
     * @param customizer custom objects can be operated on the view
     * @return this builder
     */
    public ActionSheetBuilder setCustomViewListener(OnViewReadyListener customizer) {
        params.customizer = customizer;
        return this;
    }

    public ActionSheetBuilder setTitle(CharSequence message){
        // A null title throws here.
        params.title = message.toString();
        return this;
    }

    /**
     * Set the maximum width of dialog in dp
     */
    public ActionSheetBuilder setMaxWidth(int maxWidth){
        // Stored in gravity, which applyWindowLayout reads as the width cap in dp. A value of 0
        // leaves the width uncapped.
        params.gravity = maxWidth;
        return this;
    }

    /**
     * Receives the clicked negative button and the custom content view
     * @param listener  The Negative Button listener
     * @return this builder
     */
    public ActionSheetBuilder setNegativeListener(ViewPairListener listener) {
        params.rightListener = listener;
        return this;
    }

}
