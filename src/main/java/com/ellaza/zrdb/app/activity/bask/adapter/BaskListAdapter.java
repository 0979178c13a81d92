/*
 * Binds the bask list. getView inflates a row once, keeps its views in a Holder tag for reuse,
 * then fills the text, image, praise count and colour from the BaskListBean at that position.
 * Clicks on praise and comment go to the OnBaskListListener with the row position. The owner
 * changes the beans and hands the list back through updata or doPariseVisible to redraw.
 */
package com.ellaza.zrdb.app.activity.bask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.activity.bask.bean.BaskListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 晒单列表：每行有点赞和评论按钮，已赞的点赞数显示为红色
 */
public class BaskListAdapter extends BaseAdapter {

	private Context mContext;
	private List<BaskListBean> mData;
	/**
	 * May be null; each click checks it, so rows work before a listener is set.
	 */
	private OnBaskListListener mListener;
	/**
	 * One option set shared by all rows: a placeholder while loading, plus caching in memory and
	 * on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_loading).cacheInMemory(true)
			.cacheOnDisk(true).build();

	public BaskListAdapter(Context context, List<BaskListBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated with no parent view; the Holder saved as the tag lets recycled rows skip
			// these lookups.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bask_list_item, null);
			holder = new Holder();
			holder.username = (TextView) convertView.findViewById(R.id.bask_item_username);
			holder.time = (TextView) convertView.findViewById(R.id.bask_item_time);
			holder.title = (TextView) convertView.findViewById(R.id.bask_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.bask_item_content);
			holder.img = (ImageView) convertView.findViewById(R.id.bask_item_img);
			holder.effect = (TextView) convertView.findViewById(R.id.bask_item_effect);
			holder.praise = (TextView) convertView.findViewById(R.id.bask_item_praise);
			holder.comment = (TextView) convertView.findViewById(R.id.bask_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BaskListBean bean = mData.get(position);
		holder.username.setText(bean.getUsername());
		holder.time.setText(bean.getSd_time());
		holder.title.setText(bean.getSd_title());
		holder.content.setText(bean.getSd_content());
		ImageLoader.getInstance().displayImage(bean.getSd_img(), holder.img, options);
		holder.praise.setText("赞 " + bean.getZan_number());
		// sd_type "1" marks a praised post. For example, "1" gives 0xffe4393c, while null or "0"
		// gives 0xff888888; calling equals on the literal means a null sd_type does not throw.
		holder.praise.setTextColor("1".equals(bean.getSd_type()) ? 0xffe4393c : 0xff888888);
		// A recycled row may still carry a running animation from another position, so the else
		// branch clears it as well as hiding the view.
		if (bean.isParise()) {
			holder.effect.setVisibility(View.VISIBLE);
			holder.effect.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.parise));
		} else {
			holder.effect.clearAnimation();
			holder.effect.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind because a recycled view now stands for a different
		// position.
		holder.praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPraise(position);
				}
			}
		});
		holder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onComment(position);
				}
			}
		});
		return convertView;
	}

	/** 刷新数据 */
	public void updata(List<BaskListBean> data) {
		// Keeps the passed list itself, so later changes to it appear on the next redraw.
		this.mData = data;
		notifyDataSetChanged();
	}

	/**
	 * 点赞后刷新：parise 为 true 的行显示点赞效果
	 */
	public void doPariseVisible(List<BaskListBean> data) {
		// Same as updata. The effect plays for every row whose bean has parise set, each time that
		// row is bound.
		updata(data);
	}

	public void setOnBaskListListener(OnBaskListListener listener) {
		this.mListener = listener;
	}

	public interface OnBaskListListener {
		void onPraise(int position);

		void onComment(int position);
	}

	private class Holder {
		TextView username, time, title, content, effect, praise, comment;
		ImageView img;
	}
}
