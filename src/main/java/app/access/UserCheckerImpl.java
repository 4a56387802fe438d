/*
 * Implements the user checks with the application's getProjectIdOrDefault value and a repository's
 * entity version.
 */
package app.access;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;

public class UserCheckerImpl implements UserChecker {

    protected String logTag = "UserCheckerImpl";

    @Override
    public boolean isCurrentUser(String cd) {
        // Throws NullPointerException when cd is null.
        return cd.equals(SolreFenApplication.getInstance().getProjectIdOrDefault());
    }

    @Override
    public int getProjectLimit() {
        return new UserRepositoryKt().getEntityVersion();
    }
}
