/* Stand-in for the Weibo SDK's BaseMediaObject (not the vendor's code): the content of a Weibo share. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
	public String title;
	public String description;
	public String identify;
	public String actionUrl;
	Bitmap thumbImage;

	public void setThumbImage(Bitmap bitmap) {
		this.thumbImage = bitmap;
	}
}
