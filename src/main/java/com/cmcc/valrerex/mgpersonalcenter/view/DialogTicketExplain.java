/*
 * Builds a themed, title-less dialog that shows three fixed HTML-formatted explanation texts from
 * app string resources and hides a fourth text slot. The nested Builder gathers texts and
 * listeners through chained setters. create() then inflates the layout and wires the confirm
 * button only when both a positive text and a positive listener were set. It returns a new dialog
 * on each call. A tap on that button is reported to UEMAgent and then passed to the listener as
 * BUTTON_POSITIVE; the dialog is not dismissed here, so closing it is left to the listener.
 */
package com.cmcc.valrerex.mgpersonalcenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class DialogTicketExplain extends Dialog {
	public DialogTicketExplain(Context context) {
		super(context);
	}

	public DialogTicketExplain(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Setter values sit in these fields until create() reads them, so every setter must be called
	 * before create().
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private DialogInterface.OnClickListener  positiveButtonClickListener;
		private DialogInterface.OnClickListener  negativeButtonClickListener;
	
		/**
		 * The context serves the int-resource setters and also becomes the context of the dialog
		 * that create() builds.
		 */
		public Builder(Context context){
			this.context = context;
		}
		/**
		 * set dialog's content
		 * @param message
		 * @return		Builder
		 */
		public Builder setMessage(String message){
			this.message = message;
			return this;
		}
		
		public Builder setMessage(int message){
			// The resource must hold unstyled text: getText returns a styled CharSequence for
			// strings with markup, and that would not cast to String.
			this.message = (String) context.getText(message);
			return this;
		}
	
		public Builder setTitle(int title){
			this.title = (String) context.getText(title);
			return this;
		}
		
		/**
		 * set dialog's title
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		
		public Builder setContentView(View view){
			this.contentView = view;
			return this;
		}
		
		/**
		 * set positive button style
		 * @param positive	text to show
		 * @param positiveButtonClickListener
		 * @return
		 */
		public Builder setPositiveButton(int positive,final DialogInterface.OnClickListener  positiveButtonClickListener){
			// Needs the same plain-text resource as setMessage(int); the listener is wired in
			// create() only if this text is non-null as well.
			this.positiveButtonText = (String) context.getText(positive);
			this.positiveButtonClickListener = positiveButtonClickListener;
			return this;
		}
		
		/**
		 * set positive button style
		 * @param positive_text
		 * @param positiveButtonClickListener
		 * @return
		 */
		public Builder setPositiveButton(String positive_text,DialogInterface.OnClickListener  positiveButtonClickListener){
			// A null text or a null listener leaves the confirm button with no click handler after
			// create().
			this.positiveButtonText = positive_text;
			this.positiveButtonClickListener = positiveButtonClickListener;
			return this;
		}
		
		/**
		 * set negative button style
		 * @param negative
		 * @param negativeButtonClickListener
		 * @return
		 */
		public Builder setNegativeButton(int negative,DialogInterface.OnClickListener  negativeButtonClickListener){
			// Needs the same plain-text resource as setMessage(int).
			this.negativeButtonText = (String) context.getText(negative);
			this.negativeButtonClickListener = negativeButtonClickListener;
			return this;
		}
		
		/**
		 * set negative button style
		 * @param negative_text
		 * @param negativeButtonClickListener
		 * @return
		 */
		public Builder setNegativeButton(String negative_text,DialogInterface.OnClickListener  negativeButtonClickListener){
			this.negativeButtonText = negative_text;
			this.negativeButtonClickListener = negativeButtonClickListener;
			return this;
		}
		
		/**
		 * Each call inflates a fresh layout and makes a new dialog, so one Builder can produce
		 * several independent dialogs.
		 */
		public DialogTicketExplain create(){
			// get LayoutInflater
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// create the themed dialog and inflate its layout
			final DialogTicketExplain dialog = new DialogTicketExplain(context,R.style.DialogTheme);
			// The null parent drops the XML root's layout params; the size comes from the params
			// passed to addContentView below.
			View layout = inflater.inflate(R.layout.dialog_movie_ticket_explain, null);
			// Window features must be requested before any content is added, or Android throws, so
			// this call has to stay ahead of addContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// add custom view to dialog
			dialog.addContentView(layout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// set positive button event
			if (positiveButtonText != null && positiveButtonClickListener != null){
                // The button exists in the layout either way; outside this branch it simply has no
                // click handler.
                Button i_know = (Button) layout.findViewById(R.id.bt_i_know);
                i_know.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // The dialog built in this call is passed as the DialogInterface, so the
                        // listener can dismiss it.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
			}
			// These ids must exist in dialog_movie_ticket_explain; findViewById returns null
			// otherwise, and the setText calls below would throw.
			TextView explainData0 = (TextView) layout.findViewById(R.id.ticket_explain_data_0);
			TextView explainData1 = (TextView) layout.findViewById(R.id.ticket_explain_data_1);
			TextView explainData2 = (TextView) layout.findViewById(R.id.ticket_explain_data_2);
			TextView explainData3 = (TextView) layout.findViewById(R.id.ticket_explain_data_3);
			// Html.fromHtml turns the tags in each string into styled spans. The strings are
			// resolved through the global application object rather than the builder's context.
			explainData0.setText(Html.fromHtml(ApplicationContext.application.getString(R.string.mgpersonal_ticket_explain_txt_1)));
			explainData1.setText(Html.fromHtml(ApplicationContext.application.getString(R.string.mgpersonal_ticket_explain_txt_2)));
			explainData2.setText(Html.fromHtml(ApplicationContext.application.getString(R.string.mgpersonal_ticket_explain_txt_3)));
			// INVISIBLE hides the fourth slot but keeps its space in the layout, unlike GONE.
			explainData3.setVisibility(View.INVISIBLE);
			dialog.setContentView(layout);
			
			return dialog;	
		}
	}
}
