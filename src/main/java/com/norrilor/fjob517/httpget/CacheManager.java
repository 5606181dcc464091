/*
 * Stores JSON text in the SQLite table "cache", keyed by an MD5-based id and stamped with the
 * update time from TimeUtil.getFormatTime. Every public method takes a writable database from its
 * SqliteDBManager and closes it before returning, so no open handle is kept between calls. Writes
 * are done as a query followed by an insert or an update.
 */
package com.norrilor.fjob517.httpget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 主要管理缓存表cache
 *
 */
public class CacheManager {
	
		/**
		 * Holds the key built by handleUrlAndMD5ForPrimaryKey, not the raw URL.
		 */
		public final static String COLUMN_ID = "_id";	//列名,存放模块的主键
		private final String TABLE_NAME = "cache";		//表的名字
		public final static String COLUMN_GSON_CONTENT = "gson_content";//列名,存放模块的数据
		public final static String COLUMN_UPDATETIME = "updateTime";	//列名,存放更新时间
		//定义表里的字段
		private final String[] FIELD_NAMES = {CacheManager.COLUMN_GSON_CONTENT,CacheManager.COLUMN_UPDATETIME};
		//数据库管理器
		private SqliteDBManager dbManager = null;
		
		
		/**
		 * 构造函数
		 * @param context 
		 */
		public CacheManager(Context context)
		{
			// The field starts as null, so each CacheManager builds its own SqliteDBManager from
			// the table name, the key column and the two data columns.
			if(dbManager==null)
			{
				dbManager = new SqliteDBManager(context,TABLE_NAME,COLUMN_ID,FIELD_NAMES);
			}
		}
		
		
		/**
		 * 添加或更新缓存
		 * @param primaryKey
		 * @param gsonContent
		 */
		public void insertAndUpdateCache(String primaryKey,String gsonContent)
		{
			//获取数据库控制器
			SQLiteDatabase db = dbManager.getMyWritableSqliteDataBase();
			//调用insert方法，就可以将数据插入到数据库当中 
			ContentValues values = new ContentValues();
			values.put(COLUMN_GSON_CONTENT, gsonContent);
			//获取当前系统时间并格式化为yyyy:M:d:H:m:s
			values.put(COLUMN_UPDATETIME, TimeUtil.getFormatTime());
			//判断数据库中有没有这个url被缓存
			if(checkColumnIsNull(db,primaryKey))
			{
				// The id goes into the values only on insert; the update below finds the row
				// through its where clause.
				values.put(COLUMN_ID, primaryKey);
				//没有则添加
				db.insert(TABLE_NAME, null, values);
			}
			else//已经存在则更新
			{
				// Rewrites the content and time of the row with this id and leaves the id as it
				// was.
				db.update(TABLE_NAME, values , COLUMN_ID+"=?", new String[] { String.valueOf(primaryKey) });
			}
			
			//关闭数据库
			db.close();
		}
		
		
		/**
		 * 删除缓存表里的所有内容 慎用!!!!!!!!!!!!!!!!!!
		 */
		public void deleteTable()
		{
			//得到可写的数据库
			SQLiteDatabase db = dbManager.getMyWritableSqliteDataBase();
			// The where clause "1" matches every row, so all rows are deleted and the table itself
			// stays.
			db.delete(TABLE_NAME, "1", null);
			db.close();
		}
		
		
		/**
		 * 根据模块id获取缓存的json数据
		 * @param moduleID
		 */
		public String queryJsonContentByModuleID(String moduleID)
		{
			//获取数据库控制器
			SQLiteDatabase db = dbManager.getMyWritableSqliteDataBase();
			// Stays empty when no row matches, and callers test for the empty string to decide to
			// go to the network.
			String jsonContent = "";
			
			//调用query函数
			Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_GSON_CONTENT }, COLUMN_ID+"=?", new String[] { String.valueOf(moduleID) }, null, null, null);
			int colGsonContent = cursor.getColumnIndex(COLUMN_GSON_CONTENT);

			//循环读取
			cursor.moveToFirst();
			// If several rows matched, the value of the last row read is returned.
			while(cursor.isAfterLast() == false)
			{
				jsonContent = cursor.getString(colGsonContent);
				cursor.moveToNext();
			}

			cursor.close();
			db.close();
			return jsonContent;
		}
		
		
		/**
		 * 查询数据库中制定id是否已经存在,存在就返回false,否则返回true
		 * @param db 数据库
		 * @param primaryKey 主键
		 * @return
		 */
		private Boolean checkColumnIsNull(SQLiteDatabase db,String primaryKey)
		{
			// String.valueOf turns a null key into the text "null", which is then matched like any
			// other id.
			Cursor cursor = db.query(TABLE_NAME, null, COLUMN_ID+"=?", new String[] { String.valueOf(primaryKey) }, null, null, null);
			// Returns true when no row has this id, which sends insertAndUpdateCache to the insert
			// path.
			if(cursor.getCount()!=0)//表示存在这个跟主键一样的记录
			{
				cursor.close();
				return false;
			}
			else
			{
				cursor.close();
				return true;
			}
		}
		
		
		
		/**
		 * 为缓存表提供唯一标示id
		 * @param urlString
		 * @return
		 */
		public static String handleUrlAndMD5ForPrimaryKey(String urlString)
		{
			// A null or empty URL is returned unchanged, not hashed.
			String primaryKey = urlString;
			StringBuilder stringBuilder = new StringBuilder();
			if(urlString!=null&&urlString.length()!=0)
			{
				//取出sid后缀
				if(urlString.contains("&sid="))				//如果包含sid字段
				{
					String temp1 = urlString;
					// Removes only the first "&sid=..." parameter. For "a?x=1&sid=k&y=2" the head
					// is "a?x=1" and the rest "sid=k&y=2" is cut at its "&", giving "a?x=1&y=2".
					// If sid is the last parameter, only "a?x=1" remains. A sid placed right after
					// "?" is not matched.
					int index = urlString.indexOf("&sid=");	//获取"&sid="的位置
					temp1 = temp1.substring(0, index);		//头部
					stringBuilder.append(temp1);
					temp1 = urlString;
					temp1 = temp1.substring(index+1);		//获取index+1之后开始算
					if(temp1.contains("&"))					//如果没到达尾部
					{
						temp1 = temp1.substring(temp1.indexOf("&"));//获取位置
						stringBuilder.append(temp1);
					}
				}
				else//如果url没有sid字段 直接拼接后面的url
				{
					stringBuilder.append(urlString);
				}
				
				//最后取md5值
				primaryKey = MD5Util.getMD5String(stringBuilder.toString());
			}
			return primaryKey;
		}
}
