/*
 * Keeps app-wide state in static fields and sets up the image loader once at start-up. onCreate
 * stores the application Context and passes it to initImageLoader, so both are ready before any
 * screen uses them. Login state is held in loginBean and read through isLogin().
 */
package com.norrilor.fjob517.app;

import android.app.Application;
import android.content.Context;

import com.norrilor.fjob517.bean.LoginBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * @function 定义全局变量
 */
public class JobAplication extends Application {
	/**
	 * 简体、繁体id和标识
	 */
	public static boolean isLogin = false;
	public static String mId;
	public static String mTraditional;
	public static String mToken;
	public static Context mContext;

	public static ImageLoader instance;

	public static LoginBean loginBean;

	public static LoginBean getLoginBean() {
		return loginBean;
	}

	public static void setLoginBean(LoginBean loginBean) {
		JobAplication.loginBean = loginBean;
	}

	/**
	 * Reports login from loginBean alone; the isLogin flag written by setLogin is not consulted
	 * here.
	 */
	public static boolean isLogin() {
		return loginBean != null;
	}

	public void setLogin(boolean isLogin) {
		JobAplication.isLogin = isLogin;
	}

	public void onCreate() {
		super.onCreate();
		// Set before initImageLoader runs, because that call and any later reader of mContext
		// depend on it.
		mContext = getApplicationContext();
		initImageLoader(mContext);
	}

	/**
	 * 加载图片设置
	 */
	@SuppressWarnings("deprecation")
	public static void initImageLoader(Context context) {
		// Thread priority is NORM_PRIORITY - 2 = 3, with four loader threads. The weak memory
		// cache lets the garbage collector reclaim bitmaps. Disk files are named by MD5 and capped
		// at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO starts the most recently queued image
		// first.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().threadPoolSize(4)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.denyCacheImageMultipleSizesInMemory().diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(context, 20 * 1000, 60 * 1000)) // 20s connect, 60s read
				.build();
		// getInstance returns the shared loader, and init must run before any image is displayed
		// with it.
		instance = ImageLoader.getInstance();
		instance.init(configuration);
	}

}
