/*
 * Holds string tags that identify the wait and confirm dialog types.
 */
package com.melderel.saojie.util;

public class DialogConstants {

    /**
     * 带有等待转圈的警告 类型标识
     */
    public static String waitType = "wait";
    
    /**
     * 带有是更否的警告 类型标识
     */
    public static String confirmType = "confirm";

}
