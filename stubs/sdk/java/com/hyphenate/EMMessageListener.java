/* Stand-in for the Hyphenate chat SDK's EMMessageListener (not the vendor's code): told when messages arrive for the signed-in account. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
	void onMessageReceived(List<EMMessage> messages);
}
