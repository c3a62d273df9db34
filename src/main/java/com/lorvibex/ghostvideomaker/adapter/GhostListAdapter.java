/*
 * Backs a list of ghost choices, where each row shows the string at its position beside the
 * drawable at the same index of AppConstant.GHOST_ARRAY. If no drawable results, the row falls
 * back to the launcher icon. setInfoList only swaps the backing list, so callers must also call
 * notifyDataSetChanged before the list redraws with the new data.
 */
package com.lorvibex.ghostvideomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvibex.ghostvideomaker.R;
import com.lorvibex.ghostvideomaker.bean.AppConstant;

import java.util.List;

public class GhostListAdapter extends BaseAdapter{
	Context mContext;
	List<String> mInfoList;

	public GhostListAdapter(Context context,List<String> datalist){
		mContext 		= context;
		mInfoList 		= datalist;
	}
	public void setInfoList(List<String> datas) {
		mInfoList 		= datas;
	}
	@Override
	public int getCount() {
		return mInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the first index holding an equal string, so duplicate strings share the id of
		// the earliest one; for ["a","b","a"], position 2 gets id 0.
		return mInfoList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// When convertView is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the convertView supplied
		// by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ghost_list_item, null);
		}
		// The holder is built fresh on every call and never stored as the view's tag, so both view
		// lookups repeat for recycled rows too.
		ViewHolder holder = new ViewHolder();
		holder.mGhostDescription = convertView.findViewById(R.id.name_textview);
		holder.mGhostImage		 = convertView.findViewById(R.id.ghost_imgview);
		holder.mGhostDescription.setText(mInfoList.get(position));
		// Position indexes the four-entry GHOST_ARRAY directly, so the list must hold at most four
		// items; position 4 throws ArrayIndexOutOfBoundsException.
		holder.mGhostImage.setImageResource(AppConstant.GHOST_ARRAY[position]);
		if(holder.mGhostImage.getDrawable() == null)
			holder.mGhostImage.setImageResource(R.drawable.ic_launcher);
		return convertView;
	}
	private class ViewHolder {
		TextView mGhostDescription;
		ImageView mGhostImage;
	}
}
