/*
 * Merges two strings by alternating their characters. At class load it builds a shared
 * ReportEncoder, two merged constants and an IndexedTransformer, and each instance keeps a
 * ReportSender.
 */
package crash.report;

import app.dispatch2.Preconditions;

import callbacks.IndexedTransformer;

import encoding.ReportEncoder;

public final class StringInterleaver {

    public static final ReportEncoder ENCODER;
    public static final String MERGED_PRIMARY;
    public static final String MERGED_SECONDARY;

    public static final IndexedTransformer TRANSFORMER;
    public final ReportSender source;

    static {
        ENCODER = new ReportEncoder();
        MERGED_PRIMARY = interleave("", "");
        MERGED_SECONDARY = interleave("", "");
        TRANSFORMER = new IndexedTransformer(15);
    }

    public StringInterleaver(ReportSender reportSender) {
        this.source = reportSender;
    }

    public static String interleave(String str, String str2) {
        // The first string must be as long as the second or exactly one character longer.
        // interleave("ace", "bd") yields "abcde", because the last "e" has no partner.
        if (str.length() - str2.length() >= 0 && str.length() - str2.length() <= 1) {
            StringBuilder sb = new StringBuilder(str2.length() + str.length());
            for (int i = 0; i < str.length(); i++) {
                sb.append(str.charAt(i));
                if (str2.length() > i) {
                    sb.append(str2.charAt(i));
                }
            }
            return sb.toString();
        }
        // Any other pair of lengths goes to Preconditions.fail; null is returned only if that call
        // returns.
        Preconditions.fail("Invalid input received");
        return null;
    }
}
