/*
 * Wraps each server call of the app in a small helper that takes a request body object and an
 * HttpCallback. Each JSON helper turns its body into a string with toIsBodyString and wraps it as
 * an application/json OkHttp RequestBody. It then gets the matching call from CarAppApi and hands
 * the observable, the listener and a response class to CookieStore.subscribe. The two upload
 * helpers work differently: they check that a local file exists, split the body's fields into
 * named text parts, and build a separate client with a timeout of 60. The only state kept is the
 * lazily built shared client used by the JSON helpers. No helper returns a value, so results and
 * failures reach callers only through the listener.
 */
package com.zenvono.carapp.api

import com.zenvono.carapp.module.account.InfoBody
import com.zenvono.carapp.module.account.InfoFileBody
import com.zenvono.carapp.module.account.InfoFileListResponse
import com.zenvono.carapp.module.account.InfoListResponse
import com.zenvono.carapp.module.account.NameBody
import com.zenvono.carapp.module.account.NameListResponse
import com.zenvono.carapp.module.account.PhoneBody
import com.zenvono.carapp.module.account.PhoneListResponse
import com.zenvono.carapp.module.brand.BrandBody
import com.zenvono.carapp.module.brand.BrandListResponse
import com.zenvono.carapp.module.brand.BrandTimeBody
import com.zenvono.carapp.module.brand.BrandTimeListResponse
import com.zenvono.carapp.module.brand.ModelBody
import com.zenvono.carapp.module.brand.ModelListResponse
import com.zenvono.carapp.module.brand.SeriesBody
import com.zenvono.carapp.module.brand.SeriesListResponse
import com.zenvono.carapp.module.buy.BuyAdvertisingBody
import com.zenvono.carapp.module.buy.BuyAdvertisingListResponse
import com.zenvono.carapp.module.buy.BuyBrandBody
import com.zenvono.carapp.module.buy.BuyBrandListResponse
import com.zenvono.carapp.module.buy.BuyPriceBody
import com.zenvono.carapp.module.buy.BuyPriceListResponse
import com.zenvono.carapp.module.buy.BuySiftBody
import com.zenvono.carapp.module.buy.BuySiftListResponse
import com.zenvono.carapp.module.buy.BuySmartBody
import com.zenvono.carapp.module.buy.BuySmartListResponse
import com.zenvono.carapp.module.buy.SiftBody
import com.zenvono.carapp.module.buy.SiftListResponse
import com.zenvono.carapp.module.buyOrder.BuyOrderBody
import com.zenvono.carapp.module.buyOrder.BuyOrderListResponse
import com.zenvono.carapp.module.carDetails.CarDetailsBody
import com.zenvono.carapp.module.carDetails.CarDetailsListResponse
import com.zenvono.carapp.module.carDetails.LookCarBody
import com.zenvono.carapp.module.carDetails.LookCarLikeBody
import com.zenvono.carapp.module.carDetails.LookCarLikeListResponse
import com.zenvono.carapp.module.carDetails.LookCarListResponse
import com.zenvono.carapp.module.carDetails.MoreCarBody
import com.zenvono.carapp.module.carDetails.MoreCarListResponse
import com.zenvono.carapp.module.carDetails.MoreManBody
import com.zenvono.carapp.module.carDetails.MoreManListResponse
import com.zenvono.carapp.module.city.CityBody
import com.zenvono.carapp.module.city.CityListResponse
import com.zenvono.carapp.module.collect.CollectBody
import com.zenvono.carapp.module.collect.CollectClearBody
import com.zenvono.carapp.module.collect.CollectClearListResponse
import com.zenvono.carapp.module.collect.CollectJudgeBody
import com.zenvono.carapp.module.collect.CollectJudgeListResponse
import com.zenvono.carapp.module.collect.CollectListResponse
import com.zenvono.carapp.module.collect.GoCollectBody
import com.zenvono.carapp.module.collect.GoCollectListResponse
import com.zenvono.carapp.module.coupon.CouponBody
import com.zenvono.carapp.module.coupon.CouponDetailsBody
import com.zenvono.carapp.module.coupon.CouponDetailsListResponse
import com.zenvono.carapp.module.coupon.CouponListResponse
import com.zenvono.carapp.module.coupon.GetCouponBody
import com.zenvono.carapp.module.coupon.GetCouponListResponse
import com.zenvono.carapp.module.cut.CutDirectBody
import com.zenvono.carapp.module.cut.CutDirectListResponse
import com.zenvono.carapp.module.cut.CutInputBody
import com.zenvono.carapp.module.cut.CutInputListResponse
import com.zenvono.carapp.module.cut.CutRecordBody
import com.zenvono.carapp.module.cut.CutRecordListResponse
import com.zenvono.carapp.module.evaluation.EvaluationOfflineBody
import com.zenvono.carapp.module.evaluation.EvaluationOfflineListResponse
import com.zenvono.carapp.module.evaluation.EvaluationSystemBody
import com.zenvono.carapp.module.evaluation.EvaluationSystemListResponse
import com.zenvono.carapp.module.feedback.FeedbackBody
import com.zenvono.carapp.module.feedback.FeedbackListResponse
import com.zenvono.carapp.module.history.HistoryBody
import com.zenvono.carapp.module.history.HistoryClearBody
import com.zenvono.carapp.module.history.HistoryClearListResponse
import com.zenvono.carapp.module.history.HistoryListResponse
import com.zenvono.carapp.module.home.HomeBody
import com.zenvono.carapp.module.home.HomeListResponse
import com.zenvono.carapp.module.home.RecommendSiftBody
import com.zenvono.carapp.module.home.RecommendSiftListResponse
import com.zenvono.carapp.module.invite.InviteBody
import com.zenvono.carapp.module.invite.InviteListResponse
import com.zenvono.carapp.module.license.LicenseBody
import com.zenvono.carapp.module.license.LicenseListResponse
import com.zenvono.carapp.module.license.LicenseTwoBody
import com.zenvono.carapp.module.license.LicenseTwoListResponse
import com.zenvono.carapp.module.login.CodeBody
import com.zenvono.carapp.module.login.CodeListResponse
import com.zenvono.carapp.module.login.LoginBody
import com.zenvono.carapp.module.login.LoginListResponse
import com.zenvono.carapp.module.login.LoginOutBody
import com.zenvono.carapp.module.login.LoginOutListResponse
import com.zenvono.carapp.module.login.LoginWeChatBody
import com.zenvono.carapp.module.login.LoginWeChatListResponse
import com.zenvono.carapp.module.message.MessageBody
import com.zenvono.carapp.module.message.MessageListResponse
import com.zenvono.carapp.module.search.SearchBody
import com.zenvono.carapp.module.search.SearchListResponse
import com.zenvono.carapp.module.sellOrder.SellOrderBody
import com.zenvono.carapp.module.sellOrder.SellOrderListResponse
import com.zenvono.carapp.module.shopDetails.ServerTypeBody
import com.zenvono.carapp.module.shopDetails.ServerTypeListResponse
import com.zenvono.carapp.module.shopDetails.ShopDetailsBody
import com.zenvono.carapp.module.shopDetails.ShopDetailsListResponse
import com.zenvono.carapp.module.shopDetails.ShopSubscribeBody
import com.zenvono.carapp.module.shopDetails.ShopSubscribeListResponse
import com.zenvono.carapp.module.shopDetails.TimeTypeBody
import com.zenvono.carapp.module.shopDetails.TimeTypeListResponse
import com.zenvono.carapp.module.shopList.ShopBody
import com.zenvono.carapp.module.shopList.ShopListResponse
import com.zenvono.carapp.module.subscribe.SubscribeBody
import com.zenvono.carapp.module.subscribe.SubscribeListResponse
import com.cynolia.httpclient.CookieStore
import com.cynolia.httpclient.HttpCallback
import com.cynolia.httpclient.HttpClient
import com.cynolia.httpclient.core.ApiClient
import com.cynolia.httpclient.upload.UploadRequestHelper
import com.cynolia.widget.base.request.BaseRequest
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * A Kotlin object, so there is one instance, and therefore one cached client, for the whole
 * process.
 */
object CarAppRequest : BaseRequest() {

    /**
     * Null until the first getApi call, then holds the client that every JSON helper reuses; the
     * upload helpers never read or write it.
     */
    private var client: ApiClient? = null

    /**
     * Builds the default client only on first use and reuses it afterwards. It still calls create
     * on every invocation, so each helper gets the CarAppApi value that create returns at that
     * moment rather than a stored one.
     */
    private fun getApi(): CarAppApi {
        if (client == null) {
            // Built with the builder's defaults and no timeout call, unlike the upload path.
            client = HttpClient.Builder().build()
        }
        // The !! holds because the branch above assigns client when it is null, and nothing in
        // this object sets it back to null.
        return client!!.create(CarAppApi::class.java)
    }

    /**
     * Builds a new client for each call and leaves the cached one alone, so the long upload
     * timeout never changes the timeout the JSON helpers get. The unit of timeout is whatever the
     * builder uses.
     */
    private fun getApiWithTimeout(timeout: Int): CarAppApi {
        return HttpClient.Builder().timeout(timeout).build().create(CarAppApi::class.java)
    }

    /**
     * Sends one file plus appid, sign and timestamp as separate named text parts. The signing
     * fields are read from infoFileBody as they are, so the caller must fill them before calling.
     */
    fun uploadInfoFile(
        filePath: String,
        infoFileBody: InfoFileBody,
        listener: HttpCallback
    ) {
        // File only wraps the path string; no disk access happens until exists is called on the
        // next line.
        val file = File(filePath)
        // Checks the file before any network work, so a missing path never builds a client or a
        // request.
        if (!file.exists()) {
            // Reports the missing file through the same listener a server reply would use, with
            // code "-1" and message "404", then returns. A failure from this branch therefore
            // never means the server was reached.
            listener.onFailure("-1", "404")
            return
        }
        // Each key names one text field, and each value is a RequestBody made from a single field
        // of the body. A field that is not put into this map is not sent by this method, whatever
        // the body holds.
        val params = HashMap<String, RequestBody>()
        // Each field goes through UploadRequestHelper.create on its own; the order of these puts
        // has no effect on a HashMap.
        params["appid"] = UploadRequestHelper.create(infoFileBody.appid)
        params["sign"] = UploadRequestHelper.create(infoFileBody.sign)
        params["timestamp"] = UploadRequestHelper.create(infoFileBody.timestamp)
        // Uses 60 as the timeout for this upload only. The file part gets the path, the part name
        // "file", the File and the listener, so the same callback object goes to the file part
        // and, below, to the subscription.
        val observable = getApiWithTimeout(60).uploadInfoFile(
            params, UploadRequestHelper.create(filePath, "file", file, listener)
        )
        // Gives the observable to CookieStore with InfoFileListResponse. The compiler does not
        // check that the class matches the endpoint, so a new endpoint needs its own matching
        // class here.
        CookieStore.subscribe(observable, listener, InfoFileListResponse::class.java)
    }

    /**
     * Follows the same flow as uploadInfoFile, but sends eleven text fields taken from
     * evaluationOfflineBody ahead of the file part.
     */
    fun uploadEvaluationOffline(
        filePath: String,
        evaluationOfflineBody: EvaluationOfflineBody,
        listener: HttpCallback
    ) {
        // As in the other upload, only the path is taken from the caller, and the file is checked
        // before any request exists.
        val file = File(filePath)
        // A missing file gives onFailure("-1", "404") and no network call, the same pair that
        // uploadInfoFile uses.
        if (!file.exists()) {
            listener.onFailure("-1", "404")
            return
        }
        // A fresh map per call, so parts from one upload never leak into another even though the
        // object is a singleton.
        val params = HashMap<String, RequestBody>()
        params["appid"] = UploadRequestHelper.create(evaluationOfflineBody.appid)
        // city and the three id fields are sent as the body holds them; this method does not check
        // that brandId, seriesId and modelId belong together.
        params["city"] = UploadRequestHelper.create(evaluationOfflineBody.city)
        params["brandId"] = UploadRequestHelper.create(evaluationOfflineBody.brandId)
        params["seriesId"] = UploadRequestHelper.create(evaluationOfflineBody.seriesId)
        params["modelId"] = UploadRequestHelper.create(evaluationOfflineBody.modelId)
        // date and mileage go out as whatever values the body stores, with no formatting or range
        // check here.
        params["date"] = UploadRequestHelper.create(evaluationOfflineBody.date)
        params["mileage"] = UploadRequestHelper.create(evaluationOfflineBody.mileage)
        params["licencePlate"] = UploadRequestHelper.create(evaluationOfflineBody.licencePlate)
        params["mobile"] = UploadRequestHelper.create(evaluationOfflineBody.mobile)
        // sign and timestamp are read from the body as they are; this method computes neither of
        // them.
        params["sign"] = UploadRequestHelper.create(evaluationOfflineBody.sign)
        params["timestamp"] = UploadRequestHelper.create(evaluationOfflineBody.timestamp)
        // Uses the same 60 timeout as uploadInfoFile and again builds a new client just for this
        // request.
        val observable = getApiWithTimeout(60).uploadEvaluationOffline(
            params, UploadRequestHelper.create(filePath, "file", file, listener)
        )
        // Uses EvaluationOfflineListResponse, the same class the JSON-only evaluationOffline
        // helper passes, so both ways of sending an offline evaluation share one response type.
        CookieStore.subscribe(observable, listener, EvaluationOfflineListResponse::class.java)
    }

    // 获取验证码
    fun requestCode(
        codeBody: CodeBody,
        listener: HttpCallback
    ) {
        // Every helper from here on follows one pattern: serialize the body with toIsBodyString,
        // wrap it in a JSON RequestBody, and get the call from the cached client. The media type
        // names no charset, so OkHttp 3 encodes the string as UTF-8 and adds that charset to the
        // content type.
        val observable = getApi().getCode(
            RequestBody.create(
                MediaType.parse("application/json"), codeBody.toIsBodyString()
            )
        )
        // CodeListResponse is the type paired with this call. The method returns nothing, so the
        // caller learns the outcome only through listener.
        CookieStore.subscribe(observable, listener, CodeListResponse::class.java)
    }

    /**
     * Sends loginBody with the cached client's default timeout; nothing in this method stores a
     * token or session from the reply.
     */
    fun login(
        loginBody: LoginBody,
        listener: HttpCallback
    ) {
        val observable = getApi().login(
            RequestBody.create(
                MediaType.parse("application/json"), loginBody.toIsBodyString()
            )
        )
        // Any cookie handling happens inside CookieStore; this helper only supplies the
        // observable, the listener and LoginListResponse.
        CookieStore.subscribe(observable, listener, LoginListResponse::class.java)
    }

    // 登出
    fun loginOut(
        loginOutBody: LoginOutBody,
        listener: HttpCallback
    ) {
        // Sent like any other JSON call. The cached client is not cleared here, so calls made
        // after logout reuse the same client.
        val observable = getApi().loginOut(
            RequestBody.create(
                MediaType.parse("application/json"), loginOutBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, LoginOutListResponse::class.java)
    }

    /**
     * Shares the Info prefix with uploadInfoFile, but sends a single JSON string through the
     * cached client instead of multipart parts with a 60 timeout.
     */
    fun info(
        infoBody: InfoBody,
        listener: HttpCallback
    ) {
        val observable = getApi().info(
            RequestBody.create(
                MediaType.parse("application/json"), infoBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, InfoListResponse::class.java)
    }

    /**
     * The body string is sent exactly as toIsBodyString returns it, so any phone format check must
     * happen before this call.
     */
    fun phone(
        phoneBody: PhoneBody,
        listener: HttpCallback
    ) {
        val observable = getApi().phone(
            RequestBody.create(
                MediaType.parse("application/json"), phoneBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, PhoneListResponse::class.java)
    }

    /**
     * No local check is made on the body, so empty content is sent to the server as it is.
     */
    fun feedback(
        feedbackBody: FeedbackBody,
        listener: HttpCallback
    ) {
        val observable = getApi().feedback(
            RequestBody.create(
                MediaType.parse("application/json"), feedbackBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, FeedbackListResponse::class.java)
    }

    /**
     * Pairs with clearHistory below. The two use different body and response classes, so the
     * compiler stops one being passed in place of the other.
     */
    fun history(
        historyBody: HistoryBody,
        listener: HttpCallback
    ) {
        val observable = getApi().history(
            RequestBody.create(
                MediaType.parse("application/json"), historyBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, HistoryListResponse::class.java)
    }

    fun clearHistory(
        historyClearBody: HistoryClearBody,
        listener: HttpCallback
    ) {
        // Takes its own HistoryClearBody rather than HistoryBody, so a list request cannot be sent
        // to the clear endpoint by mistake.
        val observable = getApi().clearHistory(
            RequestBody.create(
                MediaType.parse("application/json"), historyClearBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, HistoryClearListResponse::class.java)
    }

    fun clearCollect(
        collectClearBody: CollectClearBody,
        listener: HttpCallback
    ) {
        // Same shape as clearHistory, but for the collect endpoints, with CollectClearListResponse
        // as the reply type.
        val observable = getApi().clearCollect(
            RequestBody.create(
                MediaType.parse("application/json"), collectClearBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CollectClearListResponse::class.java)
    }

    fun collect(
        collectBody: CollectBody,
        listener: HttpCallback
    ) {
        // One of four collect-related helpers, alongside clearCollect, goCollect and collectJudge.
        // Each has its own body and response class and shares only the cached client.
        val observable = getApi().collect(
            RequestBody.create(
                MediaType.parse("application/json"), collectBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CollectListResponse::class.java)
    }

    fun name(
        nameBody: NameBody,
        listener: HttpCallback
    ) {
        // Follows the same JSON pattern as every other call; the name field is validated, if at
        // all, inside the body object before toIsBodyString.
        val observable = getApi().name(
            RequestBody.create(
                MediaType.parse("application/json"), nameBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, NameListResponse::class.java)
    }

    fun goCollect(
        goCollectBody: GoCollectBody,
        listener: HttpCallback
    ) {
        // A separate endpoint and response class from collect, although both bodies come from the
        // same collect package.
        val observable = getApi().goCollect(
            RequestBody.create(
                MediaType.parse("application/json"), goCollectBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, GoCollectListResponse::class.java)
    }

    fun coupon(
        couponBody: CouponBody,
        listener: HttpCallback
    ) {
        // First of three coupon helpers, alongside getCoupon and couponDetails; each builds its
        // own RequestBody, so calling them together sends three separate requests.
        val observable = getApi().coupon(
            RequestBody.create(
                MediaType.parse("application/json"), couponBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CouponListResponse::class.java)
    }

    // 领取优惠券
    fun getCoupon(
        getCouponBody: GetCouponBody,
        listener: HttpCallback
    ) {
        // The listener gets GetCouponListResponse handling, distinct from the CouponListResponse
        // used by coupon above.
        val observable = getApi().getCoupon(
            RequestBody.create(
                MediaType.parse("application/json"), getCouponBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, GetCouponListResponse::class.java)
    }

    fun couponDetails(
        couponDetailsBody: CouponDetailsBody,
        listener: HttpCallback
    ) {
        // Takes a CouponDetailsBody; nothing here carries an id over from an earlier coupon call,
        // so the caller must put it in the body.
        val observable = getApi().couponDetails(
            RequestBody.create(
                MediaType.parse("application/json"), couponDetailsBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CouponDetailsListResponse::class.java)
    }

    fun invite(
        inviteBody: InviteBody,
        listener: HttpCallback
    ) {
        // Sends inviteBody through the shared client; no retry happens in this method if the call
        // fails.
        val observable = getApi().invite(
            RequestBody.create(
                MediaType.parse("application/json"), inviteBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, InviteListResponse::class.java)
    }

    fun cutRecord(
        cutRecordBody: CutRecordBody,
        listener: HttpCallback
    ) {
        // One of three cut helpers, with cutDirect and cutInput further down; only this one takes
        // CutRecordBody.
        val observable = getApi().cutRecord(
            RequestBody.create(
                MediaType.parse("application/json"), cutRecordBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CutRecordListResponse::class.java)
    }

    // 首页
    fun home(
        homeBody: HomeBody,
        listener: HttpCallback
    ) {
        // Built the same way as the rest; the recommendation list comes from the separate
        // recommendSift helper at the end of this object.
        val observable = getApi().home(
            RequestBody.create(
                MediaType.parse("application/json"), homeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, HomeListResponse::class.java)
    }

    fun sellOrder(
        sellOrderBody: SellOrderBody,
        listener: HttpCallback
    ) {
        // Uses the cached client, so the first call from any screen, whichever helper it is,
        // decides when that client is built.
        val observable = getApi().sellOrder(
            RequestBody.create(
                MediaType.parse("application/json"), sellOrderBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, SellOrderListResponse::class.java)
    }

    fun buyOrder(
        buyOrderBody: BuyOrderBody,
        listener: HttpCallback
    ) {
        // Mirrors sellOrder with its own body and response class from the buyOrder package.
        val observable = getApi().buyOrder(
            RequestBody.create(
                MediaType.parse("application/json"), buyOrderBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BuyOrderListResponse::class.java)
    }

    fun subscribe(
        subscribeBody: SubscribeBody,
        listener: HttpCallback
    ) {
        // This endpoint's subscribe is separate from CookieStore.subscribe on the next line, which
        // is the library call every helper uses.
        val observable = getApi().subscribe(
            RequestBody.create(
                MediaType.parse("application/json"), subscribeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, SubscribeListResponse::class.java)
    }

    // 搜索
    fun search(
        searchBody: SearchBody,
        listener: HttpCallback
    ) {
        // Each call builds a new RequestBody, so quick repeated searches each send their own
        // request, and this helper never cancels an earlier one.
        val observable = getApi().search(
            RequestBody.create(
                MediaType.parse("application/json"), searchBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, SearchListResponse::class.java)
    }

    // 系统评估
    fun evaluationSystem(
        evaluationSystemBody: EvaluationSystemBody,
        listener: HttpCallback
    ) {
        // JSON only, unlike the offline valuation, which has both a JSON helper and a multipart
        // upload helper.
        val observable = getApi().evaluationSystem(
            RequestBody.create(
                MediaType.parse("application/json"), evaluationSystemBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, EvaluationSystemListResponse::class.java)
    }

    // 离线估价
    fun evaluationOffline(
        evaluationOfflineBody: EvaluationOfflineBody,
        listener: HttpCallback
    ) {
        // The JSON counterpart of uploadEvaluationOffline. It sends no file, skips the file
        // existence check, and uses the default timeout instead of 60.
        val observable = getApi().evaluationOffline(
            RequestBody.create(
                MediaType.parse("application/json"), evaluationOfflineBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, EvaluationOfflineListResponse::class.java)
    }

    fun license(
        licenseBody: LicenseBody,
        listener: HttpCallback
    ) {
        // Paired with licenseTwo below; each has its own body and response type from the license
        // package.
        val observable = getApi().license(
            RequestBody.create(
                MediaType.parse("application/json"), licenseBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, LicenseListResponse::class.java)
    }

    fun licenseTwo(
        licenseTwoBody: LicenseTwoBody,
        listener: HttpCallback
    ) {
        // Sends LicenseTwoBody to a separate endpoint; both license helpers share only the cached
        // client.
        val observable = getApi().licenseTwo(
            RequestBody.create(
                MediaType.parse("application/json"), licenseTwoBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, LicenseTwoListResponse::class.java)
    }

    // 门店列表
    fun shop(
        shopBody: ShopBody,
        listener: HttpCallback
    ) {
        // Returns immediately after handing the call to CookieStore; the listener is the only
        // place the reply can arrive.
        val observable = getApi().shop(
            RequestBody.create(
                MediaType.parse("application/json"), shopBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, ShopListResponse::class.java)
    }

    // 门店详情
    fun shopDetails(
        shopDetailsBody: ShopDetailsBody,
        listener: HttpCallback
    ) {
        // Shares the shopDetails package with shopSubscribe, serverType and timeType, but each
        // sends its own body type.
        val observable = getApi().shopDetails(
            RequestBody.create(
                MediaType.parse("application/json"), shopDetailsBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, ShopDetailsListResponse::class.java)
    }

    // 门店预约
    fun shopSubscribe(
        shopSubscribeBody: ShopSubscribeBody,
        listener: HttpCallback
    ) {
        // Whatever values the body carries from the serverType and timeType replies must be placed
        // into ShopSubscribeBody by the caller; this helper does no lookup.
        val observable = getApi().shopSubscribe(
            RequestBody.create(
                MediaType.parse("application/json"), shopSubscribeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, ShopSubscribeListResponse::class.java)
    }

    // 服务类型
    fun serverType(
        serverTypeBody: ServerTypeBody,
        listener: HttpCallback
    ) {
        // Same JSON pattern with ServerTypeListResponse as the reply type.
        val observable = getApi().serverType(
            RequestBody.create(
                MediaType.parse("application/json"), serverTypeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, ServerTypeListResponse::class.java)
    }

    // 时间类型
    fun timeType(
        timeTypeBody: TimeTypeBody,
        listener: HttpCallback
    ) {
        // Same JSON pattern with TimeTypeListResponse as the reply type.
        val observable = getApi().timeType(
            RequestBody.create(
                MediaType.parse("application/json"), timeTypeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, TimeTypeListResponse::class.java)
    }

    // 品牌
    fun brand(
        brandBody: BrandBody,
        listener: HttpCallback
    ) {
        // Starts the brand, series and model chain; each step is a separate call, and none of
        // these helpers passes ids from one to the next.
        val observable = getApi().brand(
            RequestBody.create(
                MediaType.parse("application/json"), brandBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BrandListResponse::class.java)
    }

    fun brandTime(
        brandTimeBody: BrandTimeBody,
        listener: HttpCallback
    ) {
        // Same brand package as brand, but a separate endpoint with BrandTimeBody and
        // BrandTimeListResponse.
        val observable = getApi().brandTime(
            RequestBody.create(
                MediaType.parse("application/json"), brandTimeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BrandTimeListResponse::class.java)
    }

    fun buySmart(
        buySmartBody: BuySmartBody,
        listener: HttpCallback
    ) {
        // First of five buy helpers (buySmart, buySift, buyBrand, buyPrice, buyAdvertising); each
        // one pairs its own body with its own response class.
        val observable = getApi().buySmart(
            RequestBody.create(
                MediaType.parse("application/json"), buySmartBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BuySmartListResponse::class.java)
    }

    fun buySift(
        buySiftBody: BuySiftBody,
        listener: HttpCallback
    ) {
        // Not to be confused with sift further down, which uses SiftBody from the same buy package
        // and a different endpoint.
        val observable = getApi().buySift(
            RequestBody.create(
                MediaType.parse("application/json"), buySiftBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BuySiftListResponse::class.java)
    }

    fun buyBrand(
        buyBrandBody: BuyBrandBody,
        listener: HttpCallback
    ) {
        // BuyBrandBody is distinct from BrandBody, so brand filtering on the buy side goes to its
        // own endpoint.
        val observable = getApi().buyBrand(
            RequestBody.create(
                MediaType.parse("application/json"), buyBrandBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BuyBrandListResponse::class.java)
    }

    fun buyPrice(
        buyPriceBody: BuyPriceBody,
        listener: HttpCallback
    ) {
        // Any price values are sent in the form the body holds them; no conversion happens here.
        val observable = getApi().buyPrice(
            RequestBody.create(
                MediaType.parse("application/json"), buyPriceBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BuyPriceListResponse::class.java)
    }

    fun buyAdvertising(
        buyAdvertisingBody: BuyAdvertisingBody,
        listener: HttpCallback
    ) {
        // Same JSON pattern with BuyAdvertisingListResponse as the reply type.
        val observable = getApi().buyAdvertising(
            RequestBody.create(
                MediaType.parse("application/json"), buyAdvertisingBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, BuyAdvertisingListResponse::class.java)
    }

    // 品牌车系
    fun series(
        seriesBody: SeriesBody,
        listener: HttpCallback
    ) {
        // SeriesBody is where the caller puts the brand chosen from brand's reply; this helper
        // only sends it.
        val observable = getApi().series(
            RequestBody.create(
                MediaType.parse("application/json"), seriesBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, SeriesListResponse::class.java)
    }

    // 车系车款
    fun model(
        modelBody: ModelBody,
        listener: HttpCallback
    ) {
        // The last step of brand, series, model; like the others, it sends only what ModelBody
        // already holds.
        val observable = getApi().model(
            RequestBody.create(
                MediaType.parse("application/json"), modelBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, ModelListResponse::class.java)
    }

    // 车源详情
    fun carDetails(
        carDetailsBody: CarDetailsBody,
        listener: HttpCallback
    ) {
        // First of the car details helpers, alongside collectJudge, lookCar, lookCarLike, moreCar
        // and moreMan, each a separate request.
        val observable = getApi().carDetails(
            RequestBody.create(
                MediaType.parse("application/json"), carDetailsBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CarDetailsListResponse::class.java)
    }

    // 收藏判断
    fun collectJudge(
        collectJudgeBody: CollectJudgeBody,
        listener: HttpCallback
    ) {
        // Uses CollectJudgeBody from the collect package, not the collect body itself, so the
        // check and the collect action are separate requests.
        val observable = getApi().collectJudge(
            RequestBody.create(
                MediaType.parse("application/json"), collectJudgeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CollectJudgeListResponse::class.java)
    }

    fun lookCar(
        lookCarBody: LookCarBody,
        listener: HttpCallback
    ) {
        // Sends LookCarBody through the cached client with the default timeout.
        val observable = getApi().lookCar(
            RequestBody.create(
                MediaType.parse("application/json"), lookCarBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, LookCarListResponse::class.java)
    }

    fun lookCarLike(
        lookCarLikeBody: LookCarLikeBody,
        listener: HttpCallback
    ) {
        // A different endpoint and response class from lookCar, although both bodies come from the
        // carDetails package.
        val observable = getApi().lookCarLike(
            RequestBody.create(
                MediaType.parse("application/json"), lookCarLikeBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, LookCarLikeListResponse::class.java)
    }

    fun cutDirect(
        cutDirectBody: CutDirectBody,
        listener: HttpCallback
    ) {
        // Paired with cutInput below; both are JSON calls, with no local check of the amounts in
        // their bodies.
        val observable = getApi().cutDirect(
            RequestBody.create(
                MediaType.parse("application/json"), cutDirectBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CutDirectListResponse::class.java)
    }

    fun cutInput(
        cutInputBody: CutInputBody,
        listener: HttpCallback
    ) {
        // Same JSON pattern with CutInputListResponse as the reply type.
        val observable = getApi().cutInput(
            RequestBody.create(
                MediaType.parse("application/json"), cutInputBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CutInputListResponse::class.java)
    }

    // 微信登录
    fun loginWeChat(
        loginWeChatBody: LoginWeChatBody,
        listener: HttpCallback
    ) {
        // Goes through the same cached client and JSON path as the phone login; only the body and
        // response classes differ.
        val observable = getApi().loginWeChat(
            RequestBody.create(
                MediaType.parse("application/json"), loginWeChatBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, LoginWeChatListResponse::class.java)
    }

    // 城市列表
    fun city(
        cityBody: CityBody,
        listener: HttpCallback
    ) {
        // Same JSON pattern with CityListResponse as the reply type.
        val observable = getApi().city(
            RequestBody.create(
                MediaType.parse("application/json"), cityBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, CityListResponse::class.java)
    }

    fun sift(
        siftBody: SiftBody,
        listener: HttpCallback
    ) {
        // Takes SiftBody from the buy package and replies with SiftListResponse, separate from
        // buySift.
        val observable = getApi().sift(
            RequestBody.create(
                MediaType.parse("application/json"), siftBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, SiftListResponse::class.java)
    }

    fun moreCar(
        moreCarBody: MoreCarBody,
        listener: HttpCallback
    ) {
        // Like moreMan below, built from a carDetails body and sent as its own request.
        val observable = getApi().moreCar(
            RequestBody.create(
                MediaType.parse("application/json"), moreCarBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, MoreCarListResponse::class.java)
    }

    fun moreMan(
        moreManBody: MoreManBody,
        listener: HttpCallback
    ) {
        // Same JSON pattern with MoreManListResponse as the reply type.
        val observable = getApi().moreMan(
            RequestBody.create(
                MediaType.parse("application/json"), moreManBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, MoreManListResponse::class.java)
    }

    fun message(
        messageBody: MessageBody,
        listener: HttpCallback
    ) {
        // Sends messageBody as is; any paging fields must already be in the body.
        val observable = getApi().message(
            RequestBody.create(
                MediaType.parse("application/json"), messageBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, MessageListResponse::class.java)
    }

    // 首页推荐
    fun recommendSift(
        recommendSiftBody: RecommendSiftBody,
        listener: HttpCallback
    ) {
        // The last helper follows the same three steps as every JSON call: serialize, wrap as
        // JSON, and subscribe with the matching response class.
        val observable = getApi().recommendSift(
            RequestBody.create(
                MediaType.parse("application/json"), recommendSiftBody.toIsBodyString()
            )
        )
        CookieStore.subscribe(observable, listener, RecommendSiftListResponse::class.java)
    }
}
