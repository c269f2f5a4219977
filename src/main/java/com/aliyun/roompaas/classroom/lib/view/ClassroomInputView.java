/*
 * Specializes the dialog-based comment input for the classroom. It supplies the layout, the hint
 * string, the hint colors for the enabled and disabled states and the id of the edit text the base
 * class responds to. It keeps the status bar visible instead of going immersive. Each of the base
 * class's four input events is forwarded to an optional InterCallback.
 */
package com.aliyun.roompaas.classroom.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.uibase.view.DialogInputView;

public class ClassroomInputView extends DialogInputView {

    /**
     * Nullable listener; each forwarding method checks it, so events before setInterCallback or
     * after destroy are silently dropped.
     */
    private InterCallback interCallback;

    public ClassroomInputView(@NonNull Context context) {
        this(context, null);
    }

    public ClassroomInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassroomInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    protected int getDefaultLayoutResId() {
        return R.layout.icr_default_input;
    }

    @Override
    protected boolean immersiveInsteadOfShowingStatusBar() {
        return false;
    }

    @Override
    protected int inputHintInDialog() {
        return R.string.icr_class_comment_input_hint;
    }

    @Override
    protected int inputDisabledColor() {
        return R.color.icr_comment_input_hint_disabled;
    }

    @Override
    protected int inputEnabledColor() {
        return R.color.icr_comment_input_hint_enabled;
    }

    @Override
    protected int respondingEditTextId() {
        return R.id.inputTV;
    }

    @Override
    protected void onSendClickContentEmpty() {
        if (interCallback != null) {
            interCallback.onSendClickContentEmpty();
        }
    }

    @Override
    protected void onRespondingViewClicked() {
        if (interCallback != null) {
            interCallback.onRespondingViewClicked();
        }
    }

    @Override
    protected void onCommentSubmit(String comment) {
        if (interCallback != null) {
            interCallback.onCommentSubmit(comment);
        }
    }

    @Override
    protected void onCommentLenReachLimit(int maxLen) {
        if (interCallback != null) {
            interCallback.onCommentLenReachLimit(maxLen);
        }
    }

    public void setInterCallback(InterCallback interCallback) {
        this.interCallback = interCallback;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after the base teardown so the view stops holding the listener and no later
        // event reaches it.
        this.interCallback = null;
    }

    /**
     * commentInput is inherited; true shows the all-muted hint, false restores the normal hint
     * that inputHintInDialog also supplies.
     */
    public void updateInputHintForAllMuted(boolean isAllMuted) {
        commentInput.setText(isAllMuted ? R.string.icr_class_comment_input_hint_for_all_muted
                : R.string.icr_class_comment_input_hint);
    }

    /**
     * Receiver for the four events the base input view raises; onCommentLenReachLimit passes the
     * maximum length that was hit.
     */
    public interface InterCallback {

        void onSendClickContentEmpty();

        void onRespondingViewClicked();

        void onCommentSubmit(String comment);

        void onCommentLenReachLimit(int maxLen);

    }

}
