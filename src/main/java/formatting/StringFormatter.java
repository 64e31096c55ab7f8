/*
 * Joins three strings in order; a null part appears as the text null.
 */
package formatting;

public final class StringFormatter {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
