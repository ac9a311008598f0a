/*
 * Translates a phrase with one HTTP GET to a URL template held in resources. The reply is a nested
 * JSON array whose first element holds one array per translated segment. The first string of each
 * segment is appended to the result. Any failure is logged and yields an empty string.
 */
package com.elvetra.libs.translate;

import android.content.Context;

import com.elvetra.libs.R;
import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.Logger;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class GoogleTranslator {

	/**
	 * Returns "" when the phrase can't be URL-encoded or on any later error.
	 */
	public static String translate(String phrase, String sourceLang,
			String targetLang, Context context) {

		String word;
		try {
			word = URLEncoder.encode(phrase, "UTF-8");
		} catch (Exception ex) {
			return "";
		}
		
		String result = "";
		try {
			String url = AppUtils.unpack(context
					.getString(R.string.g_api));
			// String.format fills the unpacked template's placeholders with the source language,
			// the target language and the encoded phrase, in that order.
			url = String.format(url, sourceLang, targetLang, word);

			HttpParams httpParameters = new BasicHttpParams();
			// Connecting is cut off after 4 seconds and a stalled read after 10 seconds; either
			// timeout throws and ends in the empty result.
			int timeoutConnection = 4000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);

			if (response != null) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				// collapse empty array slots so the response parses as JSON
				while (result.contains(",,"))
					result = result.replace(",,", ",");

				JSONArray root = new JSONArray(result);
				JSONArray segments = root.getJSONArray(0);

				// Reused as the accumulator; for example, segments [["Hello. ",...],["World",...]]
				// give "Hello. World".
				result = "";
				for (int i = 0; i < segments.length(); i++)
					result += segments.getJSONArray(i).getString(0);
			}
		} catch (Exception ex) {
			Logger.logWarning("Google translate", ex.toString());
			result = "";
		}

		return result;
	}
}
