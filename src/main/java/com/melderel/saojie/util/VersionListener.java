/*
 * Receives the parsed version check result before any update dialog shows.
 */
package com.melderel.saojie.util;

import com.melderel.saojie.entity.VersionEntity;

public interface VersionListener {
    void onVersionResult(VersionEntity versionEntity);
}
