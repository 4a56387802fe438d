/*
 * Base access policy for viewing contact statistics, built on PermissionGuard's module and
 * permission checkers plus a user checker. It overrides checkPointAccess so the user checker
 * decides whether the given id is the current user. Subclasses make the final decision through
 * canViewStats.
 */
package contact.stats;

import app.access.ModuleChecker;
import app.access.PermissionChecker;
import app.access.PermissionGuard;
import app.access.UserChecker;

public abstract class ContactStatsPolicy
        extends PermissionGuard
{

        private UserChecker checker2;

        public ContactStatsPolicy(
                ModuleChecker moduleChecker,
                PermissionChecker permissionChecker,
                UserChecker checker2
                  ) {
                super(moduleChecker, permissionChecker);
                this.checker2 = checker2;

        }

        @Override
        protected  boolean checkPointAccess(String _current) {
                return this.checker2.isCurrentUser(_current);
        }
        public abstract boolean canViewStats(String _viewerOrgId, String target);

        public enum Permission {
                VIEW_CONTACT_STATS
        }
}
