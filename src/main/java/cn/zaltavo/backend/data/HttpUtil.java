/*
 * Sends JSON requests to the application server over HTTP and returns the body of each reply as a
 * string; it also downloads image bytes from an image host. The request JSON travels in a query
 * parameter for get, in a URL-encoded form field for a post without images, and as the first part
 * of a multipart body when images are attached. Every call goes through one lazily built, pooled
 * DefaultHttpClient that is shared across threads. Socket, timeout and I/O failures, and statuses
 * other than 200, are turned into the project's own exceptions. Lombok's @SneakyThrows lets these
 * checked exceptions leave methods that do not declare them.
 */
package cn.zaltavo.backend.data;

import android.graphics.Bitmap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.AuthException;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ParamException;
import cn.zaltavo.common.exception.ValidationException;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	/**
	 * This field is created on first use by getClient and reused afterwards; nothing in this class
	 * resets it.
	 */
	private static DefaultHttpClient client;
	
	private HttpUtil() {}
	
	/**
	 * Puts the host:port of the system property zaltavo.server, when set, in place of the url's host.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("zaltavo.server");
		return server == null ? url : url.replaceFirst("//[^/]+", "//" + server);
	}
	
	/**
	 * With no bitmaps, the call falls back to a plain form post. Otherwise the JSON goes in a part
	 * named request.
	 */
	public static String postWithImages(String json, Bitmap... bitmaps) {
		if (bitmaps.length == 0)
			return postForm(json);
		else {
			HttpPost post = new HttpPost(serverUrl("http://www.appserver.example/android.action"));
			
			// multipart body: the JSON request followed by one PNG part per image
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.STRICT, null, Charset.forName("UTF-8"));
			try {
				entity.addPart("request",
						new StringBody(json, "application/json", Charset.forName("UTF-8")));
			} catch (UnsupportedEncodingException ignored) {}
			// The parts are named image0, image1 and so on, in argument order. Each bitmap is
			// encoded as a PNG at quality 100 into a buffer that starts at 64 KiB.
			for (int i = 0; i < bitmaps.length; ++i) {
				ByteArrayOutputStream bytesStream = new ByteArrayOutputStream(64 * 1024);
				bitmaps[i].compress(Bitmap.CompressFormat.PNG, 100, bytesStream);
				entity.addPart("image" + Integer.toString(i), new ByteArrayBody(
						bytesStream.toByteArray(), "image/png", "image.png"));
			}
			
			post.setEntity(entity);
			
			return execute(post);
		}
	}
	
	@SneakyThrows
	private static String execute(HttpUriRequest request) {
		try {
			HttpResponse response = getClient().execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				EntityUtils.consume(response.getEntity());
				throw new AuthException("Incorrect response.");
			}
			return EntityUtils.toString(response.getEntity());
		} catch (SocketException e) {
			throw new ParamException("Unable to connect to server.");
		} catch (SocketTimeoutException e) {
			throw new AuthException("Server not responding.");
		} catch (IOException e) {
			throw new AuthException("Incorrect response.");
		}
	}
	
	/**
	 * The method is synchronized so that threads racing on the first call all get one client. The
	 * settings are 8 connections per route and 20 in total; waiting for a pooled connection, and
	 * connecting, each time out after 10 s, while reads time out after 30 s. Only the http scheme
	 * on port 80 is registered.
	 */
	private synchronized static DefaultHttpClient getClient() {
		if (client != null)
			return client;
		else {
			BasicHttpParams params = new BasicHttpParams();
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(8));
			ConnManagerParams.setMaxTotalConnections(params, 20);
			ConnManagerParams.setTimeout(params, 10000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpProtocolParams.setUserAgent(params, "ZaltaVo/" + AppConfig.getVersion() + " (Android)");
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			
			ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
			client = new DefaultHttpClient(connManager, params);
			
			return client;
		}
	}
	
	@SneakyThrows
	public static byte[] downloadImage(String path) {
		HttpGet get = new HttpGet(serverUrl("http://img.appserver.example/" + path));
		try {
			HttpResponse response = getClient().execute(get);
			if (response.getStatusLine().getStatusCode() != 200) {
				EntityUtils.consume(response.getEntity());
				throw new ValidationException("File not found.");
			}
			long length = response.getEntity().getContentLength();
			// a negative length means the server did not report it
			ByteArrayOutputStream bytesStream = length < 0 ? new ByteArrayOutputStream()
					: new ByteArrayOutputStream(length > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) length);
			response.getEntity().writeTo(bytesStream);
			bytesStream.close();
			return bytesStream.toByteArray();
		} catch (SocketException e) {
			throw new ParamException("Unable to connect to server.");
		} catch (SocketTimeoutException e) {
			throw new AuthException("Server not responding.");
		} catch (IOException e) {
			throw new AuthException("Incorrect response.");
		}
	}
	
	@SneakyThrows
	public static String get(String json) {
		String requestStr;
		try {
			requestStr = "?request=" + URLEncoder.encode(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IncorrectResultException(HttpUtil.class, e);
		}
		return execute(new HttpGet(serverUrl("http://www.appserver.example/android.action") + requestStr));
	}
	
	/**
	 * Sends the JSON as a single request form field encoded in UTF-8. Any
	 * UnsupportedEncodingException is swallowed, leaving entity null.
	 */
	private static String postForm(String json) {
		List<NameValuePair> formParams = new ArrayList<NameValuePair>(1);
		formParams.add(new BasicNameValuePair("request", json));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(formParams, "UTF-8");
		} catch (UnsupportedEncodingException ignored) {}
		
		HttpPost post = new HttpPost(serverUrl("http://www.appserver.example/android.action"));
		post.setEntity(entity);
		
		return execute(post);
	}
}
