/*
 * Opens the cache database file and makes sure the configured table exists before handing the
 * connection out. The table layout comes entirely from the constructor arguments.
 */
package com.norrilor.fjob517.httpget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 打开缓存数据库（有sd卡时在CacheDirManager的数据库目录，否则在应用的数据库目录），没有表时建表
 */
public class SqliteDBManager {

	private Context mContext;
	private String mTableName;
	private String mIdColumn;
	private String[] mFieldNames;

	/**
	 * @param tableName 表名
	 * @param idColumn 主键列
	 * @param fieldNames 其他列，都为TEXT
	 */
	public SqliteDBManager(Context context, String tableName, String idColumn,
			String[] fieldNames) {
		mContext = context;
		mTableName = tableName;
		mIdColumn = idColumn;
		mFieldNames = fieldNames;
	}

	/**
	 * 获取可写的数据库，用完由调用者关闭
	 */
	public SQLiteDatabase getMyWritableSqliteDataBase() {
		File dbFile;
		if (CacheDirManager.checkSDcardExist()) {
			dbFile = CacheDirManager.getDataBaseCacheFile(CacheDirManager.DATABASE_NAME);
		} else {
			dbFile = mContext.getDatabasePath(CacheDirManager.DATABASE_NAME);
			// openOrCreateDatabase does not create missing directories, so the app database folder
			// is made first.
			dbFile.getParentFile().mkdirs();
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		// Example: table cache, id url and fields {json} give CREATE TABLE IF NOT EXISTS cache
		// (url TEXT PRIMARY KEY, json TEXT). An empty fields array leaves just the key column, and
		// a null one fails in the loop.
		sql.append(mTableName).append(" (").append(mIdColumn).append(" TEXT PRIMARY KEY");
		for (String field : mFieldNames) {
			sql.append(", ").append(field).append(" TEXT");
		}
		sql.append(")");
		db.execSQL(sql.toString());
		return db;
	}
}
