// Stand-in for com.jungly:gridpasswordview (GridPasswordView): a 6-digit PIN entry drawn as six
// cells with a dot per typed digit; it reports every change and the moment all six are typed.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Here the whole view is one EditText that paints its own cells, unlike the library, whose view is
 * a LinearLayout holding an input field and per-digit text views.
 */
public class GridPasswordView extends EditText {
    /**
     * The length is fixed at six in this stub, while the library reads it from the
     * gpvPasswordLength attribute, which defaults to six.
     */
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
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
                if (listener == null) return;
                listener.onTextChanged(s.toString());
                if (s.length() == LENGTH) listener.onInputFinish(s.toString());
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) LENGTH, h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < LENGTH; i++) canvas.drawRect(i * w, 0, (i + 1) * w - 1, h - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < length(); i++) canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, paint);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        setText("");
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
