/*
 * Operations a password entry widget offers: toggling or setting visibility, setting, reading and
 * clearing the password, choosing its input type, and registering a change listener.
 */
package com.bm.fourseasfishing.view;

interface PasswordView {

	void togglePasswordVisibility();

	void setPasswordVisibility(boolean visible);

	void setPassword(String text);
	String getPassWord();

	/** set OnPasswordChangedListener */
	void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

	/** clear password */
	void clearPassword();

	/** set password type */
	void setPasswordType(PasswordType passwordType);
}
