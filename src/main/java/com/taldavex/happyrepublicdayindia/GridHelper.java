/*
 * Turns a list of drawable resource ids into grid cells: getCount gives the cell total, and
 * getView builds or reuses an ImageView for each position and fills it with a downsampled decode
 * of that position's resource.
 */
package com.taldavex.happyrepublicdayindia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GridHelper extends BaseAdapter {
	private Context con;
	ArrayList<Integer> arlist = new ArrayList<Integer>();
	Bitmap bitmap;
	private ImageView img;
	public GridHelper(Context con,ArrayList<Integer> arrImg) {
		this.con = con;
		this.arlist = arrImg;
	}
	@Override
	public int getCount() {
		
		return arlist.size();
	}
	@Override
	public Object getItem(int arg0) {
		
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}
	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		// A null view means the grid has none to recycle, so a fresh cell is built and styled;
		// otherwise the recycled view is reused with its size, frame and padding already set.
		if (v == null) {
			img = new ImageView(con);
			// Layout params take pixels, which getDimension gives. For example, 100dp at density 2
			// gives 200px.
			img.setLayoutParams(new AbsListView.LayoutParams((int)con.getResources().getDimension(R.dimen.width),
                    (int)con.getResources().getDimension(R.dimen.height)));
			Log.d("this is value"+(int)con.getResources().getDimension(R.dimen.width),"");
			img.setBackgroundResource(R.drawable.stroke);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setPadding(8, 8, 8, 8);
		} else {
			img = (ImageView) v;
		}
		Resources res = con.getResources();
		 final BitmapFactory.Options o = new BitmapFactory.Options();
		    // The bounds-only pass returns no bitmap and only fills o's size fields. The second
		    // pass then decodes at a fixed one quarter per side, so an 800x600 image becomes
		    // 200x150.
		    o.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeResource(res, arlist.get(pos), o);
			o.inSampleSize = 4;
			o.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(res, arlist.get(pos), o);
			img.setImageBitmap(bitmap);
			return img;
	}
}
