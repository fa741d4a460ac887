/*
 * Opens a full-screen activity with no title bar, whose only view is a black-backed ImageView
 * showing the drawable at position "index" of MainActivity's image list.
 */
package com.taldavex.happyrepublicdayindia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows full screen the image at grid position "index" of MainActivity's list.
 */
public class ViewerClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int index = getIntent().getIntExtra("index", 0);
		ImageView img = new ImageView(this);
		img.setBackgroundColor(Color.BLACK);
		// A missing extra gives 0, the first image.
		img.setImageResource(new MainActivity().fillImage().get(index));
		setContentView(img);
	}
}
