/*
 * Builds a dialog in code with no title bar: a padded message on top and a row of two buttons that
 * share the width equally. Callers fill in the text and click handlers through the three setters
 * before showing it.
 */
package cc.thedream;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The game's two-button dialog: a message above a left and a right button, built in code.
 */
public class DreamAlertDialog extends Dialog {

	private TextView mMessage;
	private Button mLeftButton;
	private Button mRightButton;

	public DreamAlertDialog(Context context) {
		super(context);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMessage = new TextView(context);
		mMessage.setPadding(48, 48, 48, 48);
		mLeftButton = new Button(context);
		mRightButton = new Button(context);

		LinearLayout buttons = new LinearLayout(context);
		// Width 0 with weight 1 on both buttons gives each one half of the row, whatever its text.
		buttons.addView(mLeftButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mRightButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(mMessage);
		root.addView(buttons);
		setContentView(root);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}

	public void setLeftButton(String text, View.OnClickListener listener) {
		mLeftButton.setText(text);
		// Clicking does not dismiss the dialog by itself; the listener has to do that.
		mLeftButton.setOnClickListener(listener);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		mRightButton.setText(text);
		mRightButton.setOnClickListener(listener);
	}
}
