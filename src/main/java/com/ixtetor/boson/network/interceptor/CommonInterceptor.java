/*
 * Appends `account`, `token` and a JSON-encoded client description to the query string of every
 * outgoing OkHttp request, then passes the rebuilt request down the chain. The description is a
 * `Header` filled from app-wide user, device, package and channel data and serialized with Gson
 * into the single `requestHeadStr` parameter. `newBuilder()` copies the original request, so only
 * the URL changes; method, headers and body stay as they were.
 */
package com.ixtetor.boson.network.interceptor;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.bean.Header;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl originalHttpUrl = original.url();
        String token = "";
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "android");
        map.put("token", token);

        Header header = new Header();
        header.clientType = "A";
        // Wall-clock milliseconds since the epoch, written as a decimal string, so each request
        // carries its own send time.
        header.timeStamp = System.currentTimeMillis() + "";
        // The account is read from `App.getUserInfo()` here and again for the query parameter
        // below, so both must give the same value for one request.
        header.account=App.getUserInfo().getAccount();

        header.clientBrand= AppContext.phoneBrand;
        header.clientModel=AppContext.phonType;
        header.clientSystemNo=AppContext.phonVersion;
        header.clientDeviceNo= Util.appUniqueID(App.context);
        header.clientVersion= PackageUtils.getAppVersionName(App.context);
        header.serverVersion=PackageUtils.getAppVersionName(App.context);
        header.clientChannel= ChannelUtil.getAppChannel();
        header.clientCode= ChannelUtil.getAppClientCode();
        header.packageName=ChannelUtil.getAppPackageName();
        // 添加公共参数account、token及请求头信息
        HttpUrl url = originalHttpUrl.newBuilder()
                .addQueryParameter("account", App.getUserInfo().getAccount())
                .addQueryParameter("token", App.getUserInfo().getToken())
                .addQueryParameter("requestHeadStr", new Gson().toJson(header))
                .build();

        // 获取request的创建者builder
        Request.Builder requestBuilder = original.newBuilder()
                .url(url);

        Request request = requestBuilder.build();
        // The rebuilt request replaces the original for every later interceptor and for the
        // network call, and the response is returned unchanged.
        return chain.proceed(request);
    }
}
