/*
 * Base for the app's fragments. It keeps the host activity as mContext and wires the shared nav
 * bar (title, back, share, more and the cart red dot) to hooks that subclasses override. It also
 * offers helpers for logging in again, ending an XListView refresh or load-more, and returning to
 * the main activity. Subclasses supply initViews and initDatas. View lookups go through getView(),
 * so the helpers need a live view, and requests on the shared HTTP client are cancelled when the
 * view is destroyed.
 */
package com.ellaza.zrdb.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.zrdb.app.MyApp;
import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.constants.AppIntent;
import com.ellaza.zrdb.app.net.AsyncHttpClientUtil;
import com.ellaza.zrdb.app.util.DateTimeUtil;
import com.ellaza.zrdb.app.util.SharedPreferencesUtil;
import com.ellaza.zrdb.app.widget.xlistview.XListView;

public abstract class BaseFragment extends Fragment {
	protected Context mContext;
	protected TextView red_dot;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The subclasses shown also set this in onCreateView; it must be set before initNav(int,
		// String) or loginAgain reads it.
		mContext = getActivity();
	
	}

	/**
	 * 
	 * 初始化标题栏左右按钮的显示与否（左边默认显示）
	 * @param title
	 */
	protected void initNav(String title) {
		initNav(true, title);
	}

	protected void setNavTitle(String title)
	{
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);
	}
	/**
	 * 
	 * 初始化标题栏左右按钮的显示与否
	 * @param leftBtnIsShow
	 * @param title
	 */
	protected void initNav(boolean leftBtnIsShow, String title) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);

		// The back listener is attached only when the button is shown, but visibility is set
		// either way, so passing false hides it.
		if (leftBtnIsShow) {
			findViewById(R.id.Nav_left).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							leftNavBack();
						}
					});
		}
		findViewById(R.id.Nav_left).setVisibility(
				leftBtnIsShow ? View.VISIBLE : View.GONE);
	}
	
	protected void initNav(int type,String title){
		
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);
		LinearLayout Nav_left = (LinearLayout) findViewById(R.id.Nav_left);
		TextView share_btn = (TextView) findViewById(R.id.Nav_share);
		// Type 0 hides both back and share; any other value wires share to NavShareBtn and leaves
		// both visibilities as the layout set them.
		if(type == 0){
			Nav_left.setVisibility(View.GONE);
			share_btn.setVisibility(View.GONE);
		}else{
			share_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NavShareBtn();
				}
			});
		}
		
		RelativeLayout more_btn = (RelativeLayout) findViewById(R.id.Nav_more);
		more_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NavMoreBtn();
			}
		});
		
		red_dot = (TextView) findViewById(R.id.Nav_more_red);
		// The dot shows only when the stored CAR_NUM is above zero; 0 is the default passed in, so
		// an unset value hides it.
		if(SharedPreferencesUtil.readInt(mContext, "CAR_NUM", 0)>0){
			//显示
			red_dot.setVisibility(View.VISIBLE);
		}else{
			//隐藏
			red_dot.setVisibility(View.GONE);
		}
		
	}
	
	protected void NavShareBtn(){}
	
	protected void NavMoreBtn(){}

	/**
	 * 初始化组件
	 */
	protected abstract void initViews();

	/**
	 * 数据加载
	 */
	protected abstract void initDatas();

	protected void leftNavBack() {
	}

	/**
	 * The static uid and the stored user are cleared before the login screen opens; this activity
	 * is not finished here.
	 */
	protected void loginAgain(){
		MyApp.uid = null;
    	SharedPreferencesUtil.clearUser(mContext);
    	Intent intent = AppIntent.getLoginActivity(mContext);
    	startActivity(intent);
    }
	/**
	 * 简化一下findViewById()的使用
	 * 
	 * @param id
	 * @return
	 */
	protected View findViewById(int id) {
		// getView() is null before onCreateView returns a view and after onDestroyView, so call
		// this only while the view exists.
		return getView().findViewById(id);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 所有的requestHandle任务完成被取消
		AsyncHttpClientUtil.getInstance(mContext).cancelRequests();
	}
	
	//停止刷新或加载
	public void onComplete(XListView listview,int state){
		// State 1 (pull refresh) stops the header; 0, the initial state before any refresh or
		// load-more, calls updateBack; any other value, such as 2, ends a load-more.
		if(state==1){
			listview.stopRefresh();
			listview.setRefreshTime(DateTimeUtil.getCurrentTime());
		}else if(state==0){
			listview.updateBack();
			listview.setRefreshTime(DateTimeUtil.getCurrentTime());
		}
		else{
			listview.stopLoadMore();
		}
	}
	
	public void goShopping(){
		findViewById(R.id.view_empty_txt_goingShop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = AppIntent.getMainActivity(mContext);
				intent.putExtra("KEY_ACTION", 0);
				// CLEAR_TOP with SINGLE_TOP removes the activities above an existing main activity
				// and hands it this intent, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		});
	}
	
	protected void NavHome(){
		Intent intent = AppIntent.getMainActivity(mContext);
		intent.putExtra("KEY_ACTION", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	/**
	 * This works like NavHome but sends KEY_ACTION 3.
	 */
	protected void NavCar(){
		Intent intent = AppIntent.getMainActivity(mContext);
		intent.putExtra("KEY_ACTION", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
