/*
 * Contract for fetching server version info, answered through a CheckVersionListener callback.
 */
package com.ixtetor.jnwtv.version.model;

public interface VersionModel {
    void checkVersion(VersionModelImpl.CheckVersionListener listener);
}
