/*
 * Shows the signed-in user's profile (name, coin balance, score, sign-in days and avatar) and
 * sends taps on its rows and header controls to other screens, or to the login screen when
 * MyApp.uid is null. onCreateView builds the avatar image options and inflates the layout, and
 * onActivityCreated then binds every view and listener. Each onResume switches the header between
 * logged-out and logged-in states and, when logged in, starts loadUserInfo, whose callback fills
 * the views on code 200 or calls loginAgain on 302. Tapping share runs loadShareData, which stores
 * four share fields that showShare then reads to open the share panel.
 */
package com.ellaza.zrdb.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ellaza.zrdb.app.MyApp;
import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.user.bean.GeneralizeShareBean;
import com.ellaza.zrdb.app.activity.user.bean.UserBean;
import com.ellaza.zrdb.app.constants.AppIntent;
import com.ellaza.zrdb.app.dialog.LoadingDialog;
import com.ellaza.zrdb.app.net.AsyncHttpClientUtil;
import com.ellaza.zrdb.app.net.DefaultAsyncCallback;
import com.ellaza.zrdb.app.net.DefaultAsyncCallbackShare;
import com.ellaza.zrdb.app.widget.circleimageview.RoundImageView;
import com.ellaza.zrdb.app.widget.keyvaluerow.KeyValueRow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心页面
 */

public class UserFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Share icon in the header; when logged in, a tap fetches share content from the server
	 * instead of starting an activity.
	 */
	private ImageView user_share;
	private ImageView user_function;
	private TextView user_username;
	private TextView user_money;
	private TextView user_login;
	/**
	 * score_num shows the score in parentheses and score_sign_on shows total sign-in days; both
	 * are hidden while logged out.
	 */
	private TextView score_num, score_sign_on;
	private KeyValueRow Row_indiana_record; // 夺宝记录
	private KeyValueRow Row_get_shop; // 中奖记录
	private KeyValueRow Row_my_redpacket; // 我的红包
	private KeyValueRow Row_my_bask; // 我的晒单
	private KeyValueRow Row_my_generalize; // 我的推广
	private KeyValueRow Row_user_acount; // 账户中心
	private KeyValueRow Row_address_manager;

	private LinearLayout ll_my_score;
	private LinearLayout ll_to_user_info;

	private LoadingDialog mLoadingDlg;
	private LinearLayout layout_expand;
	private LinearLayout layout_list;
	private LinearLayout layout_search;
	private LinearLayout layout_redbag;
	private LinearLayout layout_recharge;
	private LinearLayout layout_prize;
	/**
	 * Avatar; reset to the default head icon on logout in onResume, otherwise loaded from the
	 * user's image URL with options.
	 */
	private RoundImageView head_img;

	/**
	 * Built once in onCreateView: the default head icon while loading, exact scaling, RGB_565 (2
	 * bytes per pixel instead of 4), memory and disk caching, and a 300 ms fade-in only for images
	 * that come from the network.
	 */
	private DisplayImageOptions options;
	/**
	 * Holds the notice page URL taken from the "data" field in loadInfor.
	 */
	private String infoUrl = "";
	// 分享里的数据
	private String contents;
	/**
	 * One URL serves as the title link, the share link and the site address in showShare.
	 */
	private String shareURL;
	private String title;
	private String imgurl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContext is set here because initViews, the dialog and every network callback use it,
		// and onActivityCreated runs only after this method returns.
		mContext = getActivity();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(300, true, false, false))
				.build();

		// No parent is passed, so the root is inflated without a container and the fragment
		// manager attaches it afterwards.
		return inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here because the inflated layout already exists by this point.
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume so that a login or logout done on another screen shows up when
		// the user returns. When logged out, the name is GONE and takes no space, while balance
		// and score are INVISIBLE and keep their space.
		if (MyApp.uid == null) {
			head_img.setImageResource(R.drawable.icon_head);
			user_username.setVisibility(View.GONE);
			user_money.setVisibility(View.INVISIBLE);
			score_num.setVisibility(View.INVISIBLE);
			score_sign_on.setVisibility(View.INVISIBLE);
			user_login.setText("登录");
		} else {
			// The request is asynchronous, so the views become visible at once and keep their old
			// text until the response fills them.
			loadUserInfo();
			user_username.setVisibility(View.VISIBLE);
			user_money.setVisibility(View.VISIBLE);
			user_login.setText("充值");
			score_num.setVisibility(View.VISIBLE);
			score_sign_on.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initViews() {
		// One dialog is shared by the profile load and the share flow and is handed to their
		// callbacks.
		mLoadingDlg = new LoadingDialog(mContext);
		head_img = (RoundImageView) findViewById(R.id.user_head_icon);
		user_share = (ImageView) findViewById(R.id.user_share);
		user_function = (ImageView) findViewById(R.id.user_function);
		user_username = (TextView) findViewById(R.id.user_username);
		user_money = (TextView) findViewById(R.id.user_money);
		user_login = (TextView) findViewById(R.id.user_login);
		score_num = (TextView) findViewById(R.id.TextView_row_score_num);
		score_sign_on = (TextView) findViewById(R.id.TextView_row_sign_on);
		ll_my_score = (LinearLayout) findViewById(R.id.ll_my_score);
		ll_to_user_info = (LinearLayout) findViewById(R.id.ll_to_user_info);

		Row_indiana_record = (KeyValueRow) findViewById(R.id.Row_indiana_record);
		// Each row gets a label, an icon and this fragment as its click listener, and onClick
		// tells rows apart by view id.
		Row_indiana_record.setKey("夺宝记录");
		Row_indiana_record.setImg(R.drawable.icon02_my);
		Row_indiana_record.setOnClickListener(this);

		Row_get_shop = (KeyValueRow) findViewById(R.id.Row_get_shop);
		Row_get_shop.setKey("中奖记录");
		Row_get_shop.setImg(R.drawable.icon03_my);
		Row_get_shop.setOnClickListener(this);

		Row_my_redpacket = (KeyValueRow) findViewById(R.id.Row_my_red_packet);
		Row_my_redpacket.setKey("我的红包");
		Row_my_redpacket.setImg(R.drawable.icon_red_packet);
		Row_my_redpacket.setOnClickListener(this);

		Row_my_bask = (KeyValueRow) findViewById(R.id.Row_my_bask);
		Row_my_bask.setKey("我的晒单");
		Row_my_bask.setImg(R.drawable.icon04_my);
		Row_my_bask.setOnClickListener(this);

		Row_my_generalize = (KeyValueRow) findViewById(R.id.Row_my_generalize);
		Row_my_generalize.setKey("我的推广");
		Row_my_generalize.setImg(R.drawable.icon05_my);
		Row_my_generalize.setOnClickListener(this);

		Row_address_manager = (KeyValueRow) findViewById(R.id.Row_address_manager);
		Row_address_manager.setKey("收货地址管理");
		Row_address_manager.setImg(R.drawable.icon07_my);
		Row_address_manager.setOnClickListener(this);

		// Header controls also go through the same onClick.
		user_share.setOnClickListener(this);
		user_function.setOnClickListener(this);
		user_login.setOnClickListener(this);
		ll_my_score.setOnClickListener(this);
		ll_to_user_info.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		// The intent stays null for share when logged in, because that path is asynchronous, and
		// for unknown ids, so nothing is started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.user_share:
			if (MyApp.uid != null) {
				// The dialog is shown before the request and passed to DefaultAsyncCallbackShare
				// in loadShareData.
				mLoadingDlg.show();
				loadShareData();
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.ll_to_user_info:
			intent = AppIntent.getPersonalInfoActivity(mContext);
			break;
		case R.id.user_login:
			if (MyApp.uid != null) {
				intent = AppIntent.getRechargeActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		// 设置功能
		case R.id.user_function:
			intent = AppIntent.getSetItemActivity(mContext);
			break;

		case R.id.ll_my_score:
			if (MyApp.uid != null) {
				intent = AppIntent.getMyScoreActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		// 夺宝记录
		case R.id.Row_indiana_record:
			if (MyApp.uid != null) {
				intent = AppIntent.getIndianaRecordActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		case R.id.Row_my_red_packet:
			if (MyApp.uid != null) {
				intent = AppIntent.getMyRedPacketActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		// 中奖记录
		case R.id.Row_get_shop:
			if (MyApp.uid != null) {
				intent = AppIntent.getWinningRecordActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		// 我的晒单
		case R.id.Row_my_bask:
			if (MyApp.uid != null) {
				intent = AppIntent.getMyBaskListActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		// 我的推广
		case R.id.Row_my_generalize:
			if (MyApp.uid != null) {
				intent = AppIntent.getGeneralizeActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		// 地址管理
		case R.id.Row_address_manager:
			if (MyApp.uid != null) {
				intent = AppIntent.getAddressManagerActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;

		default:
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}

	// 分享
	private void showShare() {
		// The SDK is initialised on each share before the panel is built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(title);
		// 标题的网络链接
		oks.setTitleUrl(shareURL);
		// 分享文本
		oks.setText(contents);
		// 分享链接
		oks.setUrl(shareURL);
		// 评论
		oks.setComment(contents);
		// 网站名称
		oks.setSite(title);
		// 网站地址
		oks.setSiteUrl(shareURL);
		oks.setImageUrl(imgurl);
		// 启动分享GUI
		oks.show(mContext);
	}

	/**
	 * When no user id is set, nothing is requested and the dialog is not shown.
	 */
	private void loadUserInfo() {
		if (MyApp.uid != null) {
			mLoadingDlg.show();
			AsyncHttpClientUtil.getInstance(mContext).LoadInfo(
					new DefaultAsyncCallback(mContext, mLoadingDlg) {

						@Override
						public void onSuccess(String s) {
							System.out.println("登录：" + s);
							// The base callback runs before the body is parsed.
							super.onSuccess(s);
							JSONObject json;
							try {
								json = new JSONObject(s);
								// A missing "code" throws JSONException, which is caught below.
								// Codes other than 200 and 302 are ignored.
								int code = json.getInt("code");
								if (code == 200) {
									String data = json.getString("data");
									// The anonymous TypeToken subclass captures the type for Gson;
									// for a plain class like UserBean it is the same as
									// UserBean.class.
									Type typeOfT = new TypeToken<UserBean>() {
									}.getType();
									UserBean user = new Gson().fromJson(data,
											typeOfT);
									// 加载用户
									user_username.setText(user.getUsername());
									// For example, a money value of 12 gives "余额：12夺宝币".
									user_money.setText("余额："
											+ user.getMoney() + "夺宝币");
									// A score of 35 gives "(35)", and 7 total sign-ins give "已签到 7
									// 天".
									score_num.setText("(" + user.getScore()
											+ ")");
									score_sign_on.setText("已签到 "
											+ user.getSign_in_time_all() + " 天");
									ImageLoader.getInstance().displayImage(
											user.getImg(), head_img, options);

								}
								// 需要重新登录
								else if (code == 302) {
									// A 302 code means the session needs a fresh login, which
									// loginAgain handles.
									loginAgain();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
		}
	}

	/**
	 * 读取通知信息
	 */
	private void loadInfor() {
		// Unlike the other requests, this one uses no loading dialog.
		AsyncHttpClientUtil.getInstance(mContext).loadInfo(
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String t) {
						try {
							JSONObject response = new JSONObject(t);
							int code = response.getInt("code");
							if (code == 200) {
								// "data" holds the notice page URL, which is opened in the in-app
								// web activity under the title "通知".
								infoUrl = response.getString("data");
								Intent intent = AppIntent
										.getInnerWebActivity(mContext);
								intent.putExtra("KEY_TITLE", "通知");
								intent.putExtra("KEY_URL", infoUrl);
								startActivity(intent);
							} else {
								// On any non-200 code, the server's "msg" text is shown as a short
								// toast.
								String msg = response.getString("msg");
								Toast.makeText(mContext, msg, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
						}
					}
				});
	}

	// 请求分享里的内容
	private void loadShareData() {
		// The dialog was already shown by onClick before this request starts.
		AsyncHttpClientUtil.getInstance(mContext).loadGeneralizeShare(
				new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println("------------推广分享：" + s);
						JSONObject json;
						try {
							json = new JSONObject(s);
							int code = json.getInt("code");
							// The four fields are set before showShare because it reads them. On a
							// non-200 code nothing is shared.
							if (code == 200) {
								String data = json.getString("data");
								Type typeOfT = new TypeToken<GeneralizeShareBean>() {
								}.getType();
								GeneralizeShareBean share = new Gson().fromJson(
										data, typeOfT);
								contents = share.getContent();
								shareURL = share.getUrl();
								title = share.getTitle();
								imgurl = share.getImgurl();
								showShare();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
