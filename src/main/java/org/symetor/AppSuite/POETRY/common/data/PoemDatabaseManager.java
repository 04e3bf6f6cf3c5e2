/*
 * Installs and refreshes the app's SQLite poem database file. initialize copies a bundled raw
 * resource over the database path. update downloads a zip into the app's files directory and
 * extracts it. If the extracted file opens as SQLite, update copies it over the same path and
 * stores the current time as lastUpdateTimestamp. isUpdateAvailable compares that stored time with
 * a server timestamp, doing network I/O on the calling thread. Both copies run on AsyncTasks that
 * share one progress dialog and end by notifying the optional listener, which learns only which
 * kind of copy ran, not whether it succeeded.
 */
package org.symetor.AppSuite.POETRY.common.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.symetor.AppSuite.POETRY.Constants;
import org.symetor.AppSuite.POETRY.R;
import org.symetor.AppSuite.POETRY.common.PreferenceUtilities;
import org.symetor.AppSuite.POETRY.common.Util;

public class PoemDatabaseManager {
	private final Context context;
	private final ProgressDialog progressDialog;
	/**
	 * Optional; while it is null, completion goes unreported.
	 */
	private DatabaseCopyCompletedListener copyCompletedHandler;
	
	private static final String TAG = "PoemDatabaseManager";	
	private static final String TIMESTAMP_URL = "http://www.verse-app.example/mobile/dropoff/timestamp2.txt";
	private static final String UPDATE_URL = "http://www.verse-app.example/mobile/dropoff/poems_update2.zip";
	/**
	 * App files directory with a trailing separator; the downloaded zip and the extracted payload
	 * both live here.
	 */
	private final String WORKING_DIR;
	private static final String PAYLOAD_NAME = "poems_update2.db";
	private static final String LOCAL_ZIP = "latest_update.zip";	
	
	/**
	 * An AsyncTask instance can be executed only once, so initialize, like update with its own
	 * task, works once per manager.
	 */
	private AsyncTask<Void, Integer, Boolean> initialTask = new AsyncTask<Void, Integer, Boolean>() {
		protected void onPreExecute () {
			progressDialog.setMessage("Initializing...");
			progressDialog.show();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// Runs whether the copy succeeded or failed; the result is dropped.
			onCopyCompleted(false);
		}
		
		@Override
		protected void onProgressUpdate(Integer...progress) {
			progressDialog.setProgress(progress[0]);
		}
		
		@Override
		protected Boolean doInBackground(Void... vals) {
			try {
				// The copy overwrites the installed database, and copyDatabase closes this stream
				// when the copy succeeds.
				InputStream initialCopy = context.getResources().openRawResource(R.raw.poems2);
				copyDatabase(initialCopy);
			} catch (IOException e) {
				Log.e(TAG, "Failed to update poems database", e);
				return false;
			}
			
			return true;
		}
	};
	
	private AsyncTask<Void, Integer, Boolean> updateTask = new AsyncTask<Void, Integer, Boolean>() {
		protected void onPreExecute () {
			progressDialog.setMessage("Updating...");
			progressDialog.show();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			onCopyCompleted(true);
		}
		
		@Override
		protected void onProgressUpdate(Integer...progress) {
			progressDialog.setProgress(progress[0]);
		}
		
		@Override
		protected Boolean doInBackground(Void... vals){
			try {
				runUpdate();
			} catch (IOException e) {
				Log.e(TAG, "Updating database failed", e);
				return false;
			}
			
			return true;
		}
	};
	
	public PoemDatabaseManager(Context context) {
		this.context = context;
		// One dialog is shared by both tasks.
		this.progressDialog = new ProgressDialog(context);
		this.WORKING_DIR = context.getFilesDir().getPath() + File.separator;
	}
	
	public void setCopyCompletedListener(DatabaseCopyCompletedListener handler) {
		this.copyCompletedHandler = handler;
	}
	
	public void update() {
		updateTask.execute();
	}
	
	public void initialize() {
		initialTask.execute();
	}
	
	public boolean exists() {
		// True only if a file at the database path opens read-only as SQLite.
		return checkDataBase(context.getDatabasePath(Constants.DB_POEMS).getPath());
	}
	
	public boolean isUpdateAvailable() {
		boolean canConnect = Util.isConnected(context);
		boolean updateAvailable = false;

		if(canConnect) {
			// (long)0 selects the primitive-long overload, so a read failure yields 0 instead of
			// throwing.
			long lastUpdate = PreferenceUtilities.getPref(context,"lastUpdateTimestamp",(long)0);
			// Blocking network read that returns null when it fails.
			String timestamp = getContentsOfURL(TIMESTAMP_URL);
			
			Long timestampLong;
			
			try {
				// The server value is in seconds, e.g. "1500" becomes 1500000 ms. A null or
				// non-numeric response throws NumberFormatException and is treated as 0.
				timestampLong = Long.valueOf(timestamp)*1000;
			} catch(NumberFormatException e) {
				Log.e(TAG, "Unable to retrieve last update timestamp");
				timestampLong = (long)0;
			}
			
			// A zero, or failed, server time falls back to lastUpdate, so the test below is false
			// and no update is reported.
			long timestampMillis = (timestampLong == 0) ? lastUpdate : timestampLong;
			
			// lastUpdate is the device time of the last successful update, so any server time
			// later than that counts as new.
			if(timestampMillis > lastUpdate) {
				updateAvailable = true;
			}
		}
		
		return updateAvailable;
	}
	
	private void runUpdate() throws IOException {
		// The zip must contain an entry named PAYLOAD_NAME at its root for it to land here.
		String tempLocation = WORKING_DIR + PAYLOAD_NAME;
		if(!downloadFromURL(UPDATE_URL, LOCAL_ZIP)) {
			throw new IOException("Update download failed");
		}
		// An earlier update's payload must not pass for this one if unzipping fails.
		new File(tempLocation).delete();
		// unzip logs and swallows its own errors, so the checkDataBase call below is what detects
		// a failed or incomplete extraction.
		unzip(LOCAL_ZIP);
		
		if(checkDataBase(tempLocation)) {
			try {
				// copyDatabase closes this stream after a successful copy.
				InputStream tempCopy = new FileInputStream(tempLocation);
				copyDatabase(tempCopy);
			} catch (IOException e) {
				Log.e(TAG, "Error while copying update", e);
				throw e;
			}
		} else {
			throw new IOException("Update holds no valid database");
		}
	
		// Reached only after a successful copy; it stores device clock time, which is later
		// compared against server timestamps.
		PreferenceUtilities.setPref(context, "lastUpdateTimestamp", (new Date()).getTime());
	}
	
	private String getContentsOfURL(String strUrl){
        URL url;
        String toReturn = null;
        
        try {
			url = new URL(strUrl);
			URLConnection feedUrl = url.openConnection();
            InputStream in = feedUrl.getInputStream();
            // The trim removes the "\n" that the conversion appends to each line, so Long.valueOf
            // sees only the digits.
            toReturn = convertStreamToString(in).trim();
            
        } catch (MalformedURLException e) {
        	String error = String.format("URL was not in an expected format (%s)", strUrl);
        	Log.e(TAG, error, e);
        } catch (IOException e) {
        	Log.e(TAG, "Unable to open/read url", e);
        }
                
        return toReturn;
	}
	
	/**
	 * Decodes as UTF-8 line by line and appends "\n" to each line, so "12\r\n" becomes "12\n". A
	 * read error is printed and the text gathered so far is returned. The input stream is closed
	 * either way.
	 */
	private String convertStreamToString(InputStream is) throws UnsupportedEncodingException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();

        String line = null;
        
        try {
                while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                }
        } catch (IOException e) {
                e.printStackTrace();
        } finally {
                try {
                        is.close();
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }
        return sb.toString();
	}
	
	/**
	 * Streams the URL into WORKING_DIR + fileName in 1 KB chunks, overwriting any earlier file.
	 * Returns true once the copy finishes and false after logging an IOException.
	 */
	private Boolean downloadFromURL(String fileURL, String fileName) {
        try {
                URL url = new URL(fileURL);
                InputStream myInput = url.openStream();
                
                File file = new File(WORKING_DIR);
                file.mkdirs();
         
                OutputStream myOutput = new FileOutputStream(WORKING_DIR + fileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer))>0) {
                        myOutput.write(buffer, 0, length);
                }
         
                myOutput.flush();
                myOutput.close();
                myInput.close();
         
                return true;
        }
        catch (IOException e) {
        	Log.e(TAG, "Failed to download database update", e);
        }
         
        return false;
	}
	
	/**
	 * Extracts each entry under WORKING_DIR and creates folders for directory entries. Every error
	 * is logged and swallowed, so partial output can remain.
	 */
	private void unzip(String zipFile) {
        try {
                int size;
                byte[] buffer = new byte[1024];
         
                InputStream fin = new FileInputStream(WORKING_DIR + zipFile);
                ZipInputStream zin = new ZipInputStream(fin);
                // The trailing separator keeps a sibling such as "files2" from passing the prefix
                // test. An entry named "../x.db" resolves outside the directory and is skipped.
                String workingDirPath = new File(WORKING_DIR).getCanonicalPath() + File.separator;
                
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                	Log.v(TAG, "Unzipping " + ze.getName());
                        // skip entries that would end up outside the working directory
                        if (!new File(WORKING_DIR + ze.getName()).getCanonicalPath().startsWith(workingDirPath)) {
                                continue;
                        }
                        if (ze.isDirectory()) {
                                dirChecker(ze.getName());
                        } else {
                                FileOutputStream fout = new FileOutputStream(WORKING_DIR + ze.getName());
                                while ((size = zin.read(buffer)) > 0) {
                                        fout.write(buffer, 0, size);
                                }
                                zin.closeEntry();
                                fout.close();
                        }
                }
                zin.close();
        } catch (Exception e) {
        	Log.e(TAG, "Failed to unzip downloaded database", e);
        }
	}
 
	private void dirChecker(String dir) {
	        File f = new File(WORKING_DIR + dir);
	        if (!f.isDirectory()) {
	                f.mkdirs();
	        }
	}
	
	/**
	 * Opens the path read-only without localized collators. A missing or non-SQLite file throws
	 * SQLiteException, which is logged and yields false. A successful handle is closed at once.
	 */
	private boolean checkDataBase(String databaseLocation) {
		SQLiteDatabase databaseToCheck = null; 
		
	    try { 
	    	databaseToCheck = SQLiteDatabase.openDatabase(databaseLocation, null,  
	                SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY); 
	    } catch (SQLiteException e) { 
	    	Log.d(TAG, String.format("Could not connect to database (%s)", databaseLocation), e);
	    } 
	    
	    if (databaseToCheck != null){ 
	    	databaseToCheck.close();
	    } 
	    return databaseToCheck != null ? true : false; 
	}
	
	/**
	 * Creates the parent folder of the database path, overwrites the file there in 1 KB chunks,
	 * then closes the output and the source.
	 */
	private void copyDatabase(InputStream source) throws IOException {
		File outputLocation = context.getDatabasePath(Constants.DB_POEMS);
		outputLocation.getParentFile().mkdirs();
		OutputStream myOutput = new FileOutputStream(outputLocation);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = source.read(buffer))>0) {
			myOutput.write(buffer, 0, length);
		}
		 
		myOutput.flush();
		myOutput.close();
		source.close();
	}	
	
	/**
	 * Called from onPostExecute, so the listener runs on the main thread.
	 */
	private void onCopyCompleted(boolean isUpdate) {
		if(copyCompletedHandler != null) {
			copyCompletedHandler.databaseCopyCompleted(isUpdate);
		}
	}
	
	/**
	 * isUpdate is false after initialize and true after update.
	 */
	public interface DatabaseCopyCompletedListener {
		public void databaseCopyCompleted(boolean isUpdate);
	}
}
