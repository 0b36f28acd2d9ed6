// Stand-in for the pin-edittext-field library's PinField, which no registry here serves: an
// EditText for a 5-digit code that hands the code to its listener once all digits are typed.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinField extends EditText {
    private static final int LENGTH = 5;
    private OnTextCompleteListener listener;

    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == LENGTH) {
                    listener.onTextComplete(s.toString());
                }
            }
        });
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        this.listener = listener;
    }
}
