/*
 * Shows a text-entry window whose post button sends the typed text through C.sendEditText and then
 * closes the activity. A full-screen SoftKeyboardDectectorView is added over the layout and
 * reports keyboard visibility. When the keyboard appears, C.showKeyboard is called. When it hides,
 * the edit is cancelled and the activity finishes. Both exits end in onDestroy, which sends
 * HIDE_INPUT_VIEW.
 */
package com.evbevan.jangki2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evbevan.common.SoftKeyboardDectectorView;

public class EditBoxActivity extends Activity {

	/**
	 * Only the postStory view reacts. It sends the text, then HIDE_KEYBOARD, then finishes; the
	 * leading "" turns the CharSequence into a String.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv_story = findViewById(R.id.editStory);
			if (v.getId() == R.id.postStory) {
				C.sendEditText(""+tv_story.getText());
                C.sendMobNotification( "HIDE_KEYBOARD", "" );
				C.logDebug("Sent Message "+tv_story.getText());
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.input_window);
		findViewById(R.id.postStory).setOnClickListener(mClickListener);
		
		SoftKeyboardDectectorView softKeyboardDectectorView = new SoftKeyboardDectectorView(this);
	    // Added as a second content view that fills the whole window, on top of the input layout.
	    addContentView(softKeyboardDectectorView, new FrameLayout.LayoutParams(
	            FrameLayout.LayoutParams.FILL_PARENT,
	            FrameLayout.LayoutParams.FILL_PARENT));

	    softKeyboardDectectorView
	            .setOnShownKeyboard(new SoftKeyboardDectectorView.OnShownKeyboardListener() {

	                @Override
	                public void onShowSoftKeyboard() {
                        C.showKeyboard();
	                }
	            });
	    
	    softKeyboardDectectorView
        .setOnHiddenKeyboard(new SoftKeyboardDectectorView.OnHiddenKeyboardListener() {
            @Override
            public void onHiddenSoftKeyboard() {
            	// Hiding the keyboard counts as a cancel: CANCEL_KEYBOARD is sent and the window
            	// closes without sending any text.
            	C.sendMobNotification( "CANCEL_KEYBOARD", "" );
            	finish();
            }
        });
		
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether the user posted or cancelled.
        C.sendMobNotification( "HIDE_INPUT_VIEW", "" );
    }

    /**
     * SHOW_FORCED opens the keyboard for the editStory field; hiding uses that field's window
     * token.
     */
    public void showKeyboard( boolean bShow ) {
        C.logDebug( "Show Keyboard" );
        EditText edittext = findViewById(R.id.editStory);

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        if( bShow ) {
            imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
    }
}
