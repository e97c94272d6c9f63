/*
 * A package-private holder of dialog settings: context and content (title, subtitle, message,
 * items, icon, custom view or layout), layout and style values with defaults, and listener slots
 * for buttons, item selection, view pairs, dismiss and cancel. It has no behavior of its own;
 * every field is public and mutable, and is read by whatever code builds the dialog.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

@SuppressWarnings( {"unused", "WeakerAccess"})
class DialogParams {
    public Context context;
    public View customView;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean showTitle = true;
    public boolean showDivider = true;
    public boolean showCloseButton = true;
    public boolean autoDismiss = true;
    public float dimAmount = 0.9f;
    public int layoutRes;
    public int gravity = 0;
    public int columns = 3;
    public int textSize = 12;
    // Colors are packed ARGB ints, with the top byte as alpha.
    public int titleColor = 0xff2ca99f;
    public int buttonColor = 0xaa111111;
    public int dividerColor = 0x44999999;
    public int padding = 16;
    public int height = 56;
    public int titleSize = 18;

    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence message;
    public CharSequence[] items;
    public Drawable icon;

    public OnViewReadyListener customizer;

    public ViewPairListener leftListener;
    public ViewPairListener rightListener;
    public OnItemClickListener selectListener;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
}
