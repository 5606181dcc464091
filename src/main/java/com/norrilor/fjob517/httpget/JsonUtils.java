/*
 * Gets JSON by HTTP GET through Apache HttpClient and turns it into objects with Gson, optionally
 * reading and writing CacheManager rows keyed by handleUrlAndMD5ForPrimaryKey. The URL loaders try
 * the cache first only when asked to, and for the array loader only on page 1. Otherwise they call
 * getJSONFromHttp, whose I/O exceptions reach the caller. Array loaders write a response to the
 * cache only when it starts with "[". The object loader writes one unless it carries both the flag
 * and mes markers. The remaining methods are thin Gson wrappers for local strings.
 */
package com.norrilor.fjob517.httpget;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 发送请求工具类，返回的一定是json
 *
 */
public class JsonUtils {
		private static final String TAG = "JsonCache:";
	
        /**
         * 利用HttpClient与HttpGet 向服务器请求Json数据
         * @param url 
         * @return json数据字符串
         */
        public static String getJSONbyHttp(String url) {
                // Every failure is swallowed and the caller receives an empty string, never part of
                // an answer.
                StringBuilder builder = new StringBuilder();
                //初始化HttpGet对象
                HttpGet httpGet = new HttpGet(url);
                //定义Get连接参数
                HttpParams httpParameters = new BasicHttpParams();
                //设置连接超时
                int timeoutConnection = 30000;
                // Both timeouts are 30 s. The socket timeout limits each wait for data, not the
                // whole download.
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 30000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                //初始化HttpClient对象
                HttpClient client = new DefaultHttpClient(httpParameters);
                try {
                		//发送get
                        HttpResponse response = client.execute(httpGet);
                        //获取json数据
                        InputStream contentStream = response.getEntity().getContent();
                        // Decodes as UTF-8 and adds "\n" after every line, so a non-empty result
                        // always ends in a newline.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(contentStream, "UTF-8"));
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                                builder.append(line + "\n");
                        }
                        contentStream.close();
                } catch (ClientProtocolException e) {
                        e.printStackTrace();
                } catch (IOException e) {
                        e.printStackTrace();
                        // Drops any text already read when the stream fails part way through.
                        builder.setLength(0);
                } finally {
                        //出错时也关闭连接
                        client.getConnectionManager().shutdown();
                }
                //取出回应字串
                return builder.toString();
        }
        
        
        /**
         * 通过http请求数据
         * @param url
         * @return json数据
         * @throws ClientProtocolException
         * @throws IOException
         */
        public static String getJSONFromHttp(String url) throws ClientProtocolException, IOException {
        	
                // Unlike getJSONbyHttp, this lets exceptions reach the caller, decodes with the
                // platform default charset, and drops line breaks.
                StringBuilder builder = new StringBuilder();
                
                //发送get请求
                HttpGet httpGet = new HttpGet(url);
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutConnection = 30000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 30000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                HttpClient client = new DefaultHttpClient(httpParameters);
       
                HttpResponse response;
                try {
                        // The HTTP status is not examined, so the body of any response is read and
                        // returned.
                        response = client.execute(httpGet);
             
                        //获取json数据
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                
                        // Lines are joined with no separator. That leaves JSON meaning intact,
                        // because line breaks between tokens are only whitespace.
                        String line = reader.readLine();
                        while (line != null) {
                                builder.append(line);
                                line = reader.readLine();
                        }
                        //取出回应字串
                        return builder.toString();
                } finally {
                        //关闭连接
                        client.getConnectionManager().shutdown();
                }
        }
        
		
		/**
		 * 单纯加载一个URL的数据,并且缓存到数据中的load方法
		 */
		public static ArrayList<Object> loadNetDataToDB(Type urlTypeClass, String itemURL, Context context)
			throws ClientProtocolException, IOException 
		{
			//获取json数据
			String itemURL_RespondJSONStr = getJSONFromHttp(itemURL);
			//定义一个ArrayList
			ArrayList<Object> tempDatasList = new ArrayList<Object>();
			// Only a failed parse is turned into null here; network errors from getJSONFromHttp
			// reach the caller.
			Gson gson = new Gson();
			//定义dataList用来处理数据
			List<Object> dataList = null;
			try
			{
				//把json数据变成相应的类型
				dataList =gson.fromJson(itemURL_RespondJSONStr, urlTypeClass);
			}catch(Exception e)
			{
				return null;
			}
			// Gson returns null for an empty body, so an empty response gives null and nothing is
			// cached.
			if(dataList!=null)
			{
				//将dataList赋值给tempDatasList
				for(Object str:dataList)
				{
					// Copies the parsed elements into a fresh ArrayList of Object.
					tempDatasList.add(str);
				}

				//得到cacheManager引用
				CacheManager cacheManager = new CacheManager(context);
				//为缓存表提供唯一标示id
				String primaryKey = CacheManager.handleUrlAndMD5ForPrimaryKey(itemURL);
				//插入item模块的json数据到数据库中
				//当json的回应是数组时
				if(itemURL_RespondJSONStr.startsWith("["))
				{
					// Only a body that begins with "[" is stored, so object replies such as error
					// messages do not replace a cached array.
					cacheManager.insertAndUpdateCache(primaryKey, itemURL_RespondJSONStr);
				}
				return tempDatasList;
			}
			else
			{
				return null;
			}
		}
		
		/**
		 * 通过Gson将json字符串转化为泛型集合类型
		 * 
		 * @param returnJsonString
		 * @param urlTypeClass
		 * @return
		 */
		public static ArrayList<Object> fromJsonUseArrayData(String returnJsonString, Type urlTypeClass)
		{
			ArrayList<Object> returnDataList = null;
			Gson gson = new Gson();
			// For List and Collection types Gson builds an ArrayList, which makes the implicit
			// cast work. A type that yields another class throws ClassCastException here.
			returnDataList = gson.fromJson(returnJsonString, urlTypeClass);
			return returnDataList;
		}
		
		/**
		 * 通过Gson将json字符串转化为单类型
		 * 
		 * @param returnJsonString
		 * @param responeType
		 * @return
		 */
		public static Object fromJsonUseData(String returnJsonString, Class<?> responeType) {

			Gson gson = new Gson();
			return gson.fromJson(returnJsonString, responeType);
		}
		
		
		/**
		 * 将泛型数组类型转化为json格式的字符串
		 * 
		 * @param object
		 * @return
		 */
		public static String toJsonFromArrayData(ArrayList<Object> object, Type urlTypeClass) {

			Gson gson = new Gson();
			// Passing the Type lets Gson serialize the elements by their declared element type.
			return gson.toJson(object, urlTypeClass);

		}

		
		/**
		 * 将单规类型转化为json字符串
		 * @param object
		 * @return
		 */
		public static String toJsonFromData(Object object, Class<?> urlTypeClass) {

			Gson gson = new Gson();
			return gson.toJson(object, urlTypeClass);

		}
		
		/**
		 * 通过URL地址获取json数据并且装载为指定的类型
		 * 
		 * @param urlType
		 * @param url
		 * @return
		 * @throws JsonSyntaxException
		 * @throws ClientProtocolException
		 * @throws IOException
		 */
		public static Object getJsonDataFromUrl(Class<?> urlType, String url,Context context,Boolean isLoadFormCache) throws JsonSyntaxException,
				ClientProtocolException, IOException 
		{
			// Logs the full URL, query included, at verbose level.
			Log.v(TAG, url);
			//获取json数据
			String jsonReturnString = "";
			Object returnObject;
			Gson gson = new Gson();
			
			if(isLoadFormCache)
			{
				//CacheManager是用于管理数据库的类
				CacheManager cacheManager = new CacheManager(context);
				//为缓存表提供唯一标示id
				String primaryKey = CacheManager.handleUrlAndMD5ForPrimaryKey(url);
				//先判断数据库里有没有，没有再从网络获取
				jsonReturnString = cacheManager.queryJsonContentByModuleID(primaryKey);
				// queryJsonContentByModuleID returns "" when nothing is cached, so the equals test
				// sends control to the network.
				if(jsonReturnString.equals("")||jsonReturnString.length()==0||jsonReturnString==null)
				{
					Log.v(TAG, "数据库缓存不存在，网络读取");
					// The reply is cached unless it holds both "flag": and ,"mes":, a pair
					// isJsonUsable also treats as unusable. So such a reply is returned to the
					// caller but not stored.
					jsonReturnString = getJSONFromHttp(url);
					//插入item模块的json数据到数据库中
					//用此来判断
					if(!jsonReturnString.contains("\"flag\":")||!jsonReturnString.contains(",\"mes\":"))
					{
						//向数据库缓存要插入的数据jsonReturnString数据
						cacheManager.insertAndUpdateCache(primaryKey, jsonReturnString);
					}
				}
				else
				{
					Log.v(TAG, "数据库缓存存在，从数据库中读取");
				}
				//将json包中的数据转化为相应的类型
				returnObject = gson.fromJson(jsonReturnString,urlType);
			}
			else
			{
				// Bypasses the cache entirely: nothing is read from it or written to it.
				returnObject = gson.fromJson(getJSONFromHttp(url),urlType);
			}
			return returnObject;
		}

		/**
		 * 通过本地content获取json数据并且装载为指定的类型
		 * 
		 * @param urlType
		 * @param content
		 * @return
		 * @throws JsonSyntaxException
		 */
		public static Object getJsonDataFromLocal(Class<?> urlType, String content) throws JsonSyntaxException {

			Object returnObject;
			Gson gson = new Gson();

			//将json包中的数据转化为相应的类型
			returnObject = gson.fromJson(content, urlType);

			return returnObject;
		}

		/**
		 * 将json数组的数据转化为相应的类型
		 * @param urlType
		 * @param currentPage
		 * @param url
		 */
		public static ArrayList<Object> getArrayJsonDataFromUrl(Type urlType,int currentPage, String url,
				Context context,Boolean isLoadFormCache) throws JsonSyntaxException, ClientProtocolException, IOException
		{
			//定义一个ArrayList
			ArrayList<Object> tempDatasList = new ArrayList<Object>();
			//定义jsonReturnString
			String jsonReturnString;
			//定义dataList用来处理数据
			List<Object> dataList = null;
			// The returned list is a copy of what Gson parsed, or null when Gson gives null, for
			// example for an empty body.
			Gson gson = new Gson();
			//如果是请求第一页的数据则先判断是否存在缓存,从数据库里获取值
			if(currentPage==1&&isLoadFormCache)			
			{
				//得到cacheManager引用
				CacheManager cacheManager = new CacheManager(context);
				//为缓存表提供唯一标示id
				String primaryKey = CacheManager.handleUrlAndMD5ForPrimaryKey(url);
				//查询数据库，看数据库有没有缓存好的json数据
				jsonReturnString = cacheManager.queryJsonContentByModuleID(primaryKey);
				//如果数据库里没有缓存好的json数据
				if(jsonReturnString.equals("")||jsonReturnString.length()==0||jsonReturnString==null)
				{
					// Cache reads happen only for page 1 with caching on; on a miss, only a body
					// starting with "[" is stored.
					Log.v(TAG, "数据库缓存不存在，网络读取");
					//从网络上请求json数据
					jsonReturnString = getJSONFromHttp(url);
					//插入item模块的json数据到数据库中
					//当json的回应是数组时
					if(jsonReturnString.startsWith("["))
					{
						cacheManager.insertAndUpdateCache(primaryKey, jsonReturnString);
					}
				}
				else//数据库里有缓存好的json数据
				{
					Log.v(TAG, "数据库缓存存在，从数据库中读取");
				}
				//从请求到的json数据里分析并且根据json的类型转化为相应的类型
				dataList =gson.fromJson(jsonReturnString, urlType);
			}//如果请求的不是第一页数据或未开启缓存则直接从网络请求(并插入数据库)
			else
			{
				// Later pages, or calls with caching off, always hit the network, and exceptions
				// reach the caller.
				Log.v(TAG, "不是请求加载第一页的数据或者该模块已关闭缓存机制，直接从网络加载数据");
				//请求json数据
				jsonReturnString = getJSONFromHttp(url);
				//转化为相应的类型
				dataList =gson.fromJson(jsonReturnString, urlType);
				//当json的回应不是空或者null时
				if(!jsonReturnString.equals("")&&jsonReturnString!=null)
				{
					//为缓存表提供唯一标示id
					String primaryKey = CacheManager.handleUrlAndMD5ForPrimaryKey(url);
					// Still refreshes the row for this URL's key when the body is an array, so a
					// later cached page-1 read of the same URL returns this data.
					if(jsonReturnString.startsWith("["))
					{
						CacheManager cacheManager = new CacheManager(context);
						cacheManager.insertAndUpdateCache(primaryKey, jsonReturnString);
					}
				}
			}
			//把datalist里的数据插入到tempDatasList里
			if(dataList!=null)//如果dataList不为空
			{
				//将dataList赋值给tempDatasList
				for(Object str:dataList)
				{
					// Copies the parsed elements into a fresh ArrayList of Object.
					tempDatasList.add(str);
				}
				return tempDatasList;
			}
			else
			{
				return null;
			}
		}
		
		
		/**
		 * 将本地json数组的数据转化为相应的类型
		 * @param urlType
		 * @param currentPage
		 * @param content
		 */
		public static ArrayList<Object> getArrayJsonDataFromLoacl(Type urlType,int currentPage, String content)
		{
			//定义一个ArrayList
			ArrayList<Object> tempDatasList = new ArrayList<Object>();
			//定义dataList用来处理数据
			 LinkedList<Object> dataList = null;
			 // The result is assigned to a LinkedList, so urlType must produce one. A type that
			 // Gson builds as an ArrayList throws ClassCastException inside the try, and the
			 // method returns null.
			 Gson gson = new Gson();

			try {
				//转化为相应的类型
				dataList =gson.fromJson(content, urlType);
			} catch (Exception e) {
				// Every parse or cast failure ends as null rather than an exception.
				dataList = null;
				e.printStackTrace();
			}
			//把datalist里的数据插入到tempDatasList里
			if(dataList!=null)//如果dataList不为空
			{
				//将dataList赋值给tempDatasList
				for(Object str:dataList)
				{
					tempDatasList.add(str);
				}
				return tempDatasList;
			}
			else
			{
				return null;
			}
		}

		/**
		 * 判断json数据是否有意义
		 * @param str
		 * @return true 有效数据---false无效数据
		 */
		public static boolean isJsonUsable(String str)
		{
			// An empty string, such as getJSONbyHttp returns after a failure, counts as unusable.
			if(str.equals("")||str==null)//jsonReturnString为空或者为null
			{
				return false;
			}
			else if(str.contains("flag\":")&&str.contains(",\"mes\":"))//同时包含flag与mes字段的回应视为无效数据
			{
				// For example {"flag":0,"mes":"x"} holds both markers and gives false.
				return false;
			}
			return true;
		}
}
