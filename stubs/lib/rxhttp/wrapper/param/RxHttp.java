/*
 * Stands in for RxHttp's rxhttp.wrapper.param.RxHttp (not served): builds a request, runs it with
 * OkHttp on Schedulers.io() and parses the reply with Gson. Only the members the app uses.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class RxHttp {
    /**
     * A bare client is shared by every request in this stub, so nothing set up through
     * RxHttpPlugins.init applies here, such as timeouts, interceptors or cookies.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    /** JSON body, or null for GET. */
    private final JsonObject json;
    /** Multipart body, or null when not a form. */
    private final MultipartBody.Builder form;

    private RxHttp(String method, String url, boolean json, boolean form) {
        this.method = method;
        this.url = url;
        this.json = json ? new JsonObject() : null;
        this.form = form ? new MultipartBody.Builder().setType(MultipartBody.FORM) : null;
    }

    public static RxHttp get(String url) {
        return new RxHttp("GET", url, false, false);
    }

    public static RxHttp postJson(String url) {
        return new RxHttp("POST", url, true, false);
    }

    public static RxHttp putJson(String url) {
        return new RxHttp("PUT", url, true, false);
    }

    public static RxHttp deleteJson(String url) {
        return new RxHttp("DELETE", url, true, false);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp("POST", url, false, true);
    }

    public RxHttp addAllHeader(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /**
     * Merges the keys of a JSON object into the JSON body.
     */
    public RxHttp addAll(String jsonObject) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : JsonParser.parseString(jsonObject).getAsJsonObject().entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        return this;
    }

    /**
     * Adds text fields to the form.
     */
    public RxHttp addAll(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.addFormDataPart(e.getKey(), e.getValue());
        }
        return this;
    }

    /**
     * Adds each file as a form part under the same key.
     */
    public RxHttp addFile(String key, List<File> files) {
        for (File file : files) {
            form.addFormDataPart(key, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        }
        return this;
    }

    public <T> Observable<T> asClass(Class<T> cls) {
        return as(cls);
    }

    public <T> Observable<List<T>> asList(Class<T> cls) {
        return as(TypeToken.getParameterized(List.class, cls).getType());
    }

    public Observable<String> asString() {
        return as(String.class);
    }

    private <T> Observable<T> as(Type type) {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(request()).execute()) {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response.code(), response.message(), body);
                }
                T result = type == String.class ? (T) body : gson.fromJson(body, type);
                if (result == null) {
                    throw new ParseException(String.valueOf(response.code()), "数据为空");
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request request() {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) builder.addHeader(e.getKey(), e.getValue());
        }
        RequestBody body = json != null ? RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"))
                : form != null ? form.build() : null;
        return builder.method(method, body).build();
    }
}
