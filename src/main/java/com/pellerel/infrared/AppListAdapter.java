/*
 * Supplies the dialog's rows. Each row view is inflated from the map at its position, filled with
 * its name, text and size, given an icon when one loads, and a button bound to that row's map.
 */
package com.pellerel.infrared;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.ImageLoader;
import com.cellsoft.infrareddong1230gaoqing.R;

import java.util.HashMap;

class AppListAdapter extends BaseAdapter {
	final ItemDialog dialog;

	AppListAdapter(ItemDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the dialog can be shown before setItems is called.
		return dialog.items == null ? 0 : dialog.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return dialog.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new view is inflated on every call.
		View view = dialog.getLayoutInflater().inflate(R.layout.alist_item, parent, false);
		
		TextView textAppName = view.findViewById(R.id.textView_appname);
		TextView textText = view.findViewById(R.id.textView_text);
		ImageView imageIcon = view.findViewById(R.id.imageView_icon);
		TextView textSize = view.findViewById(R.id.textView_size);
		
		HashMap item = (HashMap) dialog.items.get(position);
		// The "name", "text" and "size" entries must be present and non-null, since toString is
		// called on each.
		textAppName.setText(item.get("name").toString());
		textText.setText(item.get("text").toString());
		textSize.setText(item.get("size").toString());
		
		if(item.containsKey("icon") && item.get("icon") != null) {
			String url = item.get("icon").toString();
			// The loader returns the bitmap directly; on null the layout's default image stays.
			Bitmap bitmap = ImageLoader.load(dialog.context, url);
			if(bitmap != null) imageIcon.setImageBitmap(bitmap);
		}
		
		view.findViewById(R.id.btn).setOnClickListener(new AppButtonClickListener(this, item));
		
		return view;
	}

}
