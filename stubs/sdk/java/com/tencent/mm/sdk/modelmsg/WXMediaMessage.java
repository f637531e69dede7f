/* Stand-in for the WeChat SDK's WXMediaMessage (not the vendor's code): a message to share. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** 消息的内容（网页等） */
	public interface IMediaObject {
	}
}
