/*
 * Reads and writes whole text files. readFile takes from the app's assets or from its internal
 * files directory and returns null when the file is absent or any step throws; writeFile replaces
 * a file in the files directory, printing and swallowing errors.
 */
package com.callator.firetv.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileHelper {

	public static String readFile(Context context, String filename, Boolean isAssets) {
		String fileData = null;
		
		try {
			InputStream is = null;

			if (isAssets) {
				Context appContext = context.getApplicationContext();
				is = appContext.getAssets().open(filename);
			} else {
				File destFile = new File(context.getFilesDir(), filename);

				if (!destFile.exists()) {
					return null;
				}
				is = new FileInputStream(destFile);
			}
			
			int size = is.available();
		    byte[] buffer = new byte[size];
		    // The stream is read in one call into a buffer sized by available(), and the bytes are
		    // decoded with the platform default charset.
		    is.read(buffer);
		    is.close();
		    
		    fileData = new String(buffer);
		} catch (Exception ee) {
			ee.printStackTrace();

			fileData = null;
		}
		
		return fileData;
	}

	public static void writeFile(Context context, String filename, String fileData) {
		try {
			File file = new File(context.getFilesDir(), filename);
			FileOutputStream fileOutputStream = new FileOutputStream(file);  
			try {
				fileOutputStream.write(fileData.getBytes());
			} finally {
				fileOutputStream.close();
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

}
