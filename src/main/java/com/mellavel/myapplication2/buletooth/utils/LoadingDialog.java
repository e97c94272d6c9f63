/*
 * Shows a centered loading animation. show builds a second LoadingDialog with the Custom_Progress
 * style, keeps it in loadingDialog and shows that one, leaving the message argument unused. cancel
 * on the outer instance dismisses the inner dialog if one was built; otherwise it cancels itself.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mellavel.myapplication2.R;

public class LoadingDialog extends Dialog {

    LoadingDialog loadingDialog;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param context          上下文
     * @param message          提示语，未使用
     * @param cancelable       是否可取消加载框
     * @param cancelListener   取消加载框的监听
     */
    public void show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {


        // Each call builds a new inner dialog and overwrites the field, so cancel only dismisses
        // the latest one.
        loadingDialog = new LoadingDialog(context, R.style.Custom_Progress);

        loadingDialog.setTitle("");
        loadingDialog.setContentView(R.layout.loading_animation);
        loadingDialog.setCancelable(cancelable);

        loadingDialog.setOnCancelListener(cancelListener);

        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;

        loadingDialog.getWindow().setAttributes(lp);

        loadingDialog.show();
    }

    @Override
    public void cancel() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        } else {
            super.cancel();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The layout set here must contain img_loading with an AnimationDrawable background.
        // Otherwise this throws NullPointerException or ClassCastException.
        ImageView imageView = (ImageView) this.findViewById(R.id.img_loading);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
    }
}
