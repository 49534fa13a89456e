package com.evbevan.common;

import android.content.Context;
import android.view.View;

/**
 * Laid over a window that resizes for the soft keyboard: shrinking by a keyboard's height means
 * the keyboard came up, growing back by as much means it went away.
 */
public class SoftKeyboardDectectorView extends View {
    /** The least height change, in dp, taken for a keyboard. */
    static final int KEYBOARD_MIN_DP = 100;

    public interface OnShownKeyboardListener {
        void onShowSoftKeyboard();
    }

    public interface OnHiddenKeyboardListener {
        void onHiddenSoftKeyboard();
    }

    private OnShownKeyboardListener onShownKeyboard;
    private OnHiddenKeyboardListener onHiddenKeyboard;

    public SoftKeyboardDectectorView(Context context) {
        super(context);
    }

    public void setOnShownKeyboard(OnShownKeyboardListener listener) {
        onShownKeyboard = listener;
    }

    public void setOnHiddenKeyboard(OnHiddenKeyboardListener listener) {
        onHiddenKeyboard = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float keyboard = KEYBOARD_MIN_DP * getResources().getDisplayMetrics().density;
        if (oldh == 0) {
            return;
        }
        if (oldh - h > keyboard && onShownKeyboard != null) {
            onShownKeyboard.onShowSoftKeyboard();
        } else if (h - oldh > keyboard && onHiddenKeyboard != null) {
            onHiddenKeyboard.onHiddenSoftKeyboard();
        }
    }
}
