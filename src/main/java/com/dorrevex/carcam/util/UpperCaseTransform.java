package com.dorrevex.carcam.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the text of a field upper-cased; the text itself is left as typed.
 */
public class UpperCaseTransform extends ReplacementTransformationMethod {

    /**
     * Only ASCII a to z are mapped. Both arrays must keep the same length and order, because they
     * pair up by position.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
