/*
 * Adds to BaseEntity a data object holding one url string.
 */
package com.melderel.saojie.entity;

public class VersionEntity extends BaseEntity {
    public VersionData data;

    public class VersionData {
        public String url;
    }

}
