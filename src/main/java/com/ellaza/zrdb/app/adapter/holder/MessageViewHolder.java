/*
 * Row 1 of the home list. updateData empties the LinearLayout and adds one TextView per MsgBean
 * showing its title, and each view's click passes its own index to onMsg.
 */
package com.ellaza.zrdb.app.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zrdb.app.R;
import com.ellaza.zrdb.app.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第 1 行：公告，每条一行，点击报告 onMsg
 */
public class MessageViewHolder extends HomeViewHolder {

	public List<MsgBean> msgData = new ArrayList<MsgBean>();
	private LinearLayout mList;

	public MessageViewHolder(View view) {
		super(view);
		mList = (LinearLayout) view.findViewById(R.id.home_msg_list);
	}

	public void updateData(List<MsgBean> data) {
		msgData = data;
		// Cleared first so that repeated updates do not append duplicate lines.
		mList.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			// Copied into a final local so each listener keeps the index of its own line.
			final int position = i;
			TextView txt = new TextView(mView.getContext());
			txt.setText(data.get(i).getTitle());
			txt.setTextColor(0xff333333);
			txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onMsg(position);
					}
				}
			});
			mList.addView(txt);
		}
	}
}
