// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: the data types and access the app asks for, as a sign-in extension.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<Scope> scopes;

    private FitnessOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(scopes);
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder addDataType(DataType dataType, int access) {
            // Makes a scope from the type's own name, while Google grants scopes per category of
            // types, so the scopes differ.
            scopes.add(new Scope("https://www.googleapis.com/auth/fitness." + dataType.getName() + (access == ACCESS_WRITE ? ".write" : ".read")));
            return this;
        }

        public Builder accessActivitySessions(int access) {
            scopes.add(new Scope("https://www.googleapis.com/auth/fitness.activity" + (access == ACCESS_WRITE ? ".write" : ".read")));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
