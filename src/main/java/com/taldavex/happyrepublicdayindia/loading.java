package com.taldavex.happyrepublicdayindia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by the menu's Start button; opens the image grid and closes itself.
 */
public class loading extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
