/*
 * Decides which licensed modules are enabled and how many projects the licenses allow. Module
 * codes are read through a license's module entities and cached in two places: per project id in
 * moduleCache, and for the current user in enabledModules, where null means not yet loaded.
 * hasModule checks the project's codes first and then the user's, so either license can enable a
 * feature. A receiver set up in the constructor drops both caches when licenses, modules, packages
 * or the general invalidation action are broadcast.
 */
package app.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.LicenseRepository;
import com.solrefen.solrefen.repository.ktrepositories.ModuleRepository;
import com.solrefen.solrefen.repository.ktrepositories.PackageRepository;
import com.solrefen.solrefen.room.models.licenses.KtLicense;
import com.solrefen.solrefen.room.models.licenses.KtModuleEntity;
import com.solrefen.solrefen.room.models.packages.KtPackage;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CachedModuleChecker implements ModuleChecker {
    /**
     * Maps a project id to the module codes of its license; an empty set is cached when the
     * license lookup fails.
     */
    Map<String, Set<String>> moduleCache = new HashMap<>();
    Set<String> enabledModules;
    protected String logTag = "CachedModuleChecker";

    public CachedModuleChecker() {
        registerReceiver();
    }

    static void onBroadcast(CachedModuleChecker checker) {
        checker.clearCache();
    }

    private void clearCache() {
        // Resetting to null instead of emptying the set makes the next hasModule call reload the
        // user's modules.
        enabledModules = null;
        moduleCache.clear();
    }

    private List<KtModuleEntity> getModuleEntities(String licenseId) {
        return new ModuleRepository().getModulesByLicense(licenseId);
    }

    private Set<String> getLicenseModules(KtLicense license) {
        Set<String> result = new HashSet<>();
        // A null license yields an empty set instead of an error.
        if (license != null) {
            for (KtModuleEntity module : getModuleEntities(license.getId())) {
                result.add(module.getCode());
            }
        }
        return result;
    }

    private List<KtPackage> getPackages(String licenseId) {
        return new PackageRepository().getPackagesByLicense(licenseId);
    }

    private KtLicense getLicense(String projectId) throws EntityException {
        return new LicenseRepository().getLicenseForProject(projectId);
    }

    private KtLicense getUserLicense() throws EntityException {
        // The user id used here is the application's getProjectIdOrDefault value.
        String userId = SolreFenApplication.getInstance().getProjectIdOrDefault();
        return new LicenseRepository().getLicenseForUser(userId);
    }

    private void registerReceiver() {
        BroadcastUtils.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CachedModuleChecker.onBroadcast(CachedModuleChecker.this);
            }
        }, new String[]{"NEW_LICENSE_AVAILABLE", "NEW_MODULE_AVAILABLE", "NEW_PACKAGE_AVAILABLE", BroadcastUtils.ACTION_INVALIDATE_CACHES});
    }

    private void loadProjectModules(String projectId) {
        Set<String> result;
        try {
            KtLicense license = getLicense(projectId);
            result = getLicenseModules(license);
        } catch (EntityException e) {
            // Caching the empty set means a missing license is not looked up again until a
            // broadcast clears the cache.
            result = new HashSet<>();
        }
        moduleCache.put(projectId, result);
    }

    private void loadUserModules() {
        try {
            KtLicense userLicense = getUserLicense();
            enabledModules = getLicenseModules(userLicense);
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            enabledModules = new HashSet<>();
        }
    }

    @Override
    public boolean hasModule(ModuleFeature feature, String projectId) {
        // A null or empty project id skips the project license and checks only the user's.
        if (!TextUtils.isEmpty(projectId)) {
            if (!moduleCache.containsKey(projectId)) loadProjectModules(projectId);

            // A hit on the project license returns at once, without loading the user's modules.
            if (moduleCache.get(projectId).contains(feature.getCode())) return true;
        }

        if (enabledModules == null) loadUserModules();

        return enabledModules.contains(feature.getCode());
    }

    @Override
    public int getMaxProjects(String meetingId) {
        // Takes the largest package count across both licenses. Example: project packages with 3
        // and 5 and a user package with 4 give 5; with no packages the result stays 0.
        int maxNumberOfProjects = 0;
        if (!TextUtils.isEmpty(meetingId)) {
            try {
                KtLicense license = getLicense(meetingId);
                List<KtPackage> packages = getPackages(license.getId());
                for (KtPackage p : packages) {
                    maxNumberOfProjects = Math.max(p.getNbReportValue(), maxNumberOfProjects);
                }
            } catch (EntityException e) {
                // A failed project lookup is logged, and the user license is still consulted.
                ApiLogger.warnReport(getLogTag(), String.format("Could not getLicense from Project %s", meetingId), e, false);
            }
        }
        try {
            KtLicense userLicense = getUserLicense();
            List<KtPackage> packages = getPackages(userLicense.getId());
            for (KtPackage p: packages) {
                maxNumberOfProjects = Math.max(p.getNbReportValue(), maxNumberOfProjects);
            }
        } catch (EntityException e) {
            ApiLogger.error(getLogTag(), "Cannot get max authorized umber of projects: Error while getting UserLicense", e);
        }
        return maxNumberOfProjects;
    }

    public String getLogTag() {
        if (logTag == null) logTag = getClass().getSimpleName();
        return logTag;
    }
}
