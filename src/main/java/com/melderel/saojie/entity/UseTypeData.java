/*
 * Holds three fixed type strings and two public string fields, genre and image, and is
 * Serializable so instances can go through Java serialization.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;

public class UseTypeData  implements Serializable{
    public static final String  TYPE_SHOW = "show";
    public static final String  TYPE_USER_SCANS = "userScans";
    public static final String  TYPE_SHOP_SCANS = "shopScans";

    public String genre;

    public String image;
}
