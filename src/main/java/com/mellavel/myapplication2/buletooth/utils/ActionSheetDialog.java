/*
 * Shows a centered dialog built from a DialogParams holder handed over through setParams. onCreate
 * inflates R.layout.dialog and sizes the window with applyWindowLayout. bindViews then looks up
 * the title, item and button views, hides sections according to params flags, sets texts and
 * colors and calls buildItems. The body is either a list of TextView rows made from params.items,
 * with one-pixel dividers between them, or, when there are no items, a custom view or layout
 * resource placed in itemContainer. Every click lands in onClick, which routes by the view's
 * Integer tag and then dismisses the dialog.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavel.myapplication2.R;

public class ActionSheetDialog extends Dialog implements View.OnClickListener{
    private static final String TAG = ActionSheetDialog.class.getSimpleName();

    /**
     * Holds the reference passed to setParams; bindViews, buildItems, applyWindowLayout and
     * onClick all read from it.
     */
    private DialogParams params;

    private LinearLayout rootLayout;
    // Top title layout
    private RelativeLayout titleContainer;
    // Title
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout itemContainer;
    // Bottom button layout
    private RelativeLayout buttonContainer;
    private Button positiveButton,negativeButton;

    /**
     * Protected, so code outside the package gets instances through ActionSheetBuilder.create or a
     * subclass; create also supplies the params.
     */
    protected ActionSheetDialog(Context context){
        super(context, R.style.dialog_style);
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        return display.getWidth();
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 8 dp gives (int)(16 + 0.5) = 16 and 8.3 dp
     * gives (int)(16.6 + 0.5) = 17.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private Drawable roundedDrawable(Context context, int radisu, int color) {
        int radiusInPixel = dpToPx(context, radisu);
        // The eight values are x and y radii for top-left, top-right, bottom-right and bottom-left
        // in turn; all are equal here, so every corner is rounded.
        float[] radisuArray = { radiusInPixel, radiusInPixel, radiusInPixel, radiusInPixel, radiusInPixel, radiusInPixel, radiusInPixel, radiusInPixel };

        return createRoundRect(radisuArray, color);
    }

    /**
     * Create drawable according to state_pressed property, then take the content of the picture change button state
     */
    private Drawable stateDrawable(Context context, int radius, int pressedColor, int normalColor) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressedDrawable = roundedDrawable(context, radius, pressedColor);
        Drawable normalDrawable = roundedDrawable(context, radius, normalColor);
        // The pressed entry must be added before the empty state set, because StateListDrawable
        // uses the first match and an empty set matches any state; in the other order the pressed
        // fill would never appear.
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        drawable.addState(new int[] {}, normalDrawable);

        return drawable;
    }

    private Drawable createRoundRect(float[] radisuArray, int color) {
        RoundRectShape rr = new RoundRectShape(radisuArray, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * Must run before the dialog is shown, since onCreate reads params; ActionSheetBuilder.create
     * calls it.
     */
    void setParams(DialogParams params) {
        this.params = params;
    }

    private Drawable topRoundedDrawable(Context context, int radius, int color) {
        int radiusInPixel = dpToPx(context, radius);
        // Only the first four values, the top-left and top-right corners, are rounded; this is for
        // a row that touches the dialog's top edge.
        float[] radisuArray = { radiusInPixel, radiusInPixel, radiusInPixel, radiusInPixel, 0, 0, 0, 0 };

        return createRoundRect(radisuArray, color);
    }

    private Drawable topStateDrawable(Context context, int radius, int pressedColor, int normalColor) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable pressedDrawable = topRoundedDrawable(context, radius, pressedColor);
        Drawable normalDrawable = topRoundedDrawable(context, radius, normalColor);
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        drawable.addState(new int[] {}, normalDrawable);

        return drawable;
    }

    /**
     * Runs from onCreate after setContentView, so every findViewById here finds the inflated
     * layout.
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.layout_dialog);
        titleContainer = (RelativeLayout) findViewById(R.id.title_container);
        iconView = (ImageView) findViewById(R.id.image_icon);
        titleView = (TextView) findViewById(R.id.text_title);
        itemContainer = (LinearLayout) findViewById(R.id.item_container);

        buttonContainer = (RelativeLayout) findViewById(R.id.ll_button_container);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        negativeButton = (Button) findViewById(R.id.btn_negative);

        if (params == null) {
            params = new DialogParams();
        }

        // A false canceledOnTouchOutside hides the title container; buildItems reads the same flag
        // to decide whether the first row gets rounded top corners.
        if (!params.canceledOnTouchOutside) {
            titleContainer.setVisibility(View.GONE);
        }

        // A false showTitle hides the bottom button container, and buildItems then rounds the last
        // row's bottom corners.
        if (!params.showTitle) {
            buttonContainer.setVisibility(View.GONE);
        }

        if (!params.showDivider) {
            negativeButton.setVisibility(View.GONE);
        }

        // Without the positive button, the negative button's existing layout params gain an
        // ALIGN_PARENT_RIGHT rule, changed in place.
        if (!params.showCloseButton) {
            positiveButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (params.icon != null) {
            iconView.setImageDrawable(params.icon);
            iconView.setVisibility(View.VISIBLE);
            titleView.setPadding(0, 0, 0, 0);
        }

        titleView.setText(params.title);
        titleView.setTextColor(params.titleColor);

        // The buttons are tagged with DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, which
        // are negative, while item rows are tagged 0 and up, so onClick can tell them apart.
        positiveButton.setTag(Integer.valueOf(DialogInterface.BUTTON_POSITIVE));
        positiveButton.setOnClickListener(this);
        positiveButton.setTextColor(params.titleColor);
        // The layout's own label stays unless params.message is non-empty; params.subtitle does
        // the same for the negative button.
        if (!TextUtils.isEmpty(params.message)) {
            positiveButton.setText(params.message);
        }

        negativeButton.setTag(Integer.valueOf(DialogInterface.BUTTON_NEGATIVE));
        negativeButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(params.subtitle)) {
            negativeButton.setText(params.subtitle);
        }

        // params.columns serves as the corner radius in dp, the same radius buildItems gives the
        // outer corners of edge rows.
        rootLayout.setBackgroundDrawable(roundedDrawable(getContext(), params.columns, Color.WHITE));

        positiveButton.setBackgroundDrawable(stateDrawable(getContext(), 0, 0xdddddddd, 0x0));
        negativeButton.setBackgroundDrawable(stateDrawable(getContext(), 0, 0xdddddddd, 0x0));

        buildItems();
    }

    private Drawable bottomRoundedDrawable(Context context, int radius, int color) {
        int radiusInPixel = dpToPx(context, radius);
        float[] radisuArray = { 0, 0, 0, 0, radiusInPixel, radiusInPixel, radiusInPixel, radiusInPixel };

        return createRoundRect(radisuArray, color);
    }

    /**
     * color1 is the pressed fill and color2 the normal fill; only the bottom corners are rounded.
     */
    private Drawable bottomStateDrawable(Context context, int radius, int color1, int color2) {
        StateListDrawable drawable = new StateListDrawable();

        Drawable pressedDrawable = bottomRoundedDrawable(context, radius, color1);
        Drawable normalDrawable = bottomRoundedDrawable(context, radius, color2);
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        drawable.addState(new int[] {}, normalDrawable);

        return drawable;
    }

    private void buildItems() {
        // With no items the body is custom content: customView takes precedence over layoutRes,
        // and with neither set the container stays empty and customizer is not called.
        if ((params.items == null) || (params.items.length == 0)) {
            if (params.customView != null) {
                itemContainer.addView(params.customView);
            } else if (params.layoutRes != 0) {
                // Inflating with itemContainer as root attaches the result, so getChildAt(0) below
                // finds it.
                LayoutInflater.from(getContext()).inflate(params.layoutRes, itemContainer);
            }

            if ((params.customizer != null) && (itemContainer.getChildCount() != 0)) {
                params.customizer.onViewReady(itemContainer.getChildAt(0));
            }

            return;
        }

        // params.padding and params.height are dp values, converted once for all rows.
        int padding = dpToPx(getContext(), params.padding);
        int minHeight = dpToPx(getContext(), params.height);

        TextView tv;
        View divider;

        for (int i = 0; i < params.items.length; ++i) {
            tv = new TextView(getContext());
            tv.setText(params.items[i]);
            tv.setTextSize(params.titleSize);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(this);
            // setOnClickListener makes the row clickable, so this later call decides it: with
            // autoDismiss false the row does not respond to touch.
            tv.setClickable(params.autoDismiss);
            tv.setTextColor(params.buttonColor);
            tv.setTag(Integer.valueOf(i));
            tv.setMinHeight(minHeight);

            // A single row rounds only the edges nothing covers: title and buttons both visible
            // give square corners; only the title visible gives rounded bottom corners; only the
            // buttons visible gives rounded top corners; neither gives all four.
            if (params.items.length == 1) {
                if (params.canceledOnTouchOutside && params.showTitle) {
                    tv.setBackgroundDrawable(stateDrawable(getContext(), 0, 0xdddddddd, 0x0));
                } else if (params.canceledOnTouchOutside && !params.showTitle) {
                    tv.setBackgroundDrawable(bottomStateDrawable(getContext(), params.columns, 0xdddddddd, 0x0));
                } else if (!params.canceledOnTouchOutside && params.showTitle) {
                    tv.setBackgroundDrawable(topStateDrawable(getContext(), params.columns, 0xdddddddd, 0x0));
                } else {
                    tv.setBackgroundDrawable(stateDrawable(getContext(), params.columns, 0xdddddddd, 0x0));
                }
            } else {
                // With several rows, the first is top-rounded only when the title container is
                // hidden, the last is bottom-rounded only when the button container is hidden, and
                // middle rows stay square.
                if (i == 0) {
                    if (params.canceledOnTouchOutside) {
                        tv.setBackgroundDrawable(stateDrawable(getContext(), 0, 0xdddddddd, 0x0));
                    } else {
                        tv.setBackgroundDrawable(topStateDrawable(getContext(), params.columns, 0xdddddddd, 0x0));
                    }
                } else if (i == params.items.length - 1) {
                    if (params.showTitle) {
                        tv.setBackgroundDrawable(stateDrawable(getContext(), 0, 0xdddddddd, 0x0));
                    } else {
                        tv.setBackgroundDrawable(bottomStateDrawable(getContext(), params.columns, 0xdddddddd, 0x0));
                    }
                } else {
                    tv.setBackgroundDrawable(stateDrawable(getContext(), 0, 0xdddddddd, 0x0));
                }
            }

            tv.setPadding(padding, 0, padding, 0);
            itemContainer.addView(tv);

            // Dividers go between rows, not after the last one: three items give two dividers,
            // each one pixel tall with side margins of params.textSize dp.
            if (i != params.items.length - 1) {
                divider = new View(getContext());
                divider.setBackgroundColor(params.dividerColor);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMargins(dpToPx(getContext(), params.textSize), 0,
                        dpToPx(getContext(), params.textSize), 0);
                divider.setLayoutParams(layoutParams);

                itemContainer.addView(divider);
            }
        }
    }

    /**
     * The width is params.dimAmount times the screen width, capped at params.gravity dp when that
     * is non-zero; ActionSheetBuilder.setMaxWidth stores into that field. Example: a 1080 px
     * screen, dimAmount 0.8, density 3 and a 280 dp cap give 864 px, which is above 840 px, so 840
     * is used.
     */
    public void applyWindowLayout() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        // This local params shadows the field, which is reached through this.params.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (this.params.dimAmount * getScreenWidth(getContext()));
        if ((this.params.gravity != 0) && (params.width > dpToPx(getContext(), this.params.gravity))) {
            params.width = dpToPx(getContext(), this.params.gravity);
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
        // Touch-outside cancelling is switched on here regardless of params;
        // params.canceledOnTouchOutside only decides whether the title container is visible.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if ((tag != null) && (tag instanceof Integer)) {
            if (((Integer) tag).intValue() == DialogInterface.BUTTON_POSITIVE) {
                if (this.params.positiveListener != null) {
                    this.params.positiveListener.onClick(view);
                }
                // leftListener fires only when custom content was configured and actually added,
                // and it receives the button plus the same first child that customizer saw.
                if ((this.params.leftListener != null) && ((this.params.customView != null) || (this.params.layoutRes != 0))) {
                    if (itemContainer.getChildCount() > 0) {
                        this.params.leftListener.onViewPair(view, itemContainer.getChildAt(0));
                    }
                }
            } else if (((Integer) tag).intValue() != DialogInterface.BUTTON_NEGATIVE) {
                // Only non-negative tags count as item indices, so any other negative tag reaches
                // no listener.
                if ((((Integer) tag).intValue() >= 0) && (this.params.selectListener != null)) {
                    this.params.selectListener.onItemClick(((Integer) tag).intValue());
                }
            } else {
                if (this.params.negativeListener != null) {
                    this.params.negativeListener.onClick(view);
                }
                if ((this.params.rightListener != null) && ((this.params.customView != null) || (this.params.layoutRes != 0))) {
                    if (itemContainer.getChildCount() > 0) {
                        this.params.rightListener.onViewPair(view, itemContainer.getChildAt(0));
                    }
                }
            }
        }
        // Every click dismisses the dialog, including clicks on untagged views, after the matching
        // listeners have run.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        this.applyWindowLayout();
        bindViews();
    }
}
