/*
 * Static HTTP client built on HttpURLConnection. The doGet and doPost overloads turn Map or
 * JSONObject parameters into a URL-encoded query string and all pass through service. service
 * sends the request and converts a 200 response into a String, a JSON-mapped object or the raw
 * stream. GET parameters go into the URL and POST parameters go into the request body. Failures
 * are logged and turn into null.
 */
package co.obdeno.core.network;

import co.obdeno.core.text.StringUtils;
import co.obdeno.logger.LoggerUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.springframework.web.util.UriUtils;

/**  
 * @ClassName: Http 
 */

public class Http {
	
	/**
	 * Milliseconds, so the default connect timeout is 6 seconds.
	 */
	public final static int 	CONNECT_TIMEOUT_DEFAULT = 6000;	//连接超时默认时间
	public final static String    GET_METHOD = "GET";				//GET方式
	public final static String	POST_METHOD = "POST";			//POST方式
	
	/**
	 * Package-private constructor; callers use the static methods.
	 */
	Http(){
		
	}
	
	public static String doGet(String url) {
		return service(url, null, GET_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	
	public static String doGet(String url, String parameters) {
		return service(url, parameters, GET_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	
	public static String doGet(String url, Map<String, Object> parameters) {
		String parameter = getParameters(parameters);
		return service(url, parameter, GET_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	
	public static String doGet(String url, JSONObject parameters) {
		// fastjson's JSONObject implements Map<String, Object>, so this call resolves to the Map
		// overload of getParameters.
		String parameter = getParameters(parameters);
		return service(url, parameter, GET_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	
	public static String doGet(String url, String parameters, int connectTimeout) {
		return service(url, parameters, GET_METHOD, connectTimeout);
	}
	
	public static String doPost(String url) {
		return service(url, null, POST_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	public static String doPost(String url, String parameters, int connectTimeout) {
		return service(url, parameters, POST_METHOD, connectTimeout);
	}
	public static String doPost(String url, String parameters) {
		return service(url, parameters, POST_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	
	/**
	 * 
	 * <p>Description:指定默认类型的http请求</p>
	 * 
	 * @Title: doPost 
	 * @MethodName: doPost 
	 * @param url
	 * @param parameters
	 * @param returnType
	 * return : T
	 */
	public static <T> T doPost(String url, String parameters,Class<T> returnType) {
		return service(url, parameters, POST_METHOD, CONNECT_TIMEOUT_DEFAULT, returnType);
	}
	
	public static <T> T doPost(String url,Class<T> returnType) {
		return service(url, null, POST_METHOD, CONNECT_TIMEOUT_DEFAULT, returnType);
	}
	public static <T> T doGet(String url,Class<T> returnType) {
		return service(url, null, GET_METHOD, CONNECT_TIMEOUT_DEFAULT, returnType);
	}

	public static String doPost(String url, Map<String, Object> parameters) {
		String parameter = getParameters(parameters);
		return service(url, parameter, POST_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	public static <T> T doPost(String url, Map<String, Object> parameters,Class<T> returnType) {
		String parameter = getParameters(parameters);
		return service(url, parameter, POST_METHOD, CONNECT_TIMEOUT_DEFAULT,returnType);
	}
	
	public static String doPost(String url, JSONObject parameters) {
		String parameter = getParameters(parameters);
		return service(url, parameter, POST_METHOD, CONNECT_TIMEOUT_DEFAULT);
	}
	
	public static <T> T doPost(String url, JSONObject parameters,Class<T> returnType) {
		String parameter = getParameters(parameters);
		return service(url, parameter, POST_METHOD, CONNECT_TIMEOUT_DEFAULT,returnType);
	}

	/**
	 * http请求
	 * @param url
	 * @param parameters 请求参数
	 * @param method 请求方式
	 * @param connectTimeout 超时时间
	 * @return 默认返回String结果 
	 */
	private static String service(String url, String parameters, String method, int connectTimeout) {
		// Delegates with String.class so the body comes back as UTF-8 text.
		return service(url, parameters, method, connectTimeout, String.class);
	}
	/**
	 *  * http请求
	 * @param url
	 * @param parameters 请求参数
	 * @param method 请求方式
	 * @param connectTimeout 超时时间
	 * @param returnType 指定返回类型 
	 * @return 请求结果
	 */
	private static <T> T service(String url, String parameters, String method, int connectTimeout, Class<T> returnType){
		PrintWriter out = null;
		InputStream inputStream = null;
		URL realUrl = null;
		try {
			// Only a GET with parameters appends them after a "?", e.g. the base URL plus
			// "?a=1&b=2". POST keeps the bare URL and sends the parameters in the body instead.
			if(GET_METHOD.equals(method) && !StringUtils.isEmpty(parameters)) {
				realUrl = new URL(url.concat("?".concat(parameters)));
			} else {
				realUrl = new URL(url);
			}
			HttpURLConnection httpConn = (HttpURLConnection) realUrl.openConnection();
			
			/** 设置通用的请求属性 */
			httpConn.setRequestProperty("accept", "*/*");
			httpConn.setRequestProperty("connection", "Keep-Alive");
			httpConn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			httpConn.setConnectTimeout(connectTimeout);
			httpConn.setRequestMethod(method);
			
			if (POST_METHOD.equals(method)) {
				// Output must be enabled before getOutputStream. Writing the body commits the
				// request headers set above, so those headers have to be set first.
				httpConn.setDoOutput(true);
				httpConn.setDoInput(true);
				out = new PrintWriter(httpConn.getOutputStream());
				out.print(parameters);
				out.flush();
			}
			
			// getResponseCode completes the exchange. Any status other than 200, including other
			// 2xx codes, yields null without reading the body.
			int respCode = httpConn.getResponseCode();
			if(respCode!=HttpURLConnection.HTTP_OK)return null;
			inputStream = httpConn.getInputStream();

			// Class.toString gives "class java.lang.String", so the name is found past index 0 and
			// the body is read as UTF-8 text.
			if(returnType.toString().indexOf("String")>0){
				String result =  IOUtils.toString(inputStream, Charset.forName("UTF-8"));
				inputStream.close();
				return returnType.cast(result);
			}
			// A returnType that the stream is not an instance of is filled by parsing the body as
			// JSON. InputStream or one of its supertypes receives the open stream itself, which
			// the caller must then close.
			if (!returnType.isInstance(inputStream)) {
				// 其他类型按JSON应答解析
				String result = IOUtils.toString(inputStream, Charset.forName("UTF-8"));
				inputStream.close();
				return JSONObject.parseObject(result, returnType);
			}
			return returnType.cast(inputStream);

		} catch (Exception e) {
			// Any exception, including a malformed URL, a timeout or a JSON parse error, is
			// logged, and the method falls through to return null.
			LoggerUtils.error(Http.class, e);
		} finally {
			if (out != null) {
				out.close();
			}
		}
		return null;
	}
	
	private static String getParameters(Map<String, Object> parameters) {
		// Joins key=value pairs with "&" in map iteration order, encoding values but not keys with
		// UriUtils. For example, {a=1, b="x y"} gives "a=1&b=x%20y". A null value becomes "null",
		// and an empty map gives an empty string.
		String params = "";
		Iterator<String> it = parameters.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (params.equals("")) {
				params += key + "=" + UriUtils.encode(String.valueOf(parameters.get(key)), "UTF-8");
			} else {
				params += "&" + key + "=" + UriUtils.encode(String.valueOf(parameters.get(key)), "UTF-8");
			}
		}
		return params;
	}
}
