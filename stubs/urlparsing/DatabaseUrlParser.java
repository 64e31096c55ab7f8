// Replaces the database client's URL utilities.
package urlparsing;

import android.net.Uri;

import database.Path;

public final class DatabaseUrlParser {
    public static DatabaseUrlParts parseUrl(String url) {
        Uri uri = Uri.parse(url);
        // This drops the port, unlike the client's parser.
        return new DatabaseUrlParts(uri.getScheme() + "://" + uri.getHost(), new Path(uri.getPath()));
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new AssertionError("hardAssert failed");
        }
    }
}
