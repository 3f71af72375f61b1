package com.zaldevex.movehelper.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every DAO opens the same file, movehelper.db. onCreate runs once per file with the createSql of
 * whichever DAO opened it first. It therefore also creates user, t_messagepush and t_exam from
 * fixed SQL.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static String tag = "DatabaseHelper";
	private static String databaseName = "movehelper.db";
	/**
	 * Raising this runs onUpgrade, which only adds the user table if it is absent. Existing tables
	 * keep their schema.
	 */
	private static int databaseVersion = 5;
	private SQLiteDatabase database;
	private String createSql;
	
	public DatabaseHelper(Context context, String createSql) {

		super(context, databaseName, null, databaseVersion);
		this.createSql = createSql;
	}

	/**
	 * 返回可写database对象，失败时返回null
	 */
	public SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;

		try {
			database = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

	/**
	 * 关闭database
	 */
	public void closeDatabase() {
		// database is assigned only in onCreate, so this closes only a connection from the
		// instance that created the file.
		if (null != database) {
			database.close();
		}
	}

	/**
	 * 初始化database，如果当前数据库中不存在我们建立的表则建立
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.database = db;
		try {
			// Every statement uses IF NOT EXISTS, so running a table's SQL a second time is
			// harmless. A SQLException skips the statements after it.
			db.execSQL(createSql);
			// The user table too, whichever DAO opens a new file first.
			onUpgrade(db, 0, databaseVersion);
            db.execSQL(MessagePushDao.createSql);

            db.execSQL("CREATE TABLE IF NOT EXISTS t_exam (id INTEGER PRIMARY KEY autoincrement," +
					"examCode varchar " +
					",logicCode varchar " +
					",questionLogicCode varchar " +
					",typeQuestionCode varchar " +
					",globalIndex varchar " +
					",typeIndex varchar " +
					",questionIndex varchar " +
					",userAnswerCodes varchar " +
					",optionLogicCodes varchar " +
					",optionsIndex varchar " +
					")");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {

		super.onOpen(db);
	}

	// 升级时操作
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("CREATE TABLE IF NOT EXISTS user(" +
				"id INTEGER PRIMARY KEY autoincrement," +
				"uid varchar," +
				"name varchar," +
				"plateNumber varchar," +
				"headPhonePath varchar," +
				"proName varchar," +
				"cityCode varchar," +
				"productCode varchar," +
				"productName varchar)");
	}

}
