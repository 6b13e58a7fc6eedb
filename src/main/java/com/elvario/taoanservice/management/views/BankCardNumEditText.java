package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Card number field that shows its text in groups of four as it is typed ("6222 0212 3456") and
 * hands back the number without the spaces. Masked numbers ("************1234") group the same way.
 */
public class BankCardNumEditText extends AppCompatEditText {

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped, then one is added after each full group of four that is not
                // at the end: "1234567890" gives "1234 5678 90", and "12345678" gives no trailing
                // space.
                String grouped = s.toString().replace(" ", "").replaceAll("(.{4})(?=.)", "$1 ");
                // setText, not s.replace: a number input type filters spaces out of edits. The
                // second pass finds the text already grouped and stops.
                if (!grouped.equals(s.toString())) {
                    setText(grouped);
                    // The caret is always put at the end, so after an edit in the middle it jumps
                    // to the end.
                    setSelection(grouped.length());
                }
            }
        });
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }
}
