/*
 * Holds one shared constant, the file name of a serif font.
 */
package com.solrivik.multiplicationtables.utils;

public class Constant {

    public static final String FONT_NAME_ENGLISH = "DroidSerif.ttf";

}
