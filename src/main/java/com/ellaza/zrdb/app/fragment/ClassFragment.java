/*
 * Shows the category list in an XListView with pull-to-refresh and with load-more switched off.
 * onActivityCreated sets up the nav bar, builds the views and loads the data in one step. Each
 * successful response replaces mData, putting categories of type "2" first and then the rest.
 * Tapping a category opens its list with the category's name and cateid, and the search bar opens
 * search.
 */
package com.ellaza.zrdb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.home.adapter.ClassFirstAdapter;
import com.ellaza.zrdb.app.activity.home.bean.ClassifyBean;
import com.ellaza.zrdb.app.constants.AppIntent;
import com.ellaza.zrdb.app.dialog.LoadingDialog;
import com.ellaza.zrdb.app.net.AsyncHttpClientUtil;
import com.ellaza.zrdb.app.net.DefaultAsyncCallback;
import com.ellaza.zrdb.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassFragment extends BaseFragment {
	private XListView xlistview;
	private ClassFirstAdapter mAdapter;
	private List<ClassifyBean> mData;
	private LoadingDialog mLoadingDlg;
	
	private int pgnm = 1;
	// state为1是下拉刷新，state为2是上拉加载
	private int state;
	private LinearLayout layout_search;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, "分类");
		initViews();
		initDatas();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_class, null);
	}

	@Override
	protected void initViews() {
		
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		mData = new ArrayList<ClassifyBean>();
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		xlistview = (XListView) getView().findViewById(R.id.xlistview);
		// The loadClassify call below takes no page argument, so pgnm is never sent with it.
		xlistview.setPullLoadEnable(false);
		
		layout_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = AppIntent.getSearchActivity(mContext);
				startActivity(intent);
			}
		});
		mAdapter = new ClassFirstAdapter(mContext,mData);
		xlistview.setAdapter(mAdapter);
	
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh clears the rows before reloading, and state 1 makes onComplete stop the
				// refresh header.
				state = 1;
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
		
		
		mAdapter.SetOnClassFirstListener(new ClassFirstAdapter.OnClassFirstListener() {
			
			@Override
			public void onClass(int i) {
				Intent intent = AppIntent.getClassifyListActivity(mContext);
				// i indexes mData directly, so it must be a position in the reordered list the
				// adapter was given.
				intent.putExtra("CLASSIFY_TITLE",mData.get(i).getName());
				intent.putExtra("CLASSIFY_CATE_ID",mData.get(i).getCateid());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initDatas() {
		loadClassifyData();

	}
	
	private void loadClassifyData(){
		AsyncHttpClientUtil.getInstance(mContext).loadClassify(new DefaultAsyncCallback(mContext,mLoadingDlg){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				System.out.println("分类列表数据："+t);
				try {
					List<ClassifyBean>list = new ArrayList<ClassifyBean>();
					List<ClassifyBean>listc = new ArrayList<ClassifyBean>();
					List<ClassifyBean>listt = new ArrayList<ClassifyBean>();
					JSONObject response = new JSONObject(t);
					if(response.getInt("code") == 200){
						Type typeOfCateBean = new TypeToken<List<ClassifyBean>>(){}.getType();
						List<ClassifyBean>list1 = new Gson().fromJson(response.getString("data"), typeOfCateBean);
						// type为"2"的分类排在前面
						for(int i = 0;i<list1.size();i++){
							if(list1.get(i).getType().equals("2")){
								listc.add(list1.get(i));
							}else{
								listt.add(list1.get(i));
							}
						}
						// Clearing first stops a repeated load from doubling the list. A non-200
						// reply leaves mData as it was.
						mData.clear();
						mData.addAll(listc);
						mData.addAll(listt);
						mAdapter.updata(mData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// This runs even after a JSONException, so the header or footer still stops.
					// On the first load state is 0, which calls updateBack.
					onComplete(xlistview, state);
				}
			}
		});
	}
}
