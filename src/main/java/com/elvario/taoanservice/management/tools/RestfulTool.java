/*
 * Sends REST calls through RxHttp to the host stored by SharedPreferenceTool and routes each
 * result to a RestCallback. Every public method prefixes the relative url with
 * SharedPreferenceTool.getHost and logs it. It then builds an Observable that parses the body as
 * one cls, a list of cls, or a raw string, and hands it to doCall. doCall subscribes, sending
 * responses to handleSuccess and errors to ErrorCallbackHandler. When isNotifyUI is true, callback
 * methods are posted to the main thread through MainLooperTool; otherwise they run on whatever
 * thread the Observable emits on.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.util.Log;

import com.elvario.taoanservice.management.entity.ErrorInfo;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class RestfulTool {
    /**
     * url must be relative, such as "api/orders", because it is appended straight onto the stored
     * host with no separator added.
     */
    public static void getObject(Context context, String url, Map<String, String> headers, Class cls, boolean isNotifyUI, RestCallback callback) {
        url = SharedPreferenceTool.getHost(context) + url;

        Log.e("url",url);
        // asClass parses the body into one instance of cls; the Observable is raw, so callers cast
        // the success object.
        Observable observable = RxHttp.get(url).addAllHeader(headers).asClass(cls);
        doCall(observable, isNotifyUI, callback);
    }

    public static void getObjectList(Context context, String url, HashMap<String, String> headers, Class cls, boolean isNotifyUI, RestCallback callback) {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        // asList parses a JSON array body into a List of cls.
        Observable observable = RxHttp.get(url)
                .addAllHeader(headers)
                .asList(cls);
        doCall(observable, isNotifyUI, callback);
    }

    /**
     * Sends request, serialized by GsonTool, as the JSON body; the response is parsed into cls.
     */
    public static void doPost(Context context, String url, Map<String, String> headers, Object request, Class cls, boolean isNotifyUI, RestCallback callback) throws UnsupportedEncodingException {

        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Log.e("request","request: "+GsonTool.toJsonString(request));
        Observable observable = RxHttp.postJson(url)
                //添加header
                .addAllHeader(headers)
                .addAll(GsonTool.toJsonString(request))
                .asClass(cls);
        doCall(observable, isNotifyUI, callback);
    }

    /**
     * JSON POST with no body fields; the response is delivered as its raw string.
     */
    public static void doPost(Context context, String url, HashMap<String, String> headers, boolean isNotifyUI, RestCallback callback) {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Observable observable = RxHttp.postJson(url)
                .addAllHeader(headers)
                .asString();
        doCall(observable, isNotifyUI, callback);
    }

    /**
     * Same as the body-carrying doPost, but with PUT.
     */
    public static void doPut(Context context, String url, Map<String, String> headers, Object request, Class cls, boolean isNotifyUI, RestCallback callback) throws UnsupportedEncodingException {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Observable observable = RxHttp.putJson(url)
                //添加header
                .addAllHeader(headers)
                .addAll(GsonTool.toJsonString(request))
                .asClass(cls);
        doCall(observable, isNotifyUI, callback);
    }

    /**
     * PUT with headers only; no body fields are added.
     */
    public static void doPut(Context context, String url, HashMap<String, String> headers, Class cls, boolean isNotifyUI, RestCallback callback) {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Observable observable = RxHttp.putJson(url)
                //添加header
                .addAllHeader(headers)
                .asClass(cls);
        doCall(observable, isNotifyUI, callback);
    }

    /**
     * DELETE with request serialized into JSON body fields; the response is parsed into cls.
     */
    public static void doDelete(Context context, String url, HashMap<String, String> headers, Object request, Class cls, boolean isNotifyUI, RestCallback callback) throws UnsupportedEncodingException {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Observable observable = RxHttp.deleteJson(url)
                //添加header
                .addAllHeader(headers)
                .addAll(GsonTool.toJsonString(request))
                .asClass(cls);
        doCall(observable, isNotifyUI, callback);
    }

    public static void doDelete(Context context, String url, HashMap<String, String> headers, Class cls, boolean isNotifyUI, RestCallback callback) {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Observable observable = RxHttp.deleteJson(url)
                //添加header
                .addAllHeader(headers)
                .asClass(cls);
        doCall(observable, isNotifyUI, callback);
    }

    /**
     * DELETE whose response is passed to success unparsed, as a String.
     */
    public static void doDelete(Context context, String url, HashMap<String, String> headers, boolean isNotifyUI, RestCallback callback) {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Observable observable = RxHttp.deleteJson(url)
                .addAllHeader(headers)
                .asString();
        doCall(observable, isNotifyUI, callback);
    }


    /**
     * Multipart form POST: text fields come from params, and every file in files is sent under the
     * same part name, fileKey.
     */
    public static void postFiles(Context context, String url, Map<String, String> heads, HashMap<String, String> params, String fileKey, List<File> files, Class cls, boolean isNotifyUI, RestCallback callback) {
        url = SharedPreferenceTool.getHost(context) + url;
        Log.e("url",url);
        Observable observable = RxHttp.postForm(url)
                .addAllHeader(heads)
                .addAll(params)
                .addFile(fileKey, files)
                .asClass(cls);

        doCall(observable, isNotifyUI, callback);
    }


    /**
     * Subscribes at once, so the request starts when this is called; the two handlers are the only
     * paths to the callback.
     */
    private static void doCall(Observable observable, boolean isNotifyUI, RestCallback callback) {
        observable.subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Logs the parsed response, re-serialized to JSON, before dispatching it.
                Log.e("RestfulTool","Response: "+new Gson().toJson(o));
                handleSuccess(isNotifyUI, o, callback);
            }
        }, new ErrorCallbackHandler(isNotifyUI, callback));
    }

    private static void handleSuccess(boolean isNotifyUI, Object obj, RestCallback callback) {
        // A parsed body that is an ErrorModel with code 300 or above counts as a failure: code 401
        // goes to failed, while code 200 falls through to success.
        if (obj instanceof ErrorModel) {
            ErrorModel errorModel = (ErrorModel) obj;
            if (errorModel.getCode() >= 300) {
                if (isNotifyUI) {
                    MainLooperTool.runOnUI(new BackUI() {
                        @Override
                        public void run() {
                            callback.failed(errorModel);
                        }
                    });
                } else {
                    callback.failed(errorModel);
                }
                // Returning here keeps a failed response from also reaching success.
                return;
            }
        }

        if (isNotifyUI) {
            MainLooperTool.runOnUI(new BackUI() {
                @Override
                public void run() {
                    callback.success(obj);
                }
            });
        } else {
            callback.success(obj);
        }
    }

    /**
     * Delivers the ErrorModel carried by errorInfo to failed, on the main thread when isNotifyUI
     * is set, the same way handleSuccess does.
     */
    static void _lambda$doCall$1(boolean isNotifyUI, RestCallback callback, ErrorInfo errorInfo) {
        if (isNotifyUI) {
            MainLooperTool.runOnUI(new BackUI() {
                @Override
                public void run() {
                    callback.failed(errorInfo.getErrorModel());
                }
            });
        } else {
            callback.failed(errorInfo.getErrorModel());
        }
    }
}
