/*
 * Appends two strings to the caller's builder and returns its whole text.
 */
package strings;

public final class StringUtils {
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
