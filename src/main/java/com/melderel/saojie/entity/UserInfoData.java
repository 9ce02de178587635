/*
 * Serializable holder for a user's email and telephone strings.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;

public class UserInfoData implements Serializable {

    public String email;
    public String tel;

}
