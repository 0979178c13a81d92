/*
 * Signs a user in. The button shows the loading dialog and sends the phone and password through
 * AsyncHttpClientUtil. The callback closes the dialog; on a response code of 200 it stores uid and
 * code in MyApp's static fields and in preferences, then closes the screen, and any other code
 * shows the server's msg as a toast.
 */
package com.ellaza.zrdb.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.zrdb.app.dialog.LoadingDialog;
import com.ellaza.zrdb.app.net.AsyncHttpClientUtil;
import com.ellaza.zrdb.app.net.DefaultAsyncCallback;
import com.ellaza.zrdb.app.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功后保存 uid 和 code 并关闭页面
 */
public class LoginActivity extends BaseActivity {

	private EditText et_phone, et_password;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initNav("登录");
		initViews();
	}

	@Override
	protected void initViews() {
		mLoadingDialog = new LoadingDialog(mContext);
		et_phone = (EditText) findViewById(R.id.login_phone);
		et_password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the request so that super.onSuccess, or the failure
				// path, has a dialog to dismiss.
				mLoadingDialog.show();
				initDatas();
			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).login(et_phone.getText().toString(),
				et_password.getText().toString(), new DefaultAsyncCallback(mContext, mLoadingDialog) {
			@Override
			public void onSuccess(String t) {
				// Dismisses the loading dialog before parsing, so it closes even when the body
				// cannot be read as JSON.
				super.onSuccess(t);
				try {
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == 200) {
						JSONObject data = response.getJSONObject("data");
						MyApp.uid = data.getString("uid");
						MyApp.code = data.getString("code");
						// Written under the same UID and CODE keys that MyApp reads at start, so
						// the login survives a restart.
						SharedPreferencesUtil.write(mContext, "UID", MyApp.uid);
						SharedPreferencesUtil.write(mContext, "CODE", MyApp.code);
						finish();
					} else {
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				}
			}
		});
	}
}
