/*
 * Wraps a UserInfoData under the public data field.
 */
package com.melderel.saojie.entity;

public class UserInfoEntity {

    public UserInfoData data;

}
