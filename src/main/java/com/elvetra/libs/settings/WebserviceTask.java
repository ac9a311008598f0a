package com.elvetra.libs.settings;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.elvetra.libs.R;
import com.elvetra.libs.common.Logger;
import com.elvetra.libs.common.StorageUtil;
import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.entry.VideoEntry;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.translate.ApiTranslator;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks the library webservice (base URL: string webservice_url) in the background, then posts a reply
 * WebserviceMess to the handler under the request's message id. Message 5: the videos of the category
 * id in the data, replied as an ArrayList of VideoEntry. Message 7: the translation of a
 * TranslateEntry, replied as a Mean. A failed or empty answer replies null data.
 */
public class WebserviceTask extends AsyncTask<Void, Void, WebserviceMess>
{
	private final Context context;
	private final Handler handler;
	private final WebserviceMess request;

	public WebserviceTask(Context context, Handler handler, WebserviceMess request)
	{
		this.context = context;
		this.handler = handler;
		this.request = request;
	}

	@Override
	protected WebserviceMess doInBackground(Void... params)
	{
		WebserviceMess reply = new WebserviceMess();
		reply.setMessId(request.getMessId());
		String base = context.getString(R.string.webservice_url);
		try
		{
			if (request.getMessId() == 5)
			{
				String data = ApiTranslator.requestData(base, "videos", "", "",
						new JSONObject().put("category", request.getData()).toString());
				if (!data.equals(""))
				{
					ArrayList<VideoEntry> videos = new ArrayList<VideoEntry>(Arrays.asList(new Gson().fromJson(data, VideoEntry[].class)));
					// each video downloads into the "video" folder under its own file name
					for (VideoEntry video : videos)
					{
						File file = StorageUtil.getOrCreateDir(context, "video", Uri.parse(video.getUrl_low()).getLastPathSegment());
						if (file != null)
							video.setFile_path(file.getPath());
					}
					reply.setData(videos);
				}
			}
			else if (request.getMessId() == 7)
			{
				TranslateEntry entry = (TranslateEntry) request.getData();
				String data = ApiTranslator.requestData(base, "translate", "", "", new JSONObject().put("word", entry.getWord())
						.put("from", entry.getFrom()).put("to", entry.getTo()).toString());
				if (!data.equals(""))
				{
					Mean mean = new Mean();
					mean.setMeanMain(data);
					reply.setData(mean);
				}
			}
		}
		catch (Exception e)
		{
			Logger.logWarning("WebserviceTask", e.toString());
		}
		return reply;
	}

	@Override
	protected void onPostExecute(WebserviceMess reply)
	{
		if (handler != null)
			handler.obtainMessage(reply.getMessId(), reply).sendToTarget();
	}
}
