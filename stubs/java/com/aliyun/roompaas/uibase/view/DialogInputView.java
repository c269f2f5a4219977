/*
 * Stand-in for the Aliyun RoomPaaS UI kit's comment input bar (not served here). The bar shows the
 * subclass's layout; a tap on its responding text view opens a dialog with an edit box and a send
 * button, and a send reports an empty comment, a too long one, or the comment.
 */
package com.aliyun.roompaas.uibase.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public abstract class DialogInputView extends FrameLayout {
    /** Longest comment that is sent. */
    private static final int MAX_LENGTH = 50;

    protected TextView commentInput;
    private Dialog dialog;
    private EditText dialogInput;

    public DialogInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(getDefaultLayoutResId(), this, true);
        commentInput = findViewById(respondingEditTextId());
        if (commentInput != null) {
            commentInput.setText(inputHintInDialog());
            commentInput.setTextColor(ContextCompat.getColor(context, inputEnabledColor()));
            commentInput.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    onRespondingViewClicked();
                    showInputDialog();
                }
            });
        }
    }

    protected abstract int getDefaultLayoutResId();

    protected abstract boolean immersiveInsteadOfShowingStatusBar();

    protected abstract int inputHintInDialog();

    protected abstract int inputDisabledColor();

    protected abstract int inputEnabledColor();

    protected abstract int respondingEditTextId();

    protected abstract void onSendClickContentEmpty();

    protected abstract void onRespondingViewClicked();

    protected abstract void onCommentSubmit(String comment);

    protected abstract void onCommentLenReachLimit(int maxLen);

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (commentInput != null) {
            commentInput.setTextColor(ContextCompat.getColor(getContext(),
                    enabled ? inputEnabledColor() : inputDisabledColor()));
        }
    }

    private void showInputDialog() {
        if (dialog == null) {
            Context context = getContext();
            dialogInput = new EditText(context);
            dialogInput.setHint(inputHintInDialog());
            // one character more than allowed, so that the limit can be reported
            dialogInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH + 1)});
            Button send = new Button(context);
            send.setText(android.R.string.ok);
            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
            LinearLayout layout = new LinearLayout(context);
            layout.addView(dialogInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            layout.addView(send);
            dialog = new Dialog(context);
            dialog.setContentView(layout);
            if (immersiveInsteadOfShowingStatusBar() && dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        dialog.show();
    }

    private void send() {
        String comment = dialogInput.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            onSendClickContentEmpty();
            return;
        }
        if (comment.length() > MAX_LENGTH) {
            onCommentLenReachLimit(MAX_LENGTH);
            return;
        }
        dialogInput.setText("");
        dialog.dismiss();
        onCommentSubmit(comment);
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
