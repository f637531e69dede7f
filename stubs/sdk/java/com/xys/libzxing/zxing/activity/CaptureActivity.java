/*
 * Stand-in for the libzxing scanner's CaptureActivity (not the vendor's code): there is no camera, so
 * the scanned text is the system property stub.scan. When it is set, the screen ends at once with
 * RESULT_OK and the text in the extra "result"; when it is not, it shows that nothing was scanned and
 * ends with RESULT_CANCELED when the person goes back.
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String scanned = System.getProperty("stub.scan");
		if (!TextUtils.isEmpty(scanned)) {
			Intent data = new Intent();
			data.putExtra("result", scanned);
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.BLACK);
		text.setText("未扫描到二维码");
		setContentView(text);
		setResult(RESULT_CANCELED);
	}
}
