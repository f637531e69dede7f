/* Stand-in for the Hyphenate chat SDK's EMConnectionListener (not the vendor's code): told when the chat connection comes up or goes down. */
package com.hyphenate;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
