package com.tellavo.oa.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money and number helpers. add/subtract/multiply/divide take any numbers (primitives, or a
 * BigDecimal from an earlier call) and work in BigDecimal over their decimal texts, so 0.1 + 0.2
 * gives exactly 0.3.
 */
public class NumberUtils {

    /**
     * Scale used by the two-argument divide.
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * Formats with a DecimalFormat pattern, e.g. numberFormat("0.00", 1.5) gives "1.50" and
     * numberFormat("0.#", 2.0) gives "2". Any number may be given (primitives or a BigDecimal);
     * null counts as 0.
     */
    public static String numberFormat(String pattern, Number value) {
        // The value reaches DecimalFormat as an exact BigDecimal and is rounded half-even. For
        // example, numberFormat("0.0", 0.25) gives "0.2".
        return new DecimalFormat(pattern).format(toDecimal(value));
    }

    /**
     * Amount with two decimals; from 10000 up (in absolute size) in units of ten thousand with a
     * "w" suffix. The integer part gets bigSp and the rest (decimals and suffix) smallSp, e.g.
     * 123456 gives "12.35w" with "12" large.
     */
    public static CharSequence getFormatW2(double value, int bigSp, int smallSp) {
        // abs lets negatives switch too, e.g. -12000 gives "-1.20w".
        boolean isW = Math.abs(value) >= 10000;
        if (isW) {
            value = divide(value, 10000).doubleValue();
        }
        String text = new DecimalFormat("0.00").format(value) + (isW ? "w" : "");
        // "0.00" always ends in a point and two digits, plus "w" when switched. For example,
        // "12.35w" has length 6 and end 2, so only "12" is large.
        int end = text.length() - (isW ? 4 : 3);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan((int) DisplayUtil.sp2px(bigSp)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan((int) DisplayUtil.sp2px(smallSp)), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Axis label: up to two decimals; from 10000 up in units of ten thousand with a "w" suffix,
     * e.g. 25000 gives "2.5w" and 800 gives "800".
     */
    public static String getFormatW(float value) {
        if (Math.abs(value) >= 10000) {
            // Negatives switch too, e.g. -25000 gives "-2.5w".
            return numberFormat("0.##", divide(value, 10000).doubleValue()) + "w";
        }
        return numberFormat("0.##", value);
    }

    /**
     * Cleans a typed amount: only digits and one decimal point, no leading zeros, at most two
     * decimals; a leading point becomes "0.". The result always parses as a double.
     */
    public static String checkInput(String input) {
        StringBuilder sb = new StringBuilder();
        boolean hasPoint = false;
        int decimals = 0;
        for (char c : input.toCharArray()) {
            if (c == '.') {
                if (hasPoint) continue;
                hasPoint = true;
                // ".5" becomes "0.5".
                if (sb.length() == 0) sb.append('0');
                sb.append(c);
            } else if (c >= '0' && c <= '9') {
                if (hasPoint) {
                    // Extra decimals are dropped, not rounded: "1.239" becomes "1.23".
                    if (decimals >= 2) continue;
                    decimals++;
                } else if (sb.length() == 1 && sb.charAt(0) == '0') {
                    // "05" becomes "5"
                    sb.setLength(0);
                }
                sb.append(c);
            }
        }
        // Input with no digits or point gives "0". A trailing point, as in "5.", is kept and still
        // parses.
        if (sb.length() == 0) {
            return "0";
        }
        return sb.toString();
    }

    /**
     * The exact sum, e.g. 0.1 + 0.2 is 0.3.
     */
    public static BigDecimal add(Number a, Number b) {
        return toDecimal(a).add(toDecimal(b));
    }

    public static BigDecimal subtract(Number a, Number b) {
        return toDecimal(a).subtract(toDecimal(b));
    }

    public static BigDecimal multiply(Number a, Number b) {
        // The scale is the sum of both scales, e.g. 0.1 × 0.2 = 0.02.
        return toDecimal(a).multiply(toDecimal(b));
    }

    /**
     * a / b rounded half-up to 10 decimals; 0 when b is 0.
     */
    public static BigDecimal divide(Number a, Number b) {
        return divide(a, b, DEF_DIV_SCALE);
    }

    /**
     * a / b rounded half-up to the given number of decimals; 0 when b is 0 (an empty statistic).
     */
    public static BigDecimal divide(Number a, Number b, int scale) {
        BigDecimal divisor = toDecimal(b);
        // signum treats 0.00 as zero too. equals(BigDecimal.ZERO) would not, because it compares
        // scale.
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // For example, 2/3 at scale 2 gives 0.67, and 1/8 gives 0.13, since 0.125 rounds up.
        return toDecimal(a).divide(divisor, scale, RoundingMode.HALF_UP);
    }

    /**
     * The number's decimal text as a BigDecimal (a double 0.1 stays 0.1); null, NaN and infinity
     * count as 0.
     */
    private static BigDecimal toDecimal(Number n) {
        // A BigDecimal is never NaN or infinite, so the checks only catch doubles and floats.
        if (n == null || Double.isNaN(n.doubleValue()) || Double.isInfinite(n.doubleValue())) {
            return BigDecimal.ZERO;
        }
        if (n instanceof BigDecimal) {
            return (BigDecimal) n;
        }
        // toString gives the shortest decimal text, so 0.1 and 0.1f both become 0.1, and "1.0E10"
        // parses too. new BigDecimal(0.1) would keep the binary error.
        return new BigDecimal(n.toString());
    }
}
