package uk.co.torsavio.ontariodriverknowledgetest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Question database shipped in the app's assets. createdatabase copies it into the app's
 * database folder on first run; later runs keep that copy.
 */
public class DataBaseHelper {

	private final Context myContext;
	private final String dbName;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) throws IOException {
		this(context, "questions.db");
	}

	/**
	 * Opens the asset database of the given file name instead of the Ontario one.
	 */
	public DataBaseHelper(Context context, String dbName) throws IOException {
		this.myContext = context;
		this.dbName = dbName;
	}

	public void createdatabase() throws IOException {
		File dbFile = myContext.getDatabasePath(dbName);
		if (dbFile.exists()) return;
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(dbName);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
		out.close();
		in.close();
	}

	public void opendatabase() {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Every question, in _id order.
	 */
	public Cursor getRows() {
		return myDataBase.rawQuery("SELECT * FROM questions ORDER BY _id", null);
	}

	public void close() {
		myDataBase.close();
	}
}
