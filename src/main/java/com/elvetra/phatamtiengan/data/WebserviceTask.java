/*
 * Runs one database job off the UI thread, chosen by the request's message id. The resulting
 * WebserviceMess goes back through a Handler message carrying the same id. onPreExecute can show a
 * non-cancelable progress dialog, doInBackground delegates to runTask, and onPostExecute posts the
 * result and dismisses the dialog. The jobs are first-run setup of the pronunciation database from
 * a zipped asset, loading words or examples by lesson or category, and building the category list
 * with lessons and progress attached.
 */
package com.elvetra.phatamtiengan.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.db.LibDatabase;
import com.elvetra.libs.common.RemoteLogger;
import com.elvetra.libs.common.StorageUtil;
import com.elvetra.libs.common.ZipExtractor;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.libs.settings.AppPrefs;
import com.elvetra.phatamtiengan.R;
import com.elvetra.phatamtiengan.database.PronounceDatabase;
import com.elvetra.phatamtiengan.entry.EntryProCate;

import java.io.File;
import java.util.ArrayList;

public class WebserviceTask extends AsyncTask<Void, Void, Object>
{
	public WebserviceTask(Context context, Handler handler, WebserviceMess request)
	{
		this.context = context;
		this.handler = handler;
		this.request = request;
		// The dialog is shown only when showDialog is true, and it starts false here.
		this.showDialog = false;
	}
	
	private final Context context;
	private final Handler handler;
	private final WebserviceMess request;
	
	private Boolean showDialog;
	private ProgressDialog progressDialog = null;
	
	private String title;
	private String message;
	
	@Override
	protected void onPreExecute() 
	{
		// If building the dialog throws, the method returns before super.onPreExecute and
		// progressDialog stays null, which dismissDialog checks for.
		try
		{
			progressDialog = new ProgressDialog(context);
		}
		catch (Exception e)
		{
			return;
		}
		
		if(showDialog)
		{
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			
			progressDialog.show();
			// With cancelable off after show, a back press does not cancel the dialog.
			progressDialog.setCancelable(false);

			progressDialog.setOnCancelListener(new DialogCancelListener(this));
		}
		
		super.onPreExecute();
	}
	
	@Override
	protected Object doInBackground(Void... params) 
	{
		return runTask(params);
	}
	
	@Override
	protected void onCancelled() 
	{
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		super.onPostExecute(result);

		// For a cancelled task no result message is sent; dialog cleanup on that path goes through
		// DialogCancelListener.
		if(isCancelled())
			return;
		
		if(handler != null)
		{
			// The request id becomes Message.what so the receiving handler can tell which job
			// finished; obj carries the WebserviceMess from runTask.
			final Message msg = handler.obtainMessage(request.getMessId());
			msg.obj = result;
			msg.sendToTarget();
		}
		dismissDialog();
	}

	void dismissDialog()
	{
		if(progressDialog != null)
		{
			// Dismissal is skipped while the owning Activity is finishing, and any exception from
			// dismiss is swallowed, so this method never throws.
			if(context instanceof Activity)
			{
				if(((Activity)context).isFinishing())
					return;
			}
			
			try
			{
				progressDialog.dismiss();
			}
			catch(Exception e)
			{
				return;
			}
		}
	}
	
	/**
	 * Picks the job by request id: 1 sets up the database, 2 and 3 load examples by lesson id or
	 * category id, 4 builds categories with lessons, 5 loads one lesson's words and 6 calls
	 * getWords with -1. Any other id returns an empty WebserviceMess.
	 */
	protected Object runTask(Void... params)
	{
		WebserviceMess result = new WebserviceMess();
		
		switch (request.getMessId()) 
		{
            case 1:
            {
                // Locking on the interned string literal serialises setup across tasks in this
                // process, so two tasks never unzip or link the database at the same time.
                synchronized ("PronounceDB")
                {
                    result = initDatabase();
                }
                break;
            }
            case 2:
            {
                result = loadLessonExamples();
                break;
            }
            case 3:
            {
                result = loadCategoryExamples();
                break;
            }
            case 4:
            {
                result = loadCatesWithLessons();
                break;
            }
            case 5:
            {
                result = loadLessonWords();
                break;
            }
            case 6:
            {
                result = loadAllWords();
                break;
            }

		default:
			break;
		}
		
		return result;
	}

    private WebserviceMess loadCategoryExamples()
    {
        // Error code 200 is set before querying, because these loaders have no failure path of
        // their own. The database is opened, queried and closed within the call.
        WebserviceMess messResult = new WebserviceMess();

        messResult.setMessId(request.getMessId());
        messResult.setErrorCode(200);

        // The request data must be a String category id.
        String categoryId = (String) request.getData();

        PronounceDatabase db = new PronounceDatabase(context);
        messResult.setData(db.getExamplesByCategory(categoryId));

        db.close();

        return messResult;
    }


    private WebserviceMess loadLessonWords()
    {
        WebserviceMess messResult = new WebserviceMess();

        messResult.setMessId(request.getMessId());
        messResult.setErrorCode(200);

        // The request data must be an EntryProLesson; only its id is used.
        EntryProLesson lesson = (EntryProLesson) request.getData();

        PronounceDatabase db = new PronounceDatabase(context);
        ArrayList words = db.getWords(lesson.getId());

        db.close();

        messResult.setData(words);

        return messResult;
    }

    private WebserviceMess loadAllWords()
    {
        WebserviceMess messResult = new WebserviceMess();

        messResult.setMessId(request.getMessId());
        messResult.setErrorCode(200);

        PronounceDatabase db = new PronounceDatabase(context);
        ArrayList words = db.getWords(-1);

        db.close();

        messResult.setData(words);

        return messResult;
    }

    private WebserviceMess loadLessonExamples()
    {
        WebserviceMess messResult = new WebserviceMess();

        messResult.setMessId(request.getMessId());
        messResult.setErrorCode(200);

        // The request data must be an Integer lesson id.
        Integer lessonId = (Integer) request.getData();

        PronounceDatabase db = new PronounceDatabase(context);
        messResult.setData(db.getExamples(lessonId));

        db.close();

        return messResult;
    }


    /**
     * Attaches each lesson to the first category whose id_code equals the lesson's cate id string.
     * The lesson then gets that category's index as cate_id and the name title plus sb in slashes,
     * e.g. title "Vowels" and sb "i" give "Vowels /i/". A lesson with no matching category appears
     * in none.
     */
    private WebserviceMess loadCatesWithLessons()
    {
        WebserviceMess messResult = new WebserviceMess();

        messResult.setMessId(request.getMessId());
        messResult.setErrorCode(200);

        PronounceDatabase db = new PronounceDatabase(context);
        ArrayList items = db.getAllLessons();
        db.close();

        // A fresh category list is built on each call, so repeated jobs never add a lesson twice
        // to one list.
        ArrayList cates = loadCateList(context);

        for (Object lessonItem : items)
        {
            EntryProLesson lesson = (EntryProLesson) lessonItem;

            for (Object cateItem : cates)
            {
                EntryProCate cat = (EntryProCate) cateItem;

                if (cat.getId_code().equals(lesson.getPhatamtienganh_cate_id()))
                {
                    cat.lessons.add(lesson);
                    // The same category id as linkLessonsToCates gives, under which the lesson's
                    // results are kept.
                    lesson.setCate_id(cat.getId());

                    lesson.setName(cat.getTitle() + " /" + lesson.getSb() + "/");

                    break;
                }
            }
        }

        LibDatabase libDb = new LibDatabase(context);
        // Progress is applied to the same lesson objects held in the categories, so cates carries
        // it.
        libDb.applyLessonProgress(items, -1);
        libDb.closeDatabase();

        messResult.setData(cates);

        return messResult;
    }

    /**
     * Builds categories from two parallel resource arrays, with index i serving as both order and
     * id, e.g. the third entry gets id 2. The name array must be at least as long as the id array.
     */
    private static ArrayList loadCateList(Context baseContext)
    {
        String[] idCodes = baseContext.getResources().getStringArray(R.array.pro_cate_id);
        String[] titles = baseContext.getResources().getStringArray(R.array.pro_cate_name);

        ArrayList cates = new ArrayList();

        for (int i = 0; i < idCodes.length; i++)
        {
            EntryProCate item = new EntryProCate();

            item.setId_code(idCodes[i]);
            item.setTitle(titles[i]);
            item.setOrder(i);
            item.setId(i);

            cates.add(item);
        }

        return cates;
    }

    /**
     * Returns error code 1 unless a usable database exists or is rebuilt. The rebuild deletes any
     * leftover file, copies data.zip from assets into a data directory, checks the copy exists and
     * is non-empty, unzips it beside itself and deletes the zip. Each failure is reported through
     * RemoteLogger and ends the job early.
     */
    private WebserviceMess initDatabase()
    {
        WebserviceMess messResult = new WebserviceMess();

        messResult.setMessId(request.getMessId());
        messResult.setErrorCode(1);

        // When checkDatabase reports an existing database, the whole copy and unzip block is
        // skipped.
        boolean dbExist = PronounceDatabase.checkDatabase(context);

        if (!dbExist)
        {
            //delete mal-copy file
            File oldDbFile = PronounceDatabase.getDatabaseFile(context);
            if (oldDbFile != null) oldDbFile.delete();

            File dataDir = new File(StorageUtil.getMaxWritableDir(context), "data");

            String copyError = StorageUtil.copyAssetFile(context.getAssets(), context, "data.zip", dataDir.getAbsolutePath(), true);
            // Any non-empty string from copyAssetFile is taken as the error text.
            if (!copyError.equals(""))
            {
                RemoteLogger.logUnexpected("ServerDataController", "copyFile from asset fail\n" + copyError, context);

                return messResult;
            }

            File dbzip = new File(dataDir, "data.zip");
            if (!dbzip.exists())
            {
                RemoteLogger.logUnexpected("ServerDataController", "Copy from asset to sdcard fail NOT Exist\n" + dbzip.getAbsolutePath() + " #" + dbzip.length(), context);

                return messResult;
            }

            long zipSize = dbzip.length();
            if (zipSize == 0)
            {
                RemoteLogger.logUnexpected("ServerDataController", "Copy from asset to sdcard fail zipSize = 0\n" + dbzip.getAbsolutePath() + " #" + dbzip.length(), context);

                return messResult;
            }

            String result = ZipExtractor.unzipFile(dbzip.getAbsolutePath(), dbzip.getParentFile().getAbsolutePath(), context);
            // The zip is deleted whether or not unzipping succeeded.
            dbzip.delete();
            // A null or empty result from unzipFile counts as success. The database is then
            // checked again, and the file path and size are put into the logged text.
            if(result == null || result.equals(""))
            {
                File dbFile = PronounceDatabase.getDatabaseFile(context);
                String fileInfo = null;
                if (dbFile == null)
                {
                    fileInfo = "null (-1)";
                }
                else
                {
                    long size = dbFile.length();
                    fileInfo = dbFile.getAbsolutePath() + "\n" + "#" + size;
                }
                if (!PronounceDatabase.checkDatabase(context))
                {
                    result = "Homecopy DB not exist after Unzip success\n" + fileInfo;
                    RemoteLogger.logUnexpected("ServerDataController", result, context);
                }
                else
                {
                    result = "Homecopy OK\n" + fileInfo;
                }
            }
            else
            {
                result = "Unzip db fail\n"+result;
                RemoteLogger.logUnexpected("ServerDataController", result, context);
            }

            // The outcome text, success or failure, is saved in preferences. Without a usable
            // database the task ends with code 1 and links nothing.
            AppPrefs.setCopyDbLog(context, result);
            if (!PronounceDatabase.checkDatabase(context))
                return messResult;
        }

        //save lesson & cate info to Lib-DB
        if (!AppPrefs.isLibDataSaved(context))
        {
            // The flag is set before linking runs, so linking is attempted at most once while the
            // preference stays set.
            AppPrefs.setLibDataSaved(context);
            linkLessonsToCates();
        }

        messResult.setErrorCode(200);

        return messResult;
    }

    /**
     * Copies lesson and starred-word data into LibDatabase. Each lesson that matches a category
     * gets the category index and a display name and is added as an entry, and starred words with
     * that lesson_id take the same cate_id. All starred words are then added in one call,
     * including those whose lesson matched no category and so got no cate_id here.
     */
    private void linkLessonsToCates()
    {
        PronounceDatabase db = new PronounceDatabase(context);
        ArrayList starredWords = db.getStarredWords();
        ArrayList items = db.getAllLessons();
        db.close();

        ArrayList cates = loadCateList(context);

        LibDatabase libDb = new LibDatabase(context);

        for (Object lessonItem : items)
        {
            EntryProLesson lesson = (EntryProLesson) lessonItem;

            for (Object cateItem : cates)
            {
                EntryProCate cat = (EntryProCate) cateItem;

                if (cat.getId_code().equals(lesson.getPhatamtienganh_cate_id()))
                {
                    lesson.setCate_id(cat.getId());
                    lesson.setName(cat.getTitle() + " /" + lesson.getSb() + "/");

                    libDb.addLessonEntry(lesson);

                    for (Object wordItem : starredWords)
                    {
                        EntryProWord starredWord = (EntryProWord) wordItem;
                        if (starredWord.getLesson_id() == lesson.getId())
                        {
                            starredWord.setCate_id(cat.getId());
                        }
                    }

                    break;
                }
            }
        }

        libDb.addGameWordEntries(starredWords);

        libDb.closeDatabase();
    }
}
