/*
 * Stand-in for the job portal's remote API (StaticURL.URL, "index.php?m=…&a=…"), which can't be had.
 * A small in-memory HTTP server on the JDK's com.sun.net.httpserver, used by the tests and the start
 * command on 127.0.0.1. It answers only the calls the app makes, keeps users, tokens, applications
 * and feedback in memory, serves lists and details from data.json and the placeholder images in img/.
 */
package jobportal;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class JobPortalServer {

	/** The system property that StaticURL reads. */
	public static final String URL_PROPERTY = "jobportal.url";
	private static final String CONTEXT = "/DataApi";
	/** The feedback's success answer, which the app compares as it is: never converted. */
	private static final String FEEDBACK_SENT = "意见反馈成功";

	/**
	 * Starts the server once per JVM and points the app at it; returns the base URL. Robolectric may
	 * load this class in more than one sandbox, so the JVM-wide property tells whether one runs.
	 */
	public static synchronized String start() throws IOException {
		String running = System.getProperty(URL_PROPERTY);
		if (running != null) {
			return running;
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
		JobPortalServer server = new JobPortalServer(base);
		http.createContext(CONTEXT, server::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		System.setProperty(URL_PROPERTY, base);
		return base;
	}

	private final String base;
	private final JsonObject data;
	private final Map<String, User> users = new ConcurrentHashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private final List<Application> applications = new ArrayList<>();
	private final List<String> feedback = new ArrayList<>();

	private JobPortalServer(String base) throws IOException {
		this.base = base;
		try (InputStream in = resource("data.json")) {
			String json = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
			data = JsonParser.parseString(json).getAsJsonObject();
		}
	}

	private static InputStream resource(String name) {
		return JobPortalServer.class.getResourceAsStream(name);
	}

	static class User {
		String sysNo, userName, passWord, token;
		String nickName = "", pic = "", edu = "", tel = "", gender = "", workYear = "", school = "";
	}

	static class Application {
		String userSysNo, kind;
		JsonObject row;
	}

	/** A failure the app shows: ReturnCode other than 100, with both ReturnMsg and message. */
	static class Failure extends Exception {
		Failure(String message) {
			super(message);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
			if (path.equals("/index.php")) {
				Map<String, String> params = new HashMap<>();
				Map<String, byte[]> files = new HashMap<>();
				readParams(exchange, params, files);
				String json = api(params, files);
				if ("1".equals(params.get("Traditional")) && !json.equals(ok(new Gson().toJsonTree(FEEDBACK_SENT)))) {
					json = ZhConverterUtil.toTraditional(json);
				}
				send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/") && resource(path.substring(1)) != null) {
				try (InputStream in = resource(path.substring(1))) {
					send(exchange, 200, "image/png", in.readAllBytes());
				}
			} else if (path.startsWith("/upload/") && uploads.containsKey(path)) {
				send(exchange, 200, "image/jpeg", uploads.get(path));
			} else {
				send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// ---------------------------------------------------------------- parameters

	private static void readParams(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
			throws IOException {
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0];
			parseMultipart(body, boundary.replace("\"", ""), params, files);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart/form-data body into text fields and files, each by its part name. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, byte[]> files) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length + 2; // past the delimiter and its CRLF
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			String name = headerValue(headers, "name");
			if (headerValue(headers, "filename") != null) {
				files.put(name, content);
			} else {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String headerValue(String headers, String key) {
		String marker = " " + key + "=\"";
		int at = headers.indexOf(marker);
		if (at < 0) {
			marker = ";" + key + "=\"";
			at = headers.indexOf(marker);
		}
		return at < 0 ? null : headers.substring(at + marker.length(), headers.indexOf('"', at + marker.length()));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- the API

	private String api(Map<String, String> p, Map<String, byte[]> files) {
		try {
			return ok(call(p.get("m") + "." + p.get("a"), p, files));
		} catch (Failure e) {
			JsonObject answer = new JsonObject();
			answer.addProperty("ReturnCode", "102");
			answer.addProperty("ReturnMsg", e.getMessage());
			answer.addProperty("message", e.getMessage());
			return answer.toString();
		}
	}

	private static String ok(JsonElement returnMsg) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ReturnCode", "100");
		answer.add("ReturnMsg", returnMsg);
		return answer.toString();
	}

	private JsonElement call(String action, Map<String, String> p, Map<String, byte[]> files) throws Failure {
		switch (action) {
		case "User.DoRegister":
			return register(p);
		case "User.DoLogin":
			return login(p);
		case "User.GetUserInfo":
			return userInfo(auth(p));
		case "User.UpdateUserInfo":
			return updateUser(auth(p), p, files);
		case "User.feedback":
			return feedback(auth(p), p);
		case "User.UserApplyList":
			return applyList(auth(p), p);
		case "Train.getTrainList":
			return page(list("train"), p, "PageIndex", "PageSize");
		case "Train.getTrainInfo":
			return find(list("train"), p.get("SysNo"));
		case "Work.getTrainWorkList":
			return page(list("trainWork"), p, "PageIndex", "PageSize");
		case "Work.getTrainWorkInfo":
			return trainWorkPosts(p.get("SysNo"));
		case "Work.getWorkList":
			return page(list("work"), p, "PageIndex", "PageSize");
		case "Work.getWorkInfo":
			return find(list("work"), p.get("SysNo"));
		case "Work.ApplyWork":
			return applyWork(p);
		case "CreateWork.getTutorList":
			return page(list("tutor"), p, "PageIndex", "PageSize");
		case "CreateWork.getTutorInfo":
			return find(list("tutor"), p.get("SysNo"));
		case "CreateWork.getSpaceList":
			return page(list("space"), p, "PageIndex", "PageSize");
		case "CreateWork.getSpaceInfo":
			return find(list("space"), p.get("SysNo"));
		case "CreateWork.UploadProject":
			return uploadProject(auth(p), p);
		case "News.getNewsList":
			return page(list("news"), p, "From", "End");
		case "News.getNewsInfo":
			return find(list("news"), p.get("SysNo"));
		case "News.getPoliceList":
			return page(list("police"), p, "PageIndex", "PageSize");
		case "News.getPoliceInfo":
			return find(list("police"), p.get("SysNo"));
		case "Index.GetBannerList":
			JsonArray banners = new JsonArray();
			for (JsonElement url : list("banners")) {
				JsonObject banner = new JsonObject();
				banner.add("Image", url);
				banners.add(banner);
			}
			return object("BannerList", banners);
		case "Index.GetShareImage":
			return object("ShareImage", data.get("shareImage"));
		default:
			throw new Failure("接口不存在");
		}
	}

	private JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	private static JsonObject object(String key, JsonElement value) {
		JsonObject object = new JsonObject();
		object.add(key, value);
		return object;
	}

	private static String required(Map<String, String> p, String key, String message) throws Failure {
		String value = p.get(key);
		if (value == null || value.trim().isEmpty()) {
			throw new Failure(message);
		}
		return value;
	}

	// ------------------------------------------------ users

	private synchronized JsonElement register(Map<String, String> p) throws Failure {
		String name = required(p, "UserName", "请输入帐号");
		String password = required(p, "PassWord", "请输入密码");
		if (!password.equals(p.get("ComPassWord"))) {
			throw new Failure("两次输入的密码不一致");
		}
		for (User user : users.values()) {
			if (user.userName.equals(name)) {
				throw new Failure("该帐号已被注册");
			}
		}
		User user = new User();
		user.sysNo = String.valueOf(users.size() + 1);
		user.userName = name;
		user.passWord = password;
		users.put(user.sysNo, user);
		return new JsonObject();
	}

	private JsonElement login(Map<String, String> p) throws Failure {
		for (User user : users.values()) {
			if (user.userName.equals(p.get("UserName")) && user.passWord.equals(p.get("PassWord"))) {
				user.token = UUID.randomUUID().toString();
				JsonObject answer = new JsonObject();
				answer.addProperty("SysNo", user.sysNo);
				answer.addProperty("Token", user.token);
				return answer;
			}
		}
		throw new Failure("帐号或密码错误");
	}

	/** The user whose SysNo and token were sent, or a failure that sends the app back to log in. */
	private User auth(Map<String, String> p) throws Failure {
		User user = p.get("SysNo") == null ? null : users.get(p.get("SysNo"));
		if (user == null || user.token == null || !user.token.equals(p.get("token"))) {
			throw new Failure("登录已失效，请重新登录");
		}
		return user;
	}

	private JsonElement userInfo(User user) {
		JsonObject info = new JsonObject();
		info.addProperty("UserName", user.userName);
		info.addProperty("NickName", user.nickName);
		info.addProperty("UserPic", user.pic.isEmpty() ? "" : base + user.pic);
		info.addProperty("UserEdu", user.edu);
		info.addProperty("UserTel", user.tel);
		info.addProperty("UserGender", user.gender);
		info.addProperty("UserWorkYear", user.workYear);
		info.addProperty("UserSchool", user.school);
		return info;
	}

	private JsonElement updateUser(User user, Map<String, String> p, Map<String, byte[]> files) {
		user.nickName = p.getOrDefault("NickName", user.nickName);
		user.gender = p.getOrDefault("Gender", user.gender);
		user.tel = p.getOrDefault("Mobile", user.tel);
		user.school = p.getOrDefault("School", user.school);
		user.workYear = p.getOrDefault("WorkYear", user.workYear);
		user.edu = p.getOrDefault("Education", user.edu);
		if (files.containsKey("Picture")) {
			user.pic = "/upload/" + user.sysNo + "-" + uploads.size() + ".jpg";
			uploads.put(user.pic, files.get("Picture"));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("UserPic", user.pic);
		return answer;
	}

	private JsonElement feedback(User user, Map<String, String> p) throws Failure {
		String content = required(p, "Content", "请输入反馈的意见");
		synchronized (feedback) {
			feedback.add(user.sysNo + ":" + content);
		}
		return new Gson().toJsonTree(FEEDBACK_SENT);
	}

	// ------------------------------------------------ lists

	/** The items whose texts hold KeyWord (all when it is empty), one page of them, and their total. */
	private static JsonElement page(JsonArray items, Map<String, String> p, String pageKey, String sizeKey) {
		String keyword = p.getOrDefault("KeyWord", "");
		JsonArray matching = new JsonArray();
		for (JsonElement item : items) {
			if (keyword.isEmpty() || matches(item.getAsJsonObject(), keyword)) {
				matching.add(item);
			}
		}
		int size = parse(p.get(sizeKey), 10);
		int from = (Math.max(parse(p.get(pageKey), 1), 1) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(from + size, matching.size()); i++) {
			page.add(matching.get(i));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("total", matching.size());
		answer.add("list", page);
		return answer;
	}

	private static boolean matches(JsonObject item, String keyword) {
		for (Map.Entry<String, JsonElement> field : item.entrySet()) {
			if (field.getValue().getAsString().contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	private static int parse(String number, int otherwise) {
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static JsonObject find(JsonArray items, String sysNo) throws Failure {
		for (JsonElement item : items) {
			if (item.getAsJsonObject().get("SysNo").getAsString().equals(sysNo)) {
				return item.getAsJsonObject();
			}
		}
		throw new Failure("信息不存在");
	}

	private JsonElement trainWorkPosts(String sysNo) throws Failure {
		JsonArray posts = data.getAsJsonObject("trainWorkPosts").getAsJsonArray(sysNo);
		if (posts == null) {
			throw new Failure("信息不存在");
		}
		return object("list", posts);
	}

	// ------------------------------------------------ applications

	private JsonElement applyWork(Map<String, String> p) throws Failure {
		User user = p.get("UserID") == null ? null : users.get(p.get("UserID"));
		if (user == null) {
			throw new Failure("请先登录");
		}
		JsonObject post;
		String type;
		if ("TrainWork".equals(p.get("ObjectType"))) {
			post = null;
			for (Map.Entry<String, JsonElement> base : data.getAsJsonObject("trainWorkPosts").entrySet()) {
				for (JsonElement item : base.getValue().getAsJsonArray()) {
					if (item.getAsJsonObject().get("SysNo").getAsString().equals(p.get("Wid"))) {
						post = item.getAsJsonObject();
					}
				}
			}
			if (post == null) {
				throw new Failure("岗位不存在");
			}
			type = "实训岗位";
		} else {
			post = find(list("work"), p.get("Wid"));
			type = "就业岗位";
		}
		record(user, "Work", post.get("WorkName").getAsString(), post.get("WorkCompany").getAsString(), type);
		return new Gson().toJsonTree("申请成功");
	}

	private JsonElement uploadProject(User user, Map<String, String> p) throws Failure {
		JsonObject space = find(list("space"), p.get("ObjectId"));
		String type = "TW".equals(p.get("Type")) ? "台湾青年创业" : "大陆青年创业";
		for (String key : new String[] { "ApplyName", "Age", "ContactTel", "GoodAt", "ProDesc", "WorkDesc" }) {
			required(p, key, "请填写完整的申请信息");
		}
		record(user, "Project", space.get("SpaceName").getAsString(), "", type);
		return new Gson().toJsonTree("提交成功");
	}

	private void record(User user, String kind, String name, String company, String type) {
		Application application = new Application();
		application.userSysNo = user.sysNo;
		application.kind = kind;
		application.row = new JsonObject();
		application.row.addProperty("ApplyName", name);
		application.row.addProperty("ApplyCompany", company);
		application.row.addProperty("ApplyType", type);
		application.row.addProperty("ApplyDate", LocalDate.now().toString());
		synchronized (applications) {
			applications.add(application);
		}
	}

	private JsonElement applyList(User user, Map<String, String> p) {
		JsonArray rows = new JsonArray();
		synchronized (applications) {
			for (Application application : applications) {
				if (application.userSysNo.equals(user.sysNo) && application.kind.equals(p.get("Type"))) {
					rows.add(application.row);
				}
			}
		}
		return page(rows, p, "PageIndex", "PageSize");
	}
}
