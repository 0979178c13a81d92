/*
 * Builds the settings screen. It is a ListView of six fixed rows (help center, feedback, clear
 * cache, version check, about, service agreement), followed by rows fetched from the server. When
 * a user is logged in, an edit-profile row sits in front and a logout button is shown. onResume
 * rebuilds mData every time the screen returns. firstInfo records whether the profile row is
 * present, so click positions and the cache row index map back to the same fixed-row numbers. Most
 * rows start an asynchronous request whose success handler parses a JSON envelope of code, msg and
 * data, then opens an in-app web page at the returned URL; the version row can instead prompt for
 * an update and open the download link.
 */
package com.ellaza.zrdb.app.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zrdb.app.BaseActivity;
import com.ellaza.zrdb.app.MyApp;
import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.user.adapter.SetItemAdapter;
import com.ellaza.zrdb.app.activity.user.bean.SetItemBean;
import com.ellaza.zrdb.app.constants.AppIntent;
import com.ellaza.zrdb.app.dialog.LoadingDialog;
import com.ellaza.zrdb.app.dialog.MyDialog;
import com.ellaza.zrdb.app.net.AsyncHttpClientUtil;
import com.ellaza.zrdb.app.net.DefaultAsyncCallback;
import com.ellaza.zrdb.app.util.DataCleanManager;
import com.ellaza.zrdb.app.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed for the anonymous Handler subclass below, which keeps an implicit
 * reference to this activity.
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
public class SetItemActivity extends BaseActivity{
	
	private ListView listview;
	private SetItemAdapter mAdapter;
	// mData backs the adapter and is the list that click positions index into; mList holds only
	// the rows parsed from the latest server response.
	private List<SetItemBean> mData,mList;
	//缓存大小
	private String catchrestSize="";
	// Read from MyApp in initDatas; checkVersion sends it to the server and the version row
	// displays it.
	private String version;
	//登录退出按钮
	private TextView back_login;
	private MyDialog mDialog,phoneDialog;
	private String url;
	// Set true when the version response reports renew "3".
	private Boolean  isForce =false;
	private String  questionUrl="";
	private LoadingDialog mLoadingDialog;
	private TextView tv_version,tv_catchrest;
	// 1 when the profile row occupies index 0, otherwise 0. It is subtracted from click positions
	// and added to the cache row index so the fixed rows keep the same numbers either way.
	private int firstInfo=0;
	private String  infoUrl="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initNav("设置");
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first because onResume runs on every return to the screen; without it each
		// resume would append another copy of the fixed rows.
		mData.clear();
		initDatas();
		 if (MyApp.uid==null) {
			 back_login.setVisibility(View.GONE);
			 firstInfo=0;
		} else {	
			 back_login.setVisibility(View.VISIBLE);
			 firstInfo=1;
			 // Inserted only after initDatas has filled the fixed rows, so initDatas can address
			 // the version row as index 3; from here on every fixed row sits one index later.
			 SetItemBean bean=new SetItemBean(R.drawable.icon08_settings, "编辑个人资料", "", "1");
			 mData.add(0, bean);
		 }
	}
	@Override
	protected void initViews() {
		mLoadingDialog=new LoadingDialog(mContext);
		mDialog=new MyDialog(mContext);
		phoneDialog=new MyDialog(mContext);
		mList=new ArrayList<SetItemBean>();
		mData=new ArrayList<SetItemBean>();
		back_login=(TextView) findViewById(R.id.tv_back_login);
		listview=(ListView) findViewById(R.id.listview_setItem);
		mAdapter=new SetItemAdapter(mContext, mData);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Example: logged in, position 0 gives i = -1 (profile) and position 4 gives i = 3
				// (version). Logged out, position 3 gives i = 3.
				int i=position-firstInfo;
				if (i==-1) {
					Intent intent=AppIntent.getPersonalInfoActivity(mContext);
					startActivity(intent);
				//帮助中心	
				}else if (i==0) {
					mLoadingDialog.show();
					loadInfor();
					
				}else if (i==1) {
					 Intent intent=AppIntent.getGiveSuggestionActivity(mContext);
					 startActivity(intent);
					
				}else if (i==2){
					doClear();
					
				}else if (i==3) {
					mLoadingDialog.show();
					checkVersion(version);
					
				}else if (i==4) {
					mLoadingDialog.show();
					loadAbout();
					
				}else if (i==5) {
					mLoadingDialog.show();
					loadServiceContract();
				}else {
					// Server rows (i >= 6) read mData by the raw position, since position already
					// equals the mData index; logged in, position 7 is the first server row after
					// the profile row and six fixed rows.
					Intent intent = AppIntent.getInnerWebActivity(mContext);
					intent.putExtra("KEY_URL", mData.get(position).getUrl());
					intent.putExtra("KEY_TITLE", mData.get(position).getTitle());
					startActivity(intent);
				}
				
			}
		});
		back_login.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				//退出
				mLoadingDialog.show();
				logout();
				// Hidden as soon as logout is requested, before the server replies; a failed request
				// shows it again.
				back_login.setVisibility(View.GONE);
				
			}
		});
	}
	private void logout() {
		// The stored UID and CODE identify the session to end.
		String  uid=SharedPreferencesUtil.read(mContext, "UID");
		String code= SharedPreferencesUtil.read(mContext, "CODE");
		AsyncHttpClientUtil.getInstance(mContext).logout(uid, code,new DefaultAsyncCallback(mContext,mLoadingDialog){
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// Still logged in: the button shows again so logout can be retried.
				back_login.setVisibility(View.VISIBLE);
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Clearing MyApp.uid makes the next onResume anywhere treat the user as logged
				// out.
				MyApp.uid=null;
	  			//清空用户信息
	 			SharedPreferencesUtil.clearUser(mContext);
	 			Intent intent=AppIntent.getMainActivity(mContext);
	 			// CLEAR_TOP closes activities above an existing main activity, and KEY_ACTION 4 is
	 			// passed along to it.
	 			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("KEY_ACTION", 4);
				startActivity(intent);
				finish();
				//清空浏览列表
				SharedPreferencesUtil.write(mContext, "CAR_LIST", null);
	 			SharedPreferencesUtil.writeInt(mContext, "CAR_NUM", 0);
			}
		});
	
	}
	@Override
	protected void initDatas() {	
		//设置列表信息
		try {
			// Computed before the rows are built so the clear-cache row shows the current size.
			catchrestSize = DataCleanManager.getTotalCacheSize(mContext);
			//帮助中心
			SetItemBean bean2=new SetItemBean(R.drawable.icon09_settings, "帮助中心", "", "1");
			mData.add(bean2);
			//意见反馈
			SetItemBean bean3=new SetItemBean(R.drawable.icon10_settings, "意见反馈", "", "1");
			mData.add(bean3);
			//清除缓存
			SetItemBean bean4=new SetItemBean(R.drawable.icon12_settings, "清除缓存", catchrestSize, "0");
			mData.add(bean4);
			//版本更新
			SetItemBean bean5=new SetItemBean(R.drawable.icon13_settings, "版本更新", "当前版本v"+version,"0");
			mData.add(bean5);
			//关于我们
			SetItemBean bean6=new SetItemBean(R.drawable.icon14_settings,"关于我们", "", "1");
			mData.add(bean6);
			//服务协议
			SetItemBean bean7=new SetItemBean(R.drawable.icon15_settings,"服务协议", "", "1");
			mData.add(bean7);
			//初次加载设置列表信息
			loadSetInfo();
		} catch (Exception e) {
			// An exception here is only printed; rows added before it stay in the list.
			e.printStackTrace();
		}
		
		try {
			// 软件版本号
			version = MyApp.instance.getVersionCode();
			catchrestSize=DataCleanManager.getTotalCacheSize(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Index 3 is the version row because onResume inserts the profile row only after this
		// method returns.
		mData.get(3).setTitle2("当前版本 v"+version);
	}
	/**
	 * 版本本更新后台验证
	 * @param version
	 */
	private void checkVersion(final String version) {
		// The loading dialog shown by the click handler goes to the callback; doRes receives the
		// response body and the version that was sent.
		AsyncHttpClientUtil.getInstance(mContext).LoadVersion(version, new DefaultAsyncCallback(mContext,mLoadingDialog){
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				doRes(s,version);
			}
		});
	}
	/**
	 * 对更新的操作提示
	 * @param s
	 * @param version
	 */
	private void  doRes(String s,String version ){
		JSONObject json;
		try {
			json = new JSONObject(s);
			// Expected shape: code 200 with data holding an object with renew and an optional
			// newurl; any other code shows msg as a toast.
			if (json.getInt("code")==200) {
				if (json.has("data")) {
					// data is read as a string and parsed again, which accepts either a nested
					// object or a JSON-encoded string.
					JSONObject  res=new JSONObject(json.getString("data"));
					//强制更新
				      if (res.has("renew")) {
				    	  isForce=res.getString("renew").equals("3");
					}
					//获取下载链接
				      String lnk=null;
					if (res.has("newurl")) {
						 lnk= res.getString("newurl");
					}
					// renew "1" means no update, "2" an optional update and "3" a forced one, and
					// other values show nothing. A missing renew key makes getString throw, which
					// the catch below only prints.
					if (res.getString("renew").equals("1")) {
						Toast.makeText(mContext, "不需要更新", Toast.LENGTH_SHORT).show();
					} else if (res.getString("renew").equals("2")) {
						// 更新非强制
						 popUpdateAppWindow(lnk); 
					} else if (res.getString("renew").equals("3")) {
						popForcedUpdateAppWindow(lnk);
					}
				}
			} else {
				Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 提示更新弹窗
	 * @param lnk 
	 */	
	private void popUpdateAppWindow(final String lnk) {	
		 // Cancel only closes the dialog; the link opens only through 更新.
		 new AlertDialog.Builder(mContext).setTitle("提醒").setMessage("检查到新版本!")
		 .setPositiveButton("更新", new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// 立即升级
			 downloadApk(lnk);
			}
		 }).setNegativeButton("取消",null).show();
	}
	/*
	 * 强制更新弹窗
	 */
	private void popForcedUpdateAppWindow(final String lnk) {
		 // setCancelable(false) blocks the back key and outside taps, leaving 立即更新 as the only way
		 // to close it; AlertDialog dismisses itself after that button is pressed.
		 new AlertDialog.Builder(mContext).setTitle("提醒").setMessage("检查到新版本!").setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface,int i) {
				// 立即升级
				 downloadApk(lnk);			
				}
		
			}).setCancelable(false).show();
	
	}
	private void downloadApk(String lnk) {
		Uri uri = Uri.parse(lnk);
		// ACTION_VIEW hands the link to whichever installed app handles it, and that app performs
		// the download.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}
	protected void installApk( File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type lets the system route the file to its package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == -1 is handled, with a download-failure toast; other codes are ignored.
			switch (msg.what) {
			case -1:
				Toast.makeText(mContext, "抱歉，下载新版本失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 *帮助中心（常见问题）
	 */
	private void loadQuestion() {
	// Unlike loadInfor, this callback receives no loading dialog and does not call
	// super.onSuccess; it opens the returned URL under the title 常见问题.
	AsyncHttpClientUtil.getInstance(mContext).loadQuestion(new DefaultAsyncCallback(mContext){
			@Override
			public void onSuccess(String t) {		
			try {
			JSONObject  response=new JSONObject(t);
			if (response.getInt("code")==200) {
				questionUrl=response.getString("data");
				Intent intent = AppIntent.getInnerWebActivity(mContext);
				intent.putExtra("KEY_TITLE", "常见问题");
				intent.putExtra("KEY_URL", questionUrl);
				startActivity(intent);
				} else {
					Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	});
}
	/**
	 * 关于我们
	 */
	private void loadAbout() {
		// On code 200, data is the page URL, opened in the in-app web activity under the about
		// title; otherwise msg is shown.
		AsyncHttpClientUtil.getInstance(mContext).loadAbout(new DefaultAsyncCallback(mContext,mLoadingDialog){
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == 200) {
						String aboutUrl=response.getString("data");
						Intent intent = AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_URL",aboutUrl );
						intent.putExtra("KEY_TITLE", "关于众人夺宝");
						startActivity(intent);						
					} else {
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
	}
	/**
	 *清空缓存弹窗
	 */
	@SuppressLint("NewApi")
	private void doClear() {	
		mDialog.show();
		mDialog.setMsg("确定要清空缓存吗？");
		mDialog.setTwoBtnOut();
		mDialog.setLeftOnOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			//清空数据	
			DataCleanManager.clearAllCache(mContext);
				try {
					catchrestSize=DataCleanManager.getTotalCacheSize(mContext);
					// The clear-cache row is index 2 without the profile row and 3 with it.
					mData.get(2+firstInfo).setTitle2(catchrestSize);
					mAdapter.updata(mData);
				} catch (Exception e) {
					e.printStackTrace();
				}
			//隐藏窗口
			mDialog.dismiss();	
			}
		});
		// The right button closes the dialog without clearing anything.
		mDialog.setRightOnOkClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	/**
	 *帮助中心信息
	 */
	private void loadInfor() {
		// Same server call as loadQuestion, but with the loading dialog and the help-center title;
		// the returned URL is kept in infoUrl.
		AsyncHttpClientUtil.getInstance(mContext).loadQuestion(new DefaultAsyncCallback(mContext,mLoadingDialog){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("帮助中心 常见问题："+t);
				try {
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == 200) {
						infoUrl=response.getString("data");
						Intent intent = AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_TITLE", "帮助中心");
						intent.putExtra("KEY_URL", infoUrl);
						startActivity(intent);						
					} else {
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 服务协议
	 */
	private void loadServiceContract() {
		// Same envelope as loadAbout; data is the URL of the agreement page.
		AsyncHttpClientUtil.getInstance(mContext).loadServiceContract(new DefaultAsyncCallback(mContext,mLoadingDialog){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == 200) {
						String aboutUrl=response.getString("data");
						Intent intent = AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_URL", aboutUrl);
						intent.putExtra("KEY_TITLE", "服务协议");
						startActivity(intent);						
					} else {
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}		
		});
	}
	/**
	 * 设置列表信息
	 */
	private void loadSetInfo() {
		AsyncHttpClientUtil.getInstance(mContext).loadSetInfo(new DefaultAsyncCallback(mContext,mLoadingDialog){
			@Override
			public void onSuccess(String t) {
			super.onSuccess(t);
			System.out.println("设置信息："+t);
			try {
				JSONObject response=new JSONObject(t);
				if (response.getInt("code")==200) {
					// The TypeToken keeps the generic element type so Gson builds SetItemBean
					// objects instead of generic maps.
					Type typeOfSetItemBean = new TypeToken<List<SetItemBean>>() {}.getType();
					mList= new Gson().fromJson(response.getString("data"), typeOfSetItemBean);
					for (int i = 0; i < mList.size(); i++) {
						// Each server row gets img_goto "1", the value the navigable fixed rows
						// pass, while the cache and version rows pass "0".
						mList.get(i).setImg_goto("1");
					}
					// Appended after the fixed rows, which is why positions past the last fixed
					// row reach these entries in the else branch of the click handler.
					mData.addAll(mList);
					mAdapter.updata(mData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
