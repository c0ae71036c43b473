/*
 * Lazily builds one shared OkHttpClient and one Gson for the API. An interceptor changes only
 * requests to API_HOST: it adds the app version header, moves them to the host in the valratec.api
 * system property when that is set, and adds uid and token headers while a user is logged in.
 * getOssEndPoint follows the same override for uploads.
 */
package com.valratec.www.valratec.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.valratec.www.valratec.BuildConfig;
import com.valratec.www.valratec.model.User;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络配置: 接口用的 OkHttpClient(带版本和登录用户的请求头) 和 Gson
 */
public class NetConfig {

    //接口的域名, 与 ApiService.Creator 的 baseUrl 一致
    private static final String API_HOST = "api.service.example";

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * building two instances.
     */
    private static NetConfig instance;

    //data 为 Void 的回答: 不让 Gson 反射 java.lang.Void 的构造方法(JDK 9+ 不允许, 该接口全部失败)
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Void.class, new JsonDeserializer<Void>() {
        @Override
        public Void deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
            return null;
        }
    }).create();
    private final OkHttpClient client;
    //系统属性 valratec.api (如 http://127.0.0.1:8765/) 设置时, 接口和上传都发往该地址
    private final HttpUrl api;

    public static synchronized NetConfig getInstance() {
        if (instance == null) {
            instance = new NetConfig();
        }
        return instance;
    }

    private NetConfig() {
        String setting = System.getProperty("valratec.api");
        // An unparsable value makes parse return null, which behaves the same as an unset
        // property.
        api = setting == null ? null : HttpUrl.parse(setting);
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Requests to any other host pass through unchanged, with no extra
                        // headers.
                        if (!request.url().host().equals(API_HOST)) {
                            return chain.proceed(request);
                        }
                        // header() replaces an existing value of the same name instead of adding a
                        // second one.
                        Request.Builder builder = request.newBuilder()
                                .header("version", BuildConfig.VERSION_NAME);
                        if (api != null) {
                            builder.url(request.url().newBuilder()
                                    .scheme(api.scheme())
                                    .host(api.host())
                                    .port(api.port())
                                    .build());
                        }
                        // The current user is read on every request, so login and logout apply to
                        // the next call without rebuilding the client.
                        User user = User.getCurrent();
                        if (user != null) {
                            builder.header("uid", String.valueOf(user.getId()))
                                    .header("token", user.getToken());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * OSS 上传地址
     */
    public String getOssEndPoint() {
        return api == null ? Api.OssEndPoint : api.scheme() + "://" + api.host() + ":" + api.port();
    }
}
