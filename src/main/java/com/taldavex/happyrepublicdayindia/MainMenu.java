/*
 * Runs the start menu: onCreate requests storage permission, wires the Start and More Apps
 * buttons, and, when online, shows the slider and starts AsyncTaskParseJson. That task fetches a
 * JSON object in the background and copies name, package and image fields from six arrays into
 * static strings. It then loads six image buttons from the image URLs. The OpenLink handlers read
 * the same static package fields, so they have values only after a fetch has run. An upward swipe
 * reveals the slider, and Back shows a rating dialog.
 */
package com.taldavex.happyrepublicdayindia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * checkSelfPermission and requestPermissions are API 23 calls. isStoragePermissionGranted guards
 * them with a runtime SDK check, and this annotation keeps lint from flagging them.
 */
@SuppressLint("NewApi")
public class MainMenu extends Activity implements OnClickListener {
	private static final String LOG_TAG = "InterstitialSample";
	private static final int AD_UNIT_ID = R.string.ad_interstitial;
	Button btnStart, btnMoreApps;
	private RelativeLayout slider;
	private float startY;
	/**
	 * These fields are static, so their values survive across MainMenu instances. They are written
	 * on the background thread and stay null until a parse sets them.
	 */
	public static String sappname, sapplink, ssappimg, lappname, lapplink, lappimg, wappname, wapplink, wappimg, gappname, gapplink,
			gappimg, bappname, bapplink, bappimg, vappname, vapplink, vappimg, vmessage;
	private InterstitialAd interstitialAd;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	private Effectstype effect;
	NiftyDialogBuilder dialogBuilder;
	private long mLastBackPress;
	private static final long mBackPressThreshold = 3500;
	private boolean checkAd;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainmenu);

		// The boolean result is ignored. On API 23 and up without the grant, this shows the system
		// request with code 1, and the screen keeps loading meanwhile.
		isStoragePermissionGranted();

		btnStart = (Button) this.findViewById(R.id.btnStart);
		btnMoreApps = (Button) this.findViewById(R.id.btnMoreApps);
		btnStart.setOnClickListener(this);
		btnMoreApps.setOnClickListener(this);
		slider = (RelativeLayout) findViewById(R.id.slider);

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		// parsing json string
		if (isInternetPresent) {
			slider.setVisibility(View.VISIBLE);

			new AsyncTaskParseJson().execute();

		} else {
			slider.setVisibility(View.GONE);
		}

	}

	public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

		final String TAG = "AsyncTaskParseJson.java";

		/**
		 * The endpoint comes from the moreapps.url system property and falls back to the built-in
		 * default when that property is unset.
		 */
		String yourJsonStringUrl = System.getProperty("moreapps.url", "https://moreapps.example/moreapps/moreapps.php");

		JSONArray dataJsonArr = null;
		JSONArray dataJsonArr2 = null;
		JSONArray dataJsonArr3 = null;
		JSONArray dataJsonArr4 = null;
		JSONArray dataJsonArr5 = null;
		JSONArray dataJsonArr6 = null;

		JSONArray aljsonarray = null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Only JSONException is caught here. If any of the six moreappsN keys is missing,
			// getJSONArray throws and every later group is skipped, while fields set by earlier
			// groups keep their values.
			try {

				// instantiate our json parser
				JsonParser jParser = new JsonParser();

				// get json string from url
				JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
				Log.e("aa", "" + json.toString());

				dataJsonArr = json.getJSONArray("moreapps1");
				// Each entry overwrites the same static fields, so with several entries the last
				// valid one wins. A bad entry is skipped by the inner catch, but keys read before
				// the failing one stick. For example, an entry with vappname and vpackagename but
				// no vmessage updates the name and link yet leaves vappimg from an earlier entry.
				for (int i = 0; i < dataJsonArr.length(); i++) {
					try {
						JSONObject c = dataJsonArr.getJSONObject(i);
						vappname = c.getString("vappname");
						vapplink = c.getString("vpackagename");
						vmessage = c.getString("vmessage");
						vappimg = c.getString("vappimage");
					} catch (JSONException e) {
						// skip malformed entry
					}
				}
					// Groups 2 to 6 follow the same pattern, each with its own letter prefix on
					// the keys and its own set of static fields.
					dataJsonArr2 = json.getJSONArray("moreapps2");
					for (int i2 = 0; i2 < dataJsonArr2.length(); i2++) {
						try {
							JSONObject c2 = dataJsonArr2.getJSONObject(i2);
							sappname = c2.getString("sappname");
							sapplink = c2.getString("spackagename");
							ssappimg = c2.getString("sappimage");
							Log.e("im", "" + ssappimg);
							Log.e("andm", "" + dataJsonArr2.toString());
						} catch (JSONException e) {
							// skip malformed entry
						}
					}

					dataJsonArr3 = json.getJSONArray("moreapps3");
					for (int i3 = 0; i3 < dataJsonArr3.length(); i3++) {
						try {
							JSONObject c3 = dataJsonArr3.getJSONObject(i3);
							lappname = c3.getString("lappname");
							lapplink = c3.getString("lpackagename");
							lappimg = c3.getString("lappimage");
						} catch (JSONException e) {
							// skip malformed entry
						}
					}

					dataJsonArr4 = json.getJSONArray("moreapps4");
					for (int i4 = 0; i4 < dataJsonArr4.length(); i4++) {
						try {
							JSONObject c4 = dataJsonArr4.getJSONObject(i4);
							wappname = c4.getString("wappname");
							wapplink = c4.getString("wpackagename");
							wappimg = c4.getString("wappimage");
						} catch (JSONException e) {
							// skip malformed entry
						}
					}

					dataJsonArr5 = json.getJSONArray("moreapps5");
					for (int i5 = 0; i5 < dataJsonArr5.length(); i5++) {
						try {
							JSONObject c5 = dataJsonArr5.getJSONObject(i5);
							gappname = c5.getString("gappname");
							gapplink = c5.getString("gpackagename");
							gappimg = c5.getString("gappimage");
						} catch (JSONException e) {
							// skip malformed entry
						}
					}

					dataJsonArr6 = json.getJSONArray("moreapps6");
					for (int i6 = 0; i6 < dataJsonArr6.length(); i6++) {
						try {
							JSONObject c6 = dataJsonArr6.getJSONObject(i6);
							bappname = c6.getString("bappname");
							bapplink = c6.getString("bpackagename");
							bappimg = c6.getString("bappimage");
						} catch (JSONException e) {
							// skip malformed entry
						}
					}

					// Reached only when all six arrays were found.
					Log.e("anm", "" + dataJsonArr.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The return value is unused, because onPostExecute reads the static fields instead.
			return null;

		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			// Runs on the UI thread after doInBackground, so views can be touched here. Buttons 1
			// to 6 take the images of groups v, s, l, w, g and b in that order, matching OpenLink
			// through OpenLink5.
			ImageButton imageView = (ImageButton) findViewById(R.id.imageButton1);
			UrlImageViewHelper.setUrlDrawable(imageView, vappimg);
			ImageButton imageView2 = (ImageButton) findViewById(R.id.imageButton2);
			UrlImageViewHelper.setUrlDrawable(imageView2, ssappimg);
			ImageButton imageView3 = (ImageButton) findViewById(R.id.imageButton3);
			UrlImageViewHelper.setUrlDrawable(imageView3, lappimg);
			ImageButton imageView4 = (ImageButton) findViewById(R.id.imageButton4);
			UrlImageViewHelper.setUrlDrawable(imageView4, wappimg);
			ImageButton imageView5 = (ImageButton) findViewById(R.id.imageButton5);
			UrlImageViewHelper.setUrlDrawable(imageView5, gappimg);
			ImageButton imageView6 = (ImageButton) findViewById(R.id.imageButton6);
			UrlImageViewHelper.setUrlDrawable(imageView6, bappimg);
		}
	}

	/**
	 * A public void method taking one View is the form the framework needs for handlers named in a
	 * layout's onClick attribute. It appends the package read from JSON to a market details URI,
	 * so before a fetch the id is the text null.
	 */
	public void OpenLink(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + vapplink));
		startActivity(i);
	}

	public void OpenLink1(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + sapplink));
		startActivity(i);
	}

	public void OpenLink2(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + lapplink));
		startActivity(i);
	}

	public void OpenLink3(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + wapplink));
		startActivity(i);
	}

	public void OpenLink4(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + gapplink));
		startActivity(i);
	}

	public void OpenLink5(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + bapplink));
		startActivity(i);
	}

	// Shows the slider on an upward swipe.

	public boolean onTouchEvent(MotionEvent event) {
		// DOWN stores the start height and UP compares against it. Screen y grows downward, so a
		// smaller end value is an upward move. For example, down at 900 and up at 400 shows the
		// slider, and any upward distance, even one pixel, counts.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			startY = event.getY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			float endY = event.getY();
			if (endY < startY) {
				System.out.println("Move UP");
				slider.setVisibility(View.VISIBLE);
			}

			break;
		}

		}
		// Returning true consumes the gesture, which keeps the matching UP event coming to this
		// method after a DOWN.
		return true;
	}
	
	/**
	 * Returns true when the grant already exists or the device is below API 23, where the grant is
	 * given at install. Otherwise it asks and returns false, and the answer arrives later in
	 * onRequestPermissionsResult.
	 */
	public boolean isStoragePermissionGranted() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	                == PackageManager.PERMISSION_GRANTED) {
	            return true;
	        } else {

	            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	            return false;
	        }
	    } else { //permission is automatically granted on sdk<23 upon installation
	        System.out.print("Less than 23 : Already Permission Granted");
	        return true;
	    }
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {  
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults); 
	    // Neither a grant nor a denial triggers any action.
	    if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
	        // nothing to do once granted
	    }
	}

	@Override
	public void onClick(View v) {
		// Compares by reference against the two stored buttons, so any other view passed in starts
		// nothing.
		if (v == btnStart) {
			Intent intent = new Intent(this, loading.class);
			startActivity(intent);

		}
		if (v == btnMoreApps) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper");
			Intent moreIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(moreIntent);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly: touches outside do not cancel the dialog, and only Rate
		// Later finishes activities.
		dialogBuilder = NiftyDialogBuilder.getInstance(this);
		dialogBuilder
				.withTitle(getResources().getString(R.string.app_name))
				.withTitleColor("#EE3A8C")
				.withDividerColor("#11000000")
				.withMessage("Would You Like Our App ? \r\nPlease Rate Our Application")
				.withMessageColor("#ffffff")
				.withDialogColor("#ff3d41")
				.isCancelableOnTouchOutside(false)
				.withDuration(800)
				.withEffect(Effectstype.Slidetop)
				.withButton1Text("Rate Now")
				.withButton2Text("Rate Later")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						{
							Intent i = new Intent(android.content.Intent.ACTION_VIEW);
							// NEW_TASK lets the store open in its own task, and the URI uses this
							// app's own package name.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
							i.setData(Uri.parse("market://details?id=" + MainMenu.this.getApplicationContext().getPackageName()));
							startActivity(i);
						}
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// At API 11 or lower only this activity finishes. Above it, finishAffinity
						// also finishes the activities below it in the task that share its
						// affinity. The dialog is cancelled afterwards.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB)
			        	{
			            	finish();
			        	}
			            else 
			            {
			            ActivityCompat.finishAffinity(MainMenu.this);
			            }
			            
						dialogBuilder.cancel();
					}
				}).show();
	}

}
