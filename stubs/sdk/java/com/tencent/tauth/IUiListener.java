/* Stand-in for the Tencent QQ SDK's IUiListener (not the vendor's code): the answer of a QQ call. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
