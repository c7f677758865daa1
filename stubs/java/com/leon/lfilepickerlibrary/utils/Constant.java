/* Stand-in for LFilePicker's Constant: the result extra holding the picked files' paths. */
package com.leon.lfilepickerlibrary.utils;

public class Constant {
    public static final String RESULT_INFO = "paths";
}
