/*
 * An EditText that listens to its own text. After each change it puts the clear icon in the right
 * compound-drawable slot only while there is text, shows or hides an optional companion view the
 * same way, and then passes the change to an optional callback. A finger lifted over the icon's
 * area empties the field, and that change runs the same update.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorleno.indon.uangcash.callback.EditableCallback;

/**
 * EditText with a clear icon on the right while it holds text; a tap on the icon empties it.
 */
public class ETextWithDelete extends EditText implements TextWatcher {
    private Drawable clearIcon;
    private ImageView imageView;
    private EditableCallback callback;

    public ETextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sized to the text height so the icon matches one line of text; setCompoundDrawables
        // draws only drawables whose bounds are already set.
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        updateIcons();
    }

    public void setEdtextInpute(EditableCallback callback) {
        this.callback = callback;
    }

    /**
     * The given view (e.g. the password eye) is shown only while there is text.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
        updateIcons();
    }

    private void updateIcons() {
        boolean hasText = length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept as they are; only the right one changes.
        setCompoundDrawables(d[0], d[1], hasText ? clearIcon : null, d[3]);
        if (imageView != null) {
            // INVISIBLE rather than GONE, so the companion view keeps its space and the row does
            // not shift.
            imageView.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon-wide strip inside the right padding: with width 300, right
        // padding 10 and icon width 40, a lift at x >= 250 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateIcons();
        if (callback != null) {
            callback.afterTextChanged(s);
        }
    }
}
