package com.taldavex.happyrepublicdayindia;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with an HTTP GET and parses the body as a JSON object. A failed fetch or a body
 * that is not a JSON object gives an empty object, so callers reach their JSONException path.
 */
public class JsonParser {

	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line).append('\n');
				}
				return new JSONObject(sb.toString());
			} finally {
				conn.disconnect();
			}
		} catch (IOException | JSONException e) {
			Log.e("JsonParser", "" + e);
			return new JSONObject();
		}
	}
}
