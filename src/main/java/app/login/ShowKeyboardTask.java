/*
 * Prefills and focuses the email field on the calling thread, waits about half a second on a
 * background thread, then toggles the soft keyboard. execute() runs onPreExecute immediately, so
 * the field already holds fragment.username and the next button state is set before the delay
 * starts.
 */
package app.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask extends AsyncTask<Void, Void, Void> {

    private FindPwdCheckFragment2 fragment;

    ShowKeyboardTask(FindPwdCheckFragment2 fragment) {
        this.fragment = fragment;
    }

    protected void onPreExecute(){
        super.onPreExecute();

        fragment.emailInput.focused = true;
        fragment.emailInput.setFocusable(true);
        fragment.emailInput.requestFocus();
        fragment.emailInput.setText(fragment.username);
        // Puts the cursor after the prefilled text.
        fragment.emailInput.setSelection(fragment.emailInput.getText().length());
        // Next is enabled only when a username was prefilled; null counts as empty.
        if(TextUtils.isEmpty(fragment.username)) {
            fragment.nextButton.setEnabled(false);
        } else {
            fragment.nextButton.setEnabled(true);
        }

    }


    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        InputMethodManager imm = (InputMethodManager) fragment.emailInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it opens the keyboard only if it
        // is hidden at this moment.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
