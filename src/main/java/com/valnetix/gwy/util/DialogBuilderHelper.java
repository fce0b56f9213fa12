/*
 * Builds dialogs in code. Builder collects a title, icon, message, body view, style, cancelability
 * and up to two button texts with their listeners. create lays these out top to bottom in a
 * vertical LinearLayout. Each button is wrapped so a press runs the caller's listener, through
 * DialogClickListener or NegativeClickListener, and then dismisses the dialog. Setters return the
 * builder so calls chain, and the int overloads resolve the string resource when they are called.
 */
package com.valnetix.gwy.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialog: a title with icon, a message or a body view, and a row of buttons. Style 1
 * shows the body only, with no buttons.
 */
public class DialogBuilderHelper extends Dialog {

	public DialogBuilderHelper(Context context) {
		super(context);
	}

	public static class Builder {

		private final Context context;
		private int icon;
		private String title;
		private String message;
		private View contentView;
		private int style;
		/**
		 * Dialogs close on Back unless setCancelable(false) is called.
		 */
		private boolean cancelable = true;
		private String positiveButtonText;
		private String negativeButtonText;
		DialogInterface.OnClickListener positiveButtonListener;
		DialogInterface.OnClickListener negativeButtonListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setIcon(int icon) {
			this.icon = icon;
			return this;
		}

		public Builder setTitle(int title) {
			return setTitle(context.getString(title));
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(context.getString(message));
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setContentView(View view) {
			return setView(view);
		}

		public Builder setStyle(int style) {
			this.style = style;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonListener = listener;
			return this;
		}

		public DialogBuilderHelper create() {
			DialogBuilderHelper dialog = new DialogBuilderHelper(context);
			// Android requires requestWindowFeature before setContentView. It drops the platform
			// title bar, because the title is drawn inside the layout instead.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Padding is given in raw pixels, so it looks smaller on dense screens.
			layout.setPadding(20, 20, 20, 20);
			TextView titleView = new TextView(context);
			// The title row is always added, even when no title was set.
			titleView.setText(title);
			titleView.setTextSize(20);
			// An icon of 0 leaves the title without an image.
			titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			titleView.setCompoundDrawablePadding(10);
			layout.addView(titleView);
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setPadding(0, 20, 0, 20);
				layout.addView(messageView);
			}
			if (contentView != null) {
				layout.addView(contentView);
			}
			// Any style other than 1, including the default 0, gets the button row.
			if (style != 1) {
				LinearLayout buttonRow = new LinearLayout(context);
				if (positiveButtonText != null) {
					// A button appears only once its text is set. The positive one is added first,
					// so it comes first in the row.
					addButton(buttonRow, positiveButtonText, new DialogClickListener(this, dialog), dialog);
				}
				if (negativeButtonText != null) {
					addButton(buttonRow, negativeButtonText, new NegativeClickListener(this, dialog), dialog);
				}
				layout.addView(buttonRow);
			}
			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			return dialog;
		}

		private void addButton(LinearLayout row, String text, View.OnClickListener click, DialogBuilderHelper dialog) {
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new ButtonClickListener(click, dialog));
			// Width 0 with weight 1 makes the buttons share the row equally: two buttons get half
			// each, and a single button gets all of it.
			row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * Reports a click on the negative button (-2) to the builder's listener.
	 */
	static class NegativeClickListener implements View.OnClickListener {
		final Builder builder;
		private final DialogBuilderHelper dialog;

		NegativeClickListener(Builder builder, DialogBuilderHelper dialog) {
			this.builder = builder;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// BUTTON_NEGATIVE is DialogInterface's constant, inherited through Dialog.
			builder.negativeButtonListener.onClick(dialog, BUTTON_NEGATIVE);
		}
	}

	/**
	 * Runs a button's listener, then dismisses the dialog, as AlertDialog does.
	 */
	static class ButtonClickListener implements View.OnClickListener {
		final View.OnClickListener click;
		private final DialogBuilderHelper dialog;

		ButtonClickListener(View.OnClickListener click, DialogBuilderHelper dialog) {
			this.click = click;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			click.onClick(v);
			// Dismissing after the listener means the listener still runs while the dialog is
			// showing.
			dialog.dismiss();
		}
	}
}
