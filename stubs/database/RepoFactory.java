// Replaces the database client's RepoManager.
package database;

public final class RepoFactory {
    public static Repo createRepo(String repoInfo, DatabaseConfig config) {
        return new Repo(repoInfo, config);
    }
}
