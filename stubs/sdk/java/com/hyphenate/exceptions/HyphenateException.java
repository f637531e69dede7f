/* Stand-in for the Hyphenate chat SDK's HyphenateException (not the vendor's code): thrown by the blocking chat calls. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	private final int errorCode;

	public HyphenateException(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
