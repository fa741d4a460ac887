/*
 * Shows the image gallery screen. onCreate checks connectivity and loads a banner ad that is
 * visible only when online. It then fills a grid through GridHelper from the resource-id list
 * built by fillImage. Tapping a cell starts ViewerClass with the tapped position, and Back opens
 * MainMenu.
 */
package com.taldavex.happyrepublicdayindia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity implements OnItemClickListener {
	private static final String LOG_TAG = "InterstitialSample";
	ArrayList <Integer>arrim;
	GridView grid;
	SharedPreferences mPrefs;
	private InterstitialAd interstitialAd;
	private static final int AD_UNIT_ID = R.string.ad_interstitial;
	/**
	 * Passed to addTestDevice together with the emulator id when the ad request is built.
	 */
	private static final String TEST_DEVICE_ID = "192.168.1.4";
	public static String sappname, sapplink, ssappimg, lappname, lapplink, lappimg, wappname, wapplink, wappimg, gappname, gapplink,
			gappimg, bappname, bapplink, bappimg, vappname, vapplink, vappimg;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	ArrayList<Bitmap> arlist = new ArrayList<Bitmap>();
	ArrayList<Integer> arrImg = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the platform
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		// check for Internet status
		cd = new ConnectionDetector(getApplicationContext());
		// Connectivity is read once here. The stored result only decides the banner's visibility
		// and is not refreshed later, including in onResume.
		isInternetPresent = cd.isConnectingToInternet();

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		mPrefs = getSharedPreferences("myPref", MODE_PRIVATE);

		AdView adView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()

				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)

				.addTestDevice(TEST_DEVICE_ID)

				.build();

		// The ad is requested whether or not the device is online. Only its visibility follows
		// isInternetPresent, so when offline the view stays GONE.
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		if (isInternetPresent)
			adView.setVisibility(View.VISIBLE);
		else
		{
			adView.setVisibility(View.GONE);	
		}
			
		
		

		arrim=fillImage();
		grid=(GridView)findViewById(R.id.grid1);
		// The adapter receives the same list object that fillImage filled, so grid position n maps
		// to element n.
		grid.setAdapter(new GridHelper(this,arrim));
		grid.setOnItemClickListener(this);
	}

	// oncreate ends

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// Only the grid position travels, under the key "index". Tapping the fifth cell sends 4,
		// which in fillImage's order is republic_6.
		Intent in=new Intent(MainActivity.this,ViewerClass.class);
         in.putExtra("index", pos);
         startActivity(in);
	}
	/**
	 * Appends 49 ids to the arrImg field and returns that same list. The order sets the grid
	 * positions, and calling it again would append a second copy after the first.
	 */
	public ArrayList<Integer> fillImage()
	{
		arrImg.add(R.drawable.republic_1);
		arrImg.add(R.drawable.republic_2);
		arrImg.add(R.drawable.republic_3);
		arrImg.add(R.drawable.republic_4);
		arrImg.add(R.drawable.republic_6);
		arrImg.add(R.drawable.republic_7);
		arrImg.add(R.drawable.republic_8);
		arrImg.add(R.drawable.republic_9);
		arrImg.add(R.drawable.republic_10);
		arrImg.add(R.drawable.republic_12);
		arrImg.add(R.drawable.republic_13);
		arrImg.add(R.drawable.republic_15);
		arrImg.add(R.drawable.republic_16);
		arrImg.add(R.drawable.republic_17);
		arrImg.add(R.drawable.republic_18);
		arrImg.add(R.drawable.republic_19);
		arrImg.add(R.drawable.republic_20);
		arrImg.add(R.drawable.republic_21);
		arrImg.add(R.drawable.republic_22);
		arrImg.add(R.drawable.republic_23);
		arrImg.add(R.drawable.republic_24);
		arrImg.add(R.drawable.republic_25);
		arrImg.add(R.drawable.republic_26);
		arrImg.add(R.drawable.republic_27);
		arrImg.add(R.drawable.republic_28);
		arrImg.add(R.drawable.republic_29);
		arrImg.add(R.drawable.republic_30);
		arrImg.add(R.drawable.republic_31);
		arrImg.add(R.drawable.republic_32);
		arrImg.add(R.drawable.republic_33);
		arrImg.add(R.drawable.republic_34);
		arrImg.add(R.drawable.republic_35);
		arrImg.add(R.drawable.republic_36);
		arrImg.add(R.drawable.republic_37);
		arrImg.add(R.drawable.republic_38);
		arrImg.add(R.drawable.republic_39);
		arrImg.add(R.drawable.republic_40);
		arrImg.add(R.drawable.republic_41);
		arrImg.add(R.drawable.republic_42);
		arrImg.add(R.drawable.republic_43);
		arrImg.add(R.drawable.republic_44);
		arrImg.add(R.drawable.republic_45);
		arrImg.add(R.drawable.republic_46);
		arrImg.add(R.drawable.republic_47);
		arrImg.add(R.drawable.republic_48);
		arrImg.add(R.drawable.republic_49);
		arrImg.add(R.drawable.republic_50);
		arrImg.add(R.drawable.republic_51);
		arrImg.add(R.drawable.republic_52);
		return(arrImg);

		
	}

	

	

	@Override
	public void onResume() {
		super.onResume();

		
	}
	
	@Override
	public void onBackPressed() {
		// Back starts MainMenu instead of calling super, so this activity is not finished here.
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
	}

}
