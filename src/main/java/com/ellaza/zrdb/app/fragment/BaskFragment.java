/*
 * Shows a paged list of shared posts in an XListView. Each request loads one page and appends it
 * to mData, the same list the adapter holds. onCreateView sets mContext, onActivityCreated builds
 * the nav bar and views, and each onResume requests page pgnm; pull-to-refresh restarts at page 1
 * and load-more asks for the next page. The response's count decides whether load-more stays
 * enabled, and a non-200 reply with no rows shows the empty view. Tapping praise posts to the
 * server and, on success, raises that row's like count.
 */
package com.ellaza.zrdb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.bask.adapter.BaskListAdapter;
import com.ellaza.zrdb.app.activity.bask.bean.BaskListBean;
import com.ellaza.zrdb.app.constants.AppIntent;
import com.ellaza.zrdb.app.dialog.LoadingDialog;
import com.ellaza.zrdb.app.net.AsyncHttpClientUtil;
import com.ellaza.zrdb.app.net.DefaultAsyncCallback;
import com.ellaza.zrdb.app.util.AnimationUtil;
import com.ellaza.zrdb.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaskFragment extends BaseFragment {
	
	private XListView xlistview;
	private BaskListAdapter mAdapter;
	private List<BaskListBean> mData;
	/**
	 * This is the next page to request. It starts at 1, advances after each parsed response and
	 * goes back to 1 on refresh.
	 */
	private int pgnm = 1;
	private LoadingDialog mLoadingDlg;
	// state为1是下拉刷新，state为2是上拉加载
	private int state;
	private boolean isMore = true;
	private String sid;
	private LinearLayout layout_more;
	private RelativeLayout layout_car;
	private LinearLayout layout_home;
	private TextView view_empty_txt;
	private TextView tv_carNum;
	public static final String SHOP_SID = "SHOP_SID";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false,"晒单分享");
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_bask, null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so xlistview must already exist; initViews, called from
		// onActivityCreated before any onResume, creates it.
		xlistview.BottomVisible(false);
		xlistview.setPullLoadEnable(true);
		layout_more.setVisibility(View.GONE);
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		// The dialog is shown before the first load, and the same instance is passed to every
		// request callback below.
		mLoadingDlg.show();
		animation = AnimationUtils.loadAnimation(mContext, R.anim.parise);
		view_empty_txt = (TextView) findViewById(R.id.view_empty_txt_1);
		view_empty_txt.setText("还没有晒单记录哦");
		mData = new ArrayList<BaskListBean>();
		xlistview = (XListView) findViewById(R.id.xlistview);
		layout_more = (LinearLayout) findViewById(R.id.layout_more);
		layout_car = (RelativeLayout) findViewById(R.id.layout_bask_list_car);
		layout_home = (LinearLayout) findViewById(R.id.layout_bask_list_home);
		tv_carNum = (TextView) findViewById(R.id.bask_list_car_num);
		
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = AppIntent.getBaskDetailsActivity(mContext);
				if(mData.size()>0){
					// The list position is one ahead of mData, so row 1 reads mData index 0. When
					// mData is empty, the detail screen opens without a BASK_ID.
					intent.putExtra("BASK_ID", mData.get(position - 1).getSd_id());
				}
				startActivity(intent);
			}
		});
		
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				state = 1;
				// Clearing first makes page 1 replace the list instead of adding to it. onLoadMore
				// keeps both mData and pgnm, so the next page is appended.
				mData.clear();
				mAdapter.notifyDataSetChanged();
				pgnm = 1;
				initDatas();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				initDatas();
			}
		});
		mAdapter = new BaskListAdapter(mContext,mData);
		xlistview.setAdapter(mAdapter);
		
		mAdapter.setOnBaskListListener(new BaskListAdapter.OnBaskListListener() {
			
			@Override
			public void onPraise(final int i) {
				doParise(mData.get(i).getSd_id(),i);
			}
			
			@Override
			public void onComment(int i) {
				Intent intent = AppIntent.getBaskCommentActivity(mContext);
				intent.putExtra("SD_ID", mData.get(i).getSd_id());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initDatas() {
		loadBask();
	}

	private void loadBask() {
		AsyncHttpClientUtil.getInstance(mContext).loadBaskList(pgnm,sid, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("------------晒单分享数据："+t);
				try {
					JSONObject response = new JSONObject(t);
					if (response.getInt("code") == 200) {
						Type typeOfBaskBean = new TypeToken<List<BaskListBean>>(){}.getType();
						List<BaskListBean>list = new Gson().fromJson(response.getString("data"), typeOfBaskBean);
						mData.addAll(list);
						// org.json's getString throws when count is missing, which jumps to the
						// finally block. An empty count keeps load-more on.
						if (response.getString("count") == null || response.getString("count").equals("")) {
							xlistview.setPullLoadEnable(true);
						} else {
							String countStr = response.getString("count");
							// For example, with a count of 25 and 20 rows loaded, load-more stays
							// on; at 25 rows the footer shows and load-more is turned off.
							if (mData.size() < Integer.parseInt(countStr)) {
								xlistview.setPullLoadEnable(true);
							} else {
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty),false);
					}else{
						// A non-200 reply with rows already loaded only shows the footer. With no
						// rows, the empty view appears and goShopping wires its button to the main
						// activity.
						if(mData.size()>0){
								xlistview.BottomVisible(true);
						}else{
								AnimationUtil.toggleEmptyView(findViewById(R.id.contanierEmpty), mData.isEmpty());
								goShopping();
								((TextView) findViewById(R.id.view_empty_txt_1)).setText("还没有分享晒单记录");
								xlistview.BottomVisible(false);
						}
						
					}
					mAdapter.updata(mData);
					// pgnm advances whatever the code was. A JSONException skips this line and the
					// adapter update, but finally still ends the refresh or load-more.
					pgnm++;
				} catch (JSONException e) {
				} finally{
					onComplete(xlistview, state);
				}
			}
		});
	}
	
	private Animation animation;
	// 点赞
	private void doParise(String sd_id,final int i){
		AsyncHttpClientUtil.getInstance(mContext).loadBaskParise(sd_id,new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					System.out.println("----------点赞数据："+t);
					JSONObject response = new JSONObject(t);
					int code = response.getInt("code");
					if(code == 200){
						// Only a post whose sd_type is "0" is changed. It becomes "1", so a second
						// success for the same post is not counted again.
						if(mData.get(i).getSd_type().equals("0")){
							mData.get(i).setParise(true);
							// zan_number is held as a numeric string, so "7" becomes "8".
							mData.get(i).setZan_number(String.valueOf(Integer.parseInt(mData.get(i).getZan_number())+1));
							mData.get(i).setSd_type("1");
							mAdapter.doPariseVisible(mData);
							// The parise flag is cleared after 1000 ms so the praise effect shows
							// once, on the praised post itself: a refresh may empty mData meanwhile.
							final BaskListBean praised = mData.get(i);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									praised.setParise(false);
									mAdapter.doPariseVisible(mData);
								}
							}, 1000);
						}
					}else if(code == 302){
						// Code 302 sends the user to log in again; any other failure code shows
						// the server's msg as a toast.
						loginAgain();
					}else{
						String msg = response.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
				}
			}
		});
	}

}
