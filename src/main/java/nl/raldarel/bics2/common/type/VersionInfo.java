/*
 * Holds a build's release string and optional build timestamp, taken either from the main
 * attributes of the manifest found for a class or from direct arguments. getShortReleaseNr derives
 * the short release form, and getReleaseParts splits that form on dots so callers can index it
 * with MAJOR_IDX, MEDIOR_IDX and MINOR_IDX.
 */
package nl.raldarel.bics2.common.type;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Splitter;

import java.util.List;
import java.util.Objects;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import nl.technolution.core.resources.ManifestFinder;

public final class VersionInfo {
	public static final int MAJOR_IDX = 0;
	public static final int MEDIOR_IDX = 1;
	public static final int MINOR_IDX = 2;
	private static final String SNAPSHOT_SUFFIX = "-SNAPSHOT";
	private final String buildNr;
	private final String buildTimeStamp;

	private VersionInfo(String buildRelease, String buildTimeStamp) {
		// A null release, such as from a manifest lacking Implementation-Version, throws
		// NullPointerException here, while the timestamp may stay null.
		this.buildNr = Objects.requireNonNull(buildRelease);
		this.buildTimeStamp = buildTimeStamp;
	}

	public List<String> getReleaseParts() {
		return getReleaseParts(getShortReleaseNr());
	}

	private static List<String> getReleaseParts(String version) {
		return Splitter.on('.').splitToList(version);
	}

	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	public String getReleaseNr() {
		return buildNr;
	}

	public String getShortReleaseNr() {
		// in case -SNAPSHOT is used
		String currentVersion = buildNr;
		int snapshotIndex = buildNr.lastIndexOf(SNAPSHOT_SUFFIX);
		if (snapshotIndex != -1) {
			currentVersion = buildNr.substring(0, snapshotIndex);
		}
		// only the first 3 parts of the version string make up the release version
		List<String> releaseParts = getReleaseParts(currentVersion);
		if (releaseParts.size() > 3) {
			currentVersion = releaseParts.get(MAJOR_IDX) + "." + releaseParts.get(MEDIOR_IDX) + "."
					+ releaseParts.get(MINOR_IDX);
		}
		return currentVersion;
	}

	@Override
	public String toString() {
		return String.format("Versie: %s %s", buildNr, buildTimeStamp);
	}

	public static VersionInfo getVersionInfo(Class<?> clazz) {
		Manifest manifest = ManifestFinder.getManifest(clazz);
		Attributes attributes = manifest.getMainAttributes();
		return getVersionInfo(attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION),
				attributes.getValue(ManifestFinder.KEY_BUILD_ON));

	}

	@VisibleForTesting
	public static VersionInfo getVersionInfo(String version, String buildOn) {
		return new VersionInfo(version, buildOn);
	}
}
