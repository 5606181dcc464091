/*
 * Builds paths under one fixed folder at the root of external storage, with an ImageFile subfolder
 * and a DataBase subfolder. Each getter creates the folder it needs with mkdirs before returning a
 * File, so callers can use the path without creating the folder first. Image cache files are named
 * by the MD5 of the last URL path segment.
 */
package com.norrilor.fjob517.httpget;

import android.os.Environment;

import java.io.File;

/**
 * 所有关于缓存目录的操作全部放在此类 包括对sd卡根目录的缓存,sd卡图片缓存,DataBase路径
 */
public class CacheDirManager {
	
	//默认数据库名字
    public static final String DATABASE_NAME = "127517jobCache.db";
	//sd卡根目录
	private final static String CacheRootDir = Environment.getExternalStorageDirectory() + File.separator+ "127517jobCache";
	//图片缓存目录
	private final static String ImageCacheDir = CacheRootDir + "/ImageFile";
	//数据库目录
	private final static String DataBaseDir = CacheRootDir + "/DataBase";
	
	/**
	 * Only the MEDIA_MOUNTED state counts, so storage mounted read-only also yields false.
	 */
	public static Boolean checkSDcardExist()
	{
		//当sd卡存在的时候
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 获取图片的缓存文件
	 * @param imgUrl
	 * @return
	 */
	public static File getImageCacheFile(String imgUrl)
	{
		//md5后的图片名字
		String imageFileName = null;
		//获取md5后的图片名字
		if(imgUrl!=null&&imgUrl.length()!=0)
		{
			String imageFilename_temp = imgUrl.substring(imgUrl.lastIndexOf("/")+1).toString().trim();
			imageFileName = MD5Util.getMD5String(imageFilename_temp);
		}
		else//没有图片地址就没有缓存文件
		{
			return null;
		}
		//获取保存图片的文件夹
		File imageDir = new File(ImageCacheDir);
		//如果目录不存在,创建目录
		if(!imageDir.exists()||!imageDir.isDirectory())
		{
			// Only the folder is created here; the image file itself is left for the caller to
			// write.
			imageDir.mkdirs();
		}
		
		//获得imageFileName名称的file
		File imageFile = new File(imageDir, imageFileName);
		
		return imageFile;
	}
	
	
	/**
	 * 获取数据库的缓存文件
	 * @param dataBaseName
	 * @return
	 */
	public static File getDataBaseCacheFile(String dataBaseName)
	{
		//获取sd卡上的数据库
		File dataDir = new File(getDataBaseCacheDir(),dataBaseName);
		
		// Going through getDataBaseCacheDir creates the DataBase folder as a side effect, but not
		// the file.
		return dataDir;
	}
	
	
	/**
	 * 获取根目录
	 * @return
	 */
	public static File getCacheRootDir()
	{
		//取得缓存根目录
		File rootDir = new File(CacheRootDir);			//获得此缓存文件夹
		if(!rootDir.exists()||!rootDir.isDirectory())	//如果根目录不存在,则创建根目录
		{
			rootDir.mkdirs();
		}
		return rootDir;
	}
	
	
	/**
	 * 获取图片缓存根目录
	 * @return
	 */
	public static File getImageCacheDir()
	{
		//获取图片缓存文件夹
		File imageDir = new File(ImageCacheDir);
		//如果目录不存在,创建目录
		if(!imageDir.exists()||!imageDir.isDirectory())
		{
			imageDir.mkdirs();
		}
		return imageDir;
	}
	
	
	/**
	 * 获取数据库缓存根目录
	 * @return
	 */
	public static File getDataBaseCacheDir()
	{
		//获取sd卡上的数据库
		File dataDir = new File(DataBaseDir);
		//如果目录不存在,创建目录
		if(!dataDir.exists()||!dataDir.isDirectory())
		{
			dataDir.mkdirs();
		}
		return dataDir;
	}
}
