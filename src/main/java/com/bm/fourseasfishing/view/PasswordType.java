/*
 * Input styles for a password field: digits or text, hidden or visible.
 */
package com.bm.fourseasfishing.view;

public enum PasswordType{
	NUMBER,TEXT,TEXTVISIBLE,TEXTWEB;
}
