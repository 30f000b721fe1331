/*
 * Sends GET or form POST requests to a caller-given full URL and parses the reply as an
 * H5ParserBean. sendRequest turns a JSON object string into a flat string map and picks sendPost
 * or sendGet by method name; both hand the call to the inherited subscribeTracked.
 */
package app.api;

import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.disposable.DisposableHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import sources.retrofit2.bean.customparser.H5ParserBean;

public class H5Api extends BaseRequest {
    public H5Service h5Service = RetrofitFactory.getDefault().create(H5Api.H5Service.class);

    public H5Api(DisposableHolder holder) {
        super(holder);
    }


    /**
     * Discards the value subscribeTracked returns, so callers get no handle to the request.
     */
    public void sendGet(String url, Map<String, String> params, ApiSubscriber<ObjectBean> subscriber) {
        subscribeTracked(h5Service.get(url, params), subscriber);
    }

    public void sendPost(String url, Map<String, String> params, ApiSubscriber<ObjectBean> subscriber) {
        subscribeTracked(h5Service.postForm(url, params), subscriber);
    }

    public void sendRequest(String method, String url, String params, ApiSubscriber<ObjectBean> subscriber) {
        Map<String,String> map = new HashMap<>();
        // Any exception, such as malformed JSON or null params, ends the loop silently; pairs read
        // before it stay in the map and the request is still sent, possibly with no parameters.
        try {
            // For params {"a":"1","b":"2"} the map becomes a=1 and b=2.
            JSONObject object = new JSONObject(params);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, object.getString(key));
            }
        } catch (Exception ignored) {

        }
        // Case-insensitive and false for null, so "POST" posts while "PUT" or a null method falls
        // through to GET.
        if("post".equalsIgnoreCase(method)) {
            sendPost(url, map, subscriber);
        } else {
            sendGet(url, map, subscriber);
            // 非 post 请求均按 get 处理
        }

    }

    public interface H5Service {

        @FormUrlEncoded
        @POST
        io.reactivex.Flowable<H5ParserBean> postForm(@Url String url, @FieldMap Map<String, String> fields);

        @GET
        io.reactivex.Flowable<H5ParserBean> get(@Url String url, @QueryMap Map<String, String> fields);

    }
}
