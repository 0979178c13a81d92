/*
 * A message dialog with two buttons from dialog_my. setMsg sets the text, and the two listener
 * setters attach the button handlers. setTwoBtnOut makes both buttons visible; their initial
 * visibility comes from the layout.
 */
package com.ellaza.zrdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;

/**
 * 提示框：一条消息，左边“确定”，setTwoBtnOut 后再显示右边“取消”
 */
public class MyDialog extends Dialog {

	private TextView msgTxt;
	private TextView leftBtn;
	private TextView rightBtn;

	public MyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_my);
		msgTxt = (TextView) findViewById(R.id.dialog_my_msg);
		leftBtn = (TextView) findViewById(R.id.dialog_my_left);
		rightBtn = (TextView) findViewById(R.id.dialog_my_right);
	}

	public void setMsg(String msg) {
		msgTxt.setText(msg);
	}

	/**
	 * 两个按钮都显示
	 */
	public void setTwoBtnOut() {
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * The listener replaces any earlier one and does not dismiss the dialog, so it must call
	 * dismiss itself.
	 */
	public void setLeftOnOkClickListener(View.OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
	}

	public void setRightOnOkClickListener(View.OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}
}
