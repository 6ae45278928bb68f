/*
 * Declares the server's calls for Retrofit, all of them POSTs that return an RxJava Observable of
 * the raw response. Each Observable is cold: nothing is sent until it is subscribed, and each
 * subscription sends the request again. Because the item is Retrofit's Response wrapper, a non-2xx
 * status arrives as a normal item whose isSuccessful() is false, and only a failure to get any
 * response goes to onError. The ResponseBody is left unparsed, so the subscriber must read it once
 * and close it.
 */
package com.zenvono.carapp.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The server's endpoints, one per CarAppRequest call. Each path is the member's name under the
 * base URL; JSON calls post the body as made by toIsBodyString, uploads post a multipart form.
 */
public interface CarAppApi {

    /**
     * Each entry of params becomes a form field named by its key; file is added as one more part
     * and carries its own field name and filename, set by whoever builds it.
     */
    @Multipart
    @POST("uploadInfoFile")
    Observable<Response<ResponseBody>> uploadInfoFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Same form shape as uploadInfoFile: the field map plus one file part.
     */
    @Multipart
    @POST("uploadEvaluationOffline")
    Observable<Response<ResponseBody>> uploadEvaluationOffline(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @POST("getCode")
    Observable<Response<ResponseBody>> getCode(@Body RequestBody body);

    /**
     * Every call from here to the end has this same single-body shape and differs only in its
     * path.
     */
    @POST("login")
    Observable<Response<ResponseBody>> login(@Body RequestBody body);

    @POST("loginOut")
    Observable<Response<ResponseBody>> loginOut(@Body RequestBody body);

    @POST("info")
    Observable<Response<ResponseBody>> info(@Body RequestBody body);

    @POST("phone")
    Observable<Response<ResponseBody>> phone(@Body RequestBody body);

    @POST("feedback")
    Observable<Response<ResponseBody>> feedback(@Body RequestBody body);

    @POST("history")
    Observable<Response<ResponseBody>> history(@Body RequestBody body);

    @POST("clearHistory")
    Observable<Response<ResponseBody>> clearHistory(@Body RequestBody body);

    @POST("clearCollect")
    Observable<Response<ResponseBody>> clearCollect(@Body RequestBody body);

    @POST("collect")
    Observable<Response<ResponseBody>> collect(@Body RequestBody body);

    @POST("name")
    Observable<Response<ResponseBody>> name(@Body RequestBody body);

    @POST("goCollect")
    Observable<Response<ResponseBody>> goCollect(@Body RequestBody body);

    @POST("coupon")
    Observable<Response<ResponseBody>> coupon(@Body RequestBody body);

    @POST("getCoupon")
    Observable<Response<ResponseBody>> getCoupon(@Body RequestBody body);

    @POST("couponDetails")
    Observable<Response<ResponseBody>> couponDetails(@Body RequestBody body);

    @POST("invite")
    Observable<Response<ResponseBody>> invite(@Body RequestBody body);

    @POST("cutRecord")
    Observable<Response<ResponseBody>> cutRecord(@Body RequestBody body);

    @POST("home")
    Observable<Response<ResponseBody>> home(@Body RequestBody body);

    @POST("sellOrder")
    Observable<Response<ResponseBody>> sellOrder(@Body RequestBody body);

    @POST("buyOrder")
    Observable<Response<ResponseBody>> buyOrder(@Body RequestBody body);

    @POST("subscribe")
    Observable<Response<ResponseBody>> subscribe(@Body RequestBody body);

    @POST("search")
    Observable<Response<ResponseBody>> search(@Body RequestBody body);

    @POST("evaluationSystem")
    Observable<Response<ResponseBody>> evaluationSystem(@Body RequestBody body);

    @POST("evaluationOffline")
    Observable<Response<ResponseBody>> evaluationOffline(@Body RequestBody body);

    @POST("license")
    Observable<Response<ResponseBody>> license(@Body RequestBody body);

    @POST("licenseTwo")
    Observable<Response<ResponseBody>> licenseTwo(@Body RequestBody body);

    @POST("shop")
    Observable<Response<ResponseBody>> shop(@Body RequestBody body);

    @POST("shopDetails")
    Observable<Response<ResponseBody>> shopDetails(@Body RequestBody body);

    @POST("shopSubscribe")
    Observable<Response<ResponseBody>> shopSubscribe(@Body RequestBody body);

    @POST("serverType")
    Observable<Response<ResponseBody>> serverType(@Body RequestBody body);

    @POST("timeType")
    Observable<Response<ResponseBody>> timeType(@Body RequestBody body);

    @POST("brand")
    Observable<Response<ResponseBody>> brand(@Body RequestBody body);

    @POST("brandTime")
    Observable<Response<ResponseBody>> brandTime(@Body RequestBody body);

    @POST("buySmart")
    Observable<Response<ResponseBody>> buySmart(@Body RequestBody body);

    @POST("buySift")
    Observable<Response<ResponseBody>> buySift(@Body RequestBody body);

    @POST("buyBrand")
    Observable<Response<ResponseBody>> buyBrand(@Body RequestBody body);

    @POST("buyPrice")
    Observable<Response<ResponseBody>> buyPrice(@Body RequestBody body);

    @POST("buyAdvertising")
    Observable<Response<ResponseBody>> buyAdvertising(@Body RequestBody body);

    @POST("series")
    Observable<Response<ResponseBody>> series(@Body RequestBody body);

    @POST("model")
    Observable<Response<ResponseBody>> model(@Body RequestBody body);

    @POST("carDetails")
    Observable<Response<ResponseBody>> carDetails(@Body RequestBody body);

    @POST("collectJudge")
    Observable<Response<ResponseBody>> collectJudge(@Body RequestBody body);

    @POST("lookCar")
    Observable<Response<ResponseBody>> lookCar(@Body RequestBody body);

    @POST("lookCarLike")
    Observable<Response<ResponseBody>> lookCarLike(@Body RequestBody body);

    /**
     * CutCarActivity sends appid, the car id, timestamp and sign through CarAppRequest.cutDirect,
     * and reads min, max and suggestMin from the reply.
     */
    @POST("cutDirect")
    Observable<Response<ResponseBody>> cutDirect(@Body RequestBody body);

    /**
     * CutCarActivity's body for this call also carries price, and the reply's msg is shown to the
     * user.
     */
    @POST("cutInput")
    Observable<Response<ResponseBody>> cutInput(@Body RequestBody body);

    @POST("loginWeChat")
    Observable<Response<ResponseBody>> loginWeChat(@Body RequestBody body);

    @POST("city")
    Observable<Response<ResponseBody>> city(@Body RequestBody body);

    @POST("sift")
    Observable<Response<ResponseBody>> sift(@Body RequestBody body);

    @POST("moreCar")
    Observable<Response<ResponseBody>> moreCar(@Body RequestBody body);

    @POST("moreMan")
    Observable<Response<ResponseBody>> moreMan(@Body RequestBody body);

    @POST("message")
    Observable<Response<ResponseBody>> message(@Body RequestBody body);

    @POST("recommendSift")
    Observable<Response<ResponseBody>> recommendSift(@Body RequestBody body);
}
