// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// serves: the user's grants. requestPermissions opens Samsung Health's permission screen, answered
// by the run (-Dshealth=grant grants what the app asks; any other answer, or none, declines it);
// Samsung Health keeps the answer for the app's run (its application: each test's app starts with
// no grant), and isPermissionAcquired answers from it.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public class HealthPermissionManager {

    /** Each app's answers, by its application context. */
    private static final Map<Context, Map<PermissionKey, Boolean>> GRANTED = new WeakHashMap<>();

    public enum PermissionType { READ, WRITE }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PermissionKey && ((PermissionKey) o).dataType.equals(dataType)
                    && ((PermissionKey) o).permissionType == permissionType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(dataType, permissionType);
        }
    }

    /** The answer of the permission screen: each key asked, granted or not. */
    public static class PermissionResult extends HealthResultHolder.BaseResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            super(STATUS_SUCCESSFUL, resultMap.size());
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    private final Context app;

    public HealthPermissionManager(HealthDataStore store) {
        app = store.context;
    }

    /**
     * Ignores the activity and whether the store is connected, and holds the answer before
     * returning; Samsung's manager shows its screen in that activity and gives the result once the
     * user answers.
     */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        boolean grant = "grant".equals(System.getProperty("shealth"));
        Map<PermissionKey, Boolean> answer = new HashMap<>();
        synchronized (GRANTED) {
            for (PermissionKey key : keys) {
                GRANTED.computeIfAbsent(app, a -> new HashMap<>()).put(key, grant);
                answer.put(key, grant);
            }
        }
        PermissionResult result = new PermissionResult(answer);
        return () -> result;
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        Map<PermissionKey, Boolean> result = new HashMap<>();
        synchronized (GRANTED) {
            for (PermissionKey key : keys) {
                result.put(key, GRANTED.getOrDefault(app, Map.of()).getOrDefault(key, false));
            }
        }
        return result;
    }
}
