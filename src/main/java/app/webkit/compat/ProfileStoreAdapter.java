/*
 * Adapts a boundary profile store to the ProfileStore interface. Every method first checks that
 * PROFILE_STORE is enabled, throws the unsupported error if not, and otherwise forwards to the
 * boundary interface. Profile handles that come back from the boundary side are cast to
 * ProfileBoundaryInterface and wrapped in a ReflectiveDelegate, so callers get a Profile.
 */
package app.webkit.compat;

import androidx.webkit.ProfileStore;

import boundary.AdLog;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

import webview.Profile;

public final class ProfileStoreAdapter implements ProfileStore {
    public static ProfileStoreAdapter instance;
    public final ProfileStoreBoundaryInterface boundaryInterface;

    public ProfileStoreAdapter(ProfileStoreBoundaryInterface profileStoreBoundaryInterface) {
        this.boundaryInterface = profileStoreBoundaryInterface;
    }

    @Override
    public final boolean deleteProfile(String name) {
        if (ApiFeature.PROFILE_STORE.isEnabled()) {
            return this.boundaryInterface.deleteProfile(name);
        }
        throw ApiFeature.unsupported();
    }

    @Override
    public final List getAllProfileNames() {
        if (ApiFeature.PROFILE_STORE.isEnabled()) {
            return this.boundaryInterface.getAllProfileNames();
        }
        throw ApiFeature.unsupported();
    }

    @Override
    public final Profile getOrCreateProfile(String name) {
        if (ApiFeature.PROFILE_STORE.isEnabled()) {
            // The boundary call returns a raw handler; castTo gives it the profile interface
            // before it is wrapped.
            return new ReflectiveDelegate((ProfileBoundaryInterface) AdLog.castTo(ProfileBoundaryInterface.class, this.boundaryInterface.getOrCreateProfile(name)));
        }
        throw ApiFeature.unsupported();
    }

    @Override
    public final Profile getProfile(String name) {
        if (ApiFeature.PROFILE_STORE.isEnabled()) {
            InvocationHandler profile = this.boundaryInterface.getProfile(name);
            // When the boundary store has no profile under this name and returns null, null is
            // passed straight through and no wrapper is built.
            return profile != null ? new ReflectiveDelegate((ProfileBoundaryInterface) AdLog.castTo(ProfileBoundaryInterface.class, profile)) : null;
        }
        throw ApiFeature.unsupported();
    }
}
