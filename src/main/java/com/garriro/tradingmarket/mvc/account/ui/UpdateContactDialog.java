/*
 * Builds a one-field edit dialog from dialog_ui_edit with the given title and hint, prefilled with
 * the current name; the buttons only call back, so the caller decides when to dismiss and reads
 * the value through getEditTextString. The public constructor uses the contact strings, and the
 * protected one lets subclasses pass their own title and hint.
 */
package com.garriro.tradingmarket.mvc.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.garriro.tradingmarket.R;

/**
 * 修改联系地址备注
 * Edits the nickname of a withdrawal address, starting from the current one. onOkClick / onCancelClick; the caller reads
 * getEditTextString() and closes the dialog.
 */
public class UpdateContactDialog extends BaseDialog<UpdateContactDialog> {
    private final String mName;
    private final int mTitle, mHint;
    private EditText mEtInput;
    private OnClickListener mOnClickListener;

    public UpdateContactDialog(Context context, String name) {
        this(context, name, R.string.ui_update_contact_title, R.string.ui_update_contact_hint);
    }

    protected UpdateContactDialog(Context context, String name, int title, int hint) {
        super(context);
        // A null name is stored as "", so neither setText nor getEditTextString ever sees null.
        mName = name == null ? "" : name;
        mTitle = title;
        mHint = hint;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /** The text entered (trimmed). */
    public String getEditTextString() {
        // Before onCreateView has run there is no field yet, so the starting name comes back
        // untrimmed instead.
        return mEtInput == null ? mName : mEtInput.getText().toString().trim();
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_ui_edit, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(mTitle);
        mEtInput = (EditText) view.findViewById(R.id.et_dialog_input);
        mEtInput.setHint(mHint);
        mEtInput.setText(mName);
        // The cursor starts after the prefilled text, so typing appends to the current name.
        mEtInput.setSelection(mEtInput.length());
        view.findViewById(R.id.tv_dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) mOnClickListener.onCancelClick();
            }
        });
        view.findViewById(R.id.tv_dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check happens here; an empty or unchanged entry still reaches onOkClick.
                if (mOnClickListener != null) mOnClickListener.onOkClick();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
    }

    public interface OnClickListener {
        void onOkClick();

        void onCancelClick();
    }
}
