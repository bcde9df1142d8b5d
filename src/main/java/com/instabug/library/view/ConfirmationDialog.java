/*
 * Shows a message with yes and no buttons and hands a confirmation back to the caller. initViews
 * looks up the views by id, colours both buttons with the primary colour from SettingsFacade and
 * routes their clicks to onClick. The message lives in a field, so it can be set before the views
 * exist and is written into the saved state under "message" to survive recreation. Yes calls the
 * listener but does not dismiss the dialog here, while no only dismisses it.
 */
package com.instabug.library.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.instabug.library.R;

import dialogs.BaseDialogFragment;
import app.settings.SettingsFacade;

public class ConfirmationDialog extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    TextView messageView;
    @Nullable
    TextView yesButton;
    @Nullable
    TextView noButton;
    @Nullable
    private ConfirmationListener listener;
    @Nullable
    String message;

    @Override
    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    protected void initViews(View view, Bundle savedInstanceState) {
        messageView = view.findViewById(R.id.tvMessage);
        yesButton = view.findViewById(R.id.btnYes);
        noButton = view.findViewById(R.id.btnNo);

        if (yesButton != null) {
            yesButton.setTextColor(SettingsFacade.getInstance().getPrimaryColor());
            yesButton.setOnClickListener(this);
        }

        if (noButton != null) {
            noButton.setTextColor(SettingsFacade.getInstance().getPrimaryColor());
            noButton.setOnClickListener(this);
        }

        if (savedInstanceState != null) {
            // The current field is the default, so a bundle without the key keeps whatever
            // setMessage stored earlier.
            message = savedInstanceState.getString("message", message);
        }

        if (messageView != null) {
            // If no message was ever set, this sets null text.
            messageView.setText(message);
        }
    }

    public void setMessage(String message) {
        // Before initViews runs the views are still null, so only the field is updated and
        // initViews applies it later.
        if (messageView != null) {
            messageView.setText(message);
        }

        this.message = message;
    }

    @Override
    public void onClick(View v) {

        int eId = v.getId();

        if (eId == R.id.btnYes) {
            // With no listener set, tapping yes does nothing and the dialog stays open.
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (eId == R.id.btnNo) {
            dismiss();
        }
    }

    @Override
    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This must match the key that initViews reads back.
        outState.putString("message", message);
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_alert_dialog;
    }

    public void setListener(@Nullable ConfirmationListener listener) {
        this.listener = listener;
    }

    public interface ConfirmationListener {
        void onConfirm();
    }
}
