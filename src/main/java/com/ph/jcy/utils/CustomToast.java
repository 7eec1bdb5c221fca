/*
 * Wraps a Toast whose view is inflated from custom_toast with the message in its textView; nothing
 * appears until show is called.
 */
package com.ph.jcy.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ph.jcy.R;

/**
 * 自定义布局的Toast
 */
public class CustomToast {

	private Toast toast;

	/**
	 * @param time 0 为默认的短时显示，其余为长时显示
	 */
	public CustomToast(Context context, String msg, int time) {
		View view = View.inflate(context, R.layout.custom_toast, null);
		((TextView) view.findViewById(R.id.textView)).setText(msg);
		toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(time == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
	}

	public void show() {
		toast.show();
	}
}
