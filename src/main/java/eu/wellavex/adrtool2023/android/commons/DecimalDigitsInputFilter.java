/*
 * Restricts text input to a decimal number with a limited count of digits before and after the
 * point, by checking what the field would contain after each edit.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
        // With (3, 2) the pattern accepts "", "123", "12." and "12.34" but rejects "1234" and
        // "1.234".
        mPattern = Pattern.compile(
                String.format("[0-9]{0,%d}(\\.[0-9]{0,%d})?", digitsBeforeZero, digitsAfterZero));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultString = createResultString(source, start, end, dest, dstart, dend);
        Matcher matcher = mPattern.matcher(resultString);
        // Returning "" drops the typed text, while returning null keeps the edit as typed.
        if(!matcher.matches()){
            return "";
        }
        return null;
    }

    private String createResultString(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceString = source.toString();
        String destString = dest.toString();
        // Splices source[start,end) into dest in place of dest[dstart,dend).
        return destString.substring(0, dstart)
                + sourceString.substring(start, end)
                + destString.substring(dend);
    }
}
