/*
 * Builds its views in code in build(); the setters and show() then use those views and the Dialog,
 * so build() must come first. Each setter returns this, so the calls can be chained. The title
 * shows from the start; the message, edit box and buttons stay hidden until a setter shows them.
 * Each button closes the dialog. A TextInputCallback given to the constructor gets the typed text
 * on the positive button, and that button's listener is not called.
 */
package com.teltelix.cardv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog built in chained calls: build(), then title, message, optional edit box and two
 * buttons. Every button closes the dialog before its listener runs.
 */
public class CustomerDialog {

    /**
     * Receives the edit box text when the positive button is pressed.
     */
    public interface TextInputCallback {
        void onInput(String text);
    }

    public interface OnClickPositiveListener extends View.OnClickListener {
        void onPositiveButtonClicked();

        /**
         * This default body lets a lambda for onPositiveButtonClicked be passed as a
         * View.OnClickListener, so setButton's View branch calls it.
         */
        default void onClick(View v) {
            onPositiveButtonClicked();
        }
    }

    public interface OnClickNegativeListener extends View.OnClickListener {
        void onNegativeButtonClicked();

        default void onClick(View v) {
            onNegativeButtonClicked();
        }
    }

    private final Context context;
    private final TextInputCallback inputCallback;
    /**
     * Null until build(), so isShowing guards it.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private EditText editText;
    private Button positiveButton;
    private Button negativeButton;

    public CustomerDialog(Context context) {
        this(context, null);
    }

    public CustomerDialog(Context context, TextInputCallback inputCallback) {
        this.context = context;
        this.inputCallback = inputCallback;
    }

    public CustomerDialog build() {
        // 16 dp of padding in pixels, used around the content and above and below the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        messageView.setVisibility(View.GONE);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        // The negative button is added first, so it sits on the left.
        negativeButton = addButton(buttons);
        positiveButton = addButton(buttons);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(editText);
        root.addView(buttons);
        dialog = new Dialog(context);
        // Android needs window features requested before content is set, so this comes before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    /**
     * Same as build().
     */
    public CustomerDialog builder() {
        return build();
    }

    private Button addButton(LinearLayout parent) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        // Zero width with weight 1 makes visible buttons share the row equally; a GONE button
        // takes no space, so one shown button fills the row.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public CustomerDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CustomerDialog setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Same as setMessage.
     */
    public CustomerDialog setMsg(String message) {
        return setMessage(message);
    }

    public CustomerDialog setCancelable(boolean cancelable) {
        // false stops the back key from closing the dialog.
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomerDialog setEditable(boolean editable) {
        editText.setVisibility(editable ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shows the edit box filled with text.
     */
    public CustomerDialog setInputText(String text) {
        // Filling the box also makes it visible, so no separate setEditable(true) is needed.
        editText.setText(text);
        return setEditable(true);
    }

    /**
     * Same as setInputText.
     */
    public CustomerDialog setEditText(String text) {
        return setInputText(text);
    }

    public CustomerDialog setTextWatcher(TextWatcher watcher) {
        // Watchers add up: each call keeps the ones set before.
        editText.addTextChangedListener(watcher);
        return this;
    }

    /**
     * Same as setTextWatcher.
     */
    public CustomerDialog addTextWatcher(TextWatcher watcher) {
        return setTextWatcher(watcher);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * listener may be a View.OnClickListener (also OnClickPositiveListener), a
     * DialogInterface.OnClickListener or null. A TextInputCallback, when given, gets the edit text in
     * its place, so the input is confirmed once.
     */
    public CustomerDialog setPositiveButton(String text, Object listener) {
        setButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    /**
     * listener as in setPositiveButton (View.OnClickListener covers OnClickNegativeListener).
     */
    public CustomerDialog setNegativeButton(String text, Object listener) {
        setButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    private void setButton(Button button, String text, final Object listener, final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before any listener runs, so a listener may open another
                // dialog.
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE && inputCallback != null) {
                    // The negative button never reaches this branch, so its listener runs even
                    // when an input callback is set.
                    inputCallback.onInput(editText.getText().toString());
                } else if (listener instanceof View.OnClickListener) {
                    ((View.OnClickListener) listener).onClick(v);
                } else if (listener instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) listener).onClick(dialog, which);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
