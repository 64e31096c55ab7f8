// Replaces the database client's RepoManager.
package database;

public final class RepoFactory {
    public static DatabaseReference createRepo(String repoInfo, DatabaseConfig config) {
        return new DatabaseReference(repoInfo, config);
    }
}
