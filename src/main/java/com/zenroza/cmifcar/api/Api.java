/*
 * Base for every endpoint class: a subclass supplies a path, a response type and optional hooks,
 * and this class turns them into one HTTP request and dispatches it. request() checks
 * connectivity, prepareRequest() assembles URL, form body and header in a fixed order, and
 * doRequest() either reports an interruption or sends by method and hands the Cancelable to a
 * progress listener. The listener and token flag are per-instance state that must be set before
 * request(). The base, sign and share addresses are static fields shared by all endpoints.
 */
package com.zenroza.cmifcar.api;

import android.util.Log;

import com.zenroza.cmifcar.CMIFCarApp;
import com.zenroza.cmifcar.https.AppHttpClientCreator;
import com.zenroza.cmifcar.https.ProgressDialogResponseListener;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.utils.Utils;

import io.teldalio.common.Cancelable;
import io.teldalio.common.http.ErrorType;
import io.teldalio.common.http.InvocationError;
import io.teldalio.common.http.Listener;
import io.teldalio.common.http.ListenerClient;
import io.teldalio.common.http.Request;
import io.teldalio.common.http.volley.FormBody;
import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Api接口请求基类
 * 
 */
public abstract class Api<T> {
	/**
	 * Read in prepareRequest; when true, the URL without its query string and the form field names
	 * are logged.
	 */
	public static final Boolean DEBUG = true;
	private static final String TAG = "Api";


	/**
	 * 接口请求，响应监听
	 */
	private ResponseListener<T> listener;

	/**
	 * 设置监听
	 * 
	 * @param listener
	 *            {@link ResponseListener}
	 */
	public Api setListener(ResponseListener<T> listener) {
		this.listener = listener;
		// Returns the raw Api so calls can be chained, e.g. new X(..).setListener(l).request().
		return this;
	}

	/**
	 * 获取监听
	 * 
	 * @return {@link ResponseListener}
	 */
	public ResponseListener<T> getListener() {
		return listener;
	}

	/**
	 * 发布拦截器……可用于拦截各个接口的请求
	 * Interrupter :拦截器
	 */
	Interrupter interrupter = new CameraInterrupter();

	/**
	 * 获取请求地址的根地址
	 * 
	 * @return
	 */
	protected String getBaseUrl() {return URL;}

	/**
	 * 获取请求地址的相对路径
	 * 
	 * @return
	 */
	protected abstract String getPath();

	/**
	 * 返回结果的类型
	 * 
	 * @return
	 */
	protected abstract Type getResponseType();

	/**
	 * 设置URL参数
	 * @param builder
	 */
	protected void onBuildUrl(UrlBuilder builder) {
	}

	/**
	 * 设置表单参数
	 * @param params
	 */
	protected void onBuildForm(HashMap<String, String> params) {
	}

	/**
	 * 返回提交请求类型
	 * 
	 * @return
	 */
	protected Request.Method getHttpMethod() {
		// Default for endpoints that do not override it; with GET, the onBuildUrl parameters carry
		// the call's data.
		return Request.Method.GET;
	}

	/**
	 * 是否提供ATOKEN
	 */
	public boolean isAttachToken = true;

	/**
	 * Consulted twice in prepareRequest, once for the query string and once for the form map, so
	 * both get the token or neither does.
	 */
	public boolean isAttachToken() {
		return isAttachToken;
	}

	/**
	 * Must be called before request(); turning it off removes access_token from both URL and form,
	 * which can leave the form empty and the body set to an empty string.
	 */
	public Api setAttachToken(boolean attachToken) {
		isAttachToken = attachToken;
		return this;
	}

	protected boolean attachToken() {
		return true;
	}

	protected Object getRequestBody() {
		return null;
	}

	protected void onBuildRequest(io.teldalio.common.http.Request.Builder builder) {
	}

	private Request prepareRequest() {

		// The path is appended to the base URL before any subclass parameters, so onBuildUrl only
		// has to add query pairs.
		UrlBuilder urlBuilder = UrlBuilder.newBuilder(getBaseUrl()).appendPath(
				getPath());
		onBuildUrl(urlBuilder);

		// The token is added after onBuildUrl, so it follows the subclass parameters in the query
		// string.
		if (isAttachToken()) {//判断是否带token
			urlBuilder.addQueryParameter("access_token", UserManager.getACCESS_token(CMIFCarApp.getInstance()));
		}
		Request.Builder requestBuilder = Request.newBuilder().url(urlBuilder)
				.method(getHttpMethod()).requestBody(getRequestBody())
				.want(getResponseType()).listen(listener);

		onBuildRequest(requestBuilder);

		// A fresh map per request, so form values from an earlier call never carry into this one.
		HashMap<String, String> formParams = new HashMap<String, String>();

		onBuildForm(formParams);

		// When the flag is on this put makes the map non-empty, so the form branch below is always
		// taken in that case.
		if (isAttachToken()) {
			formParams.put("access_token", UserManager.getACCESS_token(CMIFCarApp.getInstance()));
		}

		// An empty map occurs only with token attaching off and a subclass that adds no form
		// fields; then an empty string is set as the body.
		if (!formParams.isEmpty()) {
			requestBuilder.requestBody(getFormBody(formParams));
		} else {
			requestBuilder.requestBody("");
		}
		requestBuilder.header("Accept-Language", "zh");

		Request request = requestBuilder.build();

		if (DEBUG) {
			// 查询参数和表单值可能含有token或密码，只输出路径和参数名
			String url = String.valueOf(request.getUrl());
			// Cuts the URL at the first '?', so a URL like a/b?x=1 logs as a/b.
			int queryStart = url.indexOf('?');
			Log.i(TAG, "url = " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
			StringBuilder sb = new StringBuilder();
			// Only keys are written, each followed by '&', so a map holding just the token logs as
			// access_token&.
			for (String key : formParams.keySet()) {
				sb.append(key).append("&");
			}
			Log.i(TAG, "body : " + sb.toString());
		}

		return request;
	}

	/**
	 * Returns null when the device is offline, after showing a toast, so callers must allow for a
	 * null Cancelable.
	 */
	public Cancelable request() {
		Cancelable cancelable = null;
		if (!Utils.isNetworkAvailable(CMIFCarApp.applicationContext)) {
			ToastUtils.showToast(CMIFCarApp.getInstance(), "请检查您的网络连接", 1000);
		} else {
			cancelable = request(getHttpClientCreator());
		}
		return cancelable;
	}

	/**
	 * Lets a caller supply its own client; this overload skips the network check.
	 */
	public Cancelable request(ListenerClient listenerClient) {
		final Request request = prepareRequest();
		return doRequest(listenerClient, request);
	}

	private Cancelable doRequest(ListenerClient listenerClient, Request request) {
		Cancelable cancelable;
		// The CameraInterrupter assigned above always answers false, so this branch runs only with
		// another Interrupter implementation.
		if (interrupter.isInterrupt()) {
			getListener().onErrorResponse(
					new InvocationError(ErrorType.INTERRUPTED_ERROR));
			// The returned placeholder reports success on cancel without touching anything, since
			// no request was sent.
			cancelable = new Cancelable() {

				@Override
				public boolean cancel() {
					return true;
				}
			};
		} else {
			// Dispatch mirrors the method given to the builder; any value not listed falls back to
			// GET.
			switch (getHttpMethod()) {
			case GET:
				cancelable = request.get(listenerClient);
				break;
			case POST:
				cancelable = request.post(listenerClient);
				break;
			case PUT:
				cancelable = request.put(listenerClient);
				break;
			case DELETE:
				cancelable = request.delete(listenerClient);
				break;
			case PATCH:
				cancelable = request.patch(listenerClient);
				break;
			default:
				cancelable = request.get(listenerClient);
			}

			// Called only after dispatch so a progress listener receives the live Cancelable; the
			// interrupted path skips it.
			notifyRequest(getListener(), cancelable);
		}

		return cancelable;
	}

	private static void notifyRequest(Listener<?> listener, Cancelable c) {
		// Other listener types get no notice that the request started.
		if (listener instanceof ProgressDialogResponseListener) {
			((ProgressDialogResponseListener) listener).onRequest(c);
		}
	}

	private ListenerClient getHttpClientCreator() {
		return AppHttpClientCreator.getInstance().newListenerClient();
	}

	public static FormBody getFormBody(HashMap<String, String> params) {
		// Copies each entry as a form field; HashMap iteration gives no fixed field order.
		FormBody body = new FormBody();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			body.set(entry.getKey(), entry.getValue());
		}
		return body;
	}

	/**
	 * Mutable static base address read by every endpoint through getBaseUrl each time a request is
	 * prepared.
	 */
	public static String URL = "http://dev.example";
	/** 获取上传图片签名的地址 */
	public static String SIGN_URL = "https://sign.example/txy/getTxwspSign.php?bucket=cmifphotos&service=photo";
	public static String SHARE_URL = "http://203.0.113.125";

	public static String getShareUrl(String liveId, String checkCode) {
		// Values are concatenated without URL encoding, e.g. liveId 12 and checkCode ab yield
		// SHARE_URL + /sharelive/index.html?liveId=12&checkCode=ab.
		return Api.SHARE_URL + "/sharelive/index.html?liveId=" + liveId + "&checkCode=" + checkCode;
	}

}
