/*
 * Static file helper that holds one current data input stream and one current data output stream.
 * init must run first. It finds the app's internal files directory and, when external storage is
 * mounted, creates a named folder there; the open methods build their paths from these
 * directories. Callers open a file by name, move raw bytes or a modified-UTF string through the
 * shared stream, and then close it. The open methods print failures and return false, while read
 * and write failures are only printed.
 */
package com.game.JewelsStar2.levels;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileStorage {

	private static Context context;
	public static boolean externalAvailable;
	public static String externalDir;
	public static String internalDir;
	public static String externalPath;
	private static DataInputStream inputStream;
	private static DataOutputStream outputStream;

	public static void closeInput() {
		if (inputStream != null) {
			try {
				inputStream.close();
				// The field is cleared only after close succeeds; if close throws, the old stream
				// stays in the field.
				inputStream = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void init(Context context,String folderName) {
		FileStorage.context = context;
		// External availability is checked only here, so the external open methods go by the state
		// seen when init ran.
		externalAvailable = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (externalAvailable) {
			externalDir = Environment.getExternalStorageDirectory().getPath();
			externalPath = externalDir + "/"
					+ folderName;
			File directory = new File(externalPath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
		}
		// Set whether or not external storage is mounted, so the internal open methods work in
		// both cases.
		internalDir = FileStorage.context.getFilesDir().getPath();
		inputStream = null;
		outputStream = null;
	}

	public static void readBytes(byte[] buffer) {
		try {
			// Reads up to buffer.length bytes from the current stream; with no stream open, the
			// NullPointerException is caught and printed.
			inputStream.read(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean openInternalForRead(String fileName) {
		return openInputFile(internalDir + "/" + fileName);
	}

	public static void closeOutput() {
		if (outputStream != null) {
			try {
				outputStream.flush();
				outputStream.close();
				outputStream = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean openExternalForRead(String fileName) {
		if (!externalAvailable) {
			return false;
		}
		return openInputFile(externalPath + "/" + fileName);

	}

	public static void writeBytes(byte[] buffer) {
		try {
			outputStream.write(buffer);
			// Flushing after each write pushes the buffered bytes to the file without waiting for
			// closeOutput.
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean openInternalForWrite(String fileName) {
		return openOutputFile(internalDir + "/" + fileName);
	}

	public static boolean openExternalForWrite(String fileName) {
		if (!externalAvailable) {
			return false;
		}
		return openOutputFile(externalPath + "/" + fileName);
	}

	public static void writeUtf(String value) {
		try {
			// writeUTF writes a two-byte length and then the modified UTF-8 bytes; these stay
			// buffered until the next writeBytes or closeOutput.
			outputStream.writeUTF(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean openInputFile(String fileName) {
		boolean res = false;
		try {
			File file = new File(fileName);
			FileInputStream fileStream = new FileInputStream(file);
			// Replaces the field without closing any stream already held there.
			inputStream = new DataInputStream(new BufferedInputStream(
					fileStream));
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	private static boolean openOutputFile(String fileName) {
		boolean res = false;
		try {
			File file = new File(fileName);
			// FileOutputStream truncates an existing file, so each open for write starts the file
			// empty.
			FileOutputStream fileStream = new FileOutputStream(file);
			outputStream = new DataOutputStream(new BufferedOutputStream(
					fileStream));
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
