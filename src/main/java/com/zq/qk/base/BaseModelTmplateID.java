/*
 * Holds three string constants, SUBJECT_MODEL1 to SUBJECT_MODEL3, each holding a numeric ID as
 * text.
 */
package com.zq.qk.base;

public class BaseModelTmplateID {
	public static final String SUBJECT_MODEL1 = "18";
	public static final String SUBJECT_MODEL2 = "21";
	public static final String SUBJECT_MODEL3 = "24";
	
}
