package app.login;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps characters outside the Basic Multilingual Plane (emoji and other surrogate pairs) out of
 * the nickname; everything else is typed as is. The length limit is a separate filter.
 */
final class NicknameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null accepts the input unchanged.
        return kept;
    }
}
