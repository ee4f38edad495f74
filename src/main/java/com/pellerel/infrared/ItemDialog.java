/*
 * A semi-transparent, untitled dialog listing app entries held as maps in items. The adapter, the
 * row-click listener and the back-button listener each keep a reference to the dialog and read
 * items by position.
 */
package com.pellerel.infrared;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cellsoft.infrareddong1230gaoqing.R;

import java.util.ArrayList;

public class ItemDialog extends Dialog {
	Context context;
	ListView listView;
	ArrayList items;
	
	public ItemDialog(Context context) {
		super(context);
		this.context = context;
		
		// Window alpha and the no-title feature are set before setContentView, as
		// requestWindowFeature must come before content is added.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 0.9f; //0.0-1.0
		this.getWindow().setAttributes(lp);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.mydialog);
		
		((TextView) this.findViewById(R.id.text)).setText("透视利器,给力限免!监视,测距,偷拍,盗摄一个都不能少! \n请选1个应用安装并试用15秒，即可无限制使用，再无广告。");
		listView = this.findViewById(R.id.listview);
		listView.setAdapter(new AppListAdapter(this));
		listView.setOnItemClickListener(new AppItemClickListener(this));
		
		this.findViewById(R.id.backbtn).setOnClickListener(new DialogCancelListener(this));	
	}
	/**
	 * Replaces the list without notifying the adapter; until it is set, getCount reports zero
	 * rows.
	 */
	void setItems(ArrayList items) {
		this.items = items;
	}

}
