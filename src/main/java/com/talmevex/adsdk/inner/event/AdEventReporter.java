/*
 * Turns ad lifecycle moments (SDK init, settings fetch, load request, fill, HTML render,
 * impression, click, show, VAST parse, video play, download, auction, tracker callbacks) into
 * named EventParams and hands each to the EventDispatcher singleton. Most report methods put their
 * own keys first, then layer shared keys from addBidParams (creative and bid fields of an AdInfo2)
 * and addRequestParams/addLoadParams (placement, ad type and request id of an AdRequest2), then
 * dispatch. All members are static and no state is kept beyond the CMP_TYPES table. Several
 * helpers write the same keys, so the order of the helper calls inside each method decides which
 * source a shared key comes from.
 */
package com.talmevex.adsdk.inner.event;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import app.ui.LogUtils;

import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdRequest2;
import com.talmevex.adsdk.api.base.BaseAd;
import com.talmevex.adsdk.api.core.AdInfo2;
import com.talmevex.adsdk.api.core.ClickResult;
import com.talmevex.adsdk.api.core.ExtendedAdInfo;
import com.talmevex.adsdk.api.core.RichAdInfo;
import com.talmevex.adsdk.api.core.Timing;
import com.talmevex.adsdk.api.core.VideoInfo;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.inner.event.model.EventParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdEventReporter {
    // indexed by [isAutoPlay][isMuted]
    private static final String[][] CMP_TYPES = new String[][]{{"0", "1"}, {"2", "3"}};

    /**
     * Shared body of reportLoadSuccess (rslt 1, code 1, empty msg) and reportLoadFailure (rslt 0,
     * no AdInfo2); request may be null, in which case only the rslt/code/msg keys and any AdInfo2
     * bid keys go out.
     */
    private static void reportRequest(int rslt, int errCode, String msg, AdRequest2 request, AdInfo2 adInfo) {
        EventParams params = new EventParams("request");
        params.put("rslt", rslt);
        params.put("code", errCode);
        params.put("msg", msg);
        // Timing keys come from the request's trace, so a null request skips them entirely;
        // addLoadParams below has its own null check.
        if (request != null) {
            addTimingParams(params, request.trace);
        }

        // addLoadParams and addBidParams both write pid, load_type and requestid, so when an
        // AdInfo2 is given its values are written after the request's.
        addLoadParams(params, request);
        addBidParams(params, request, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * retryCount is reported under scene and expCount under retry; the msg argument only reaches
     * the event for codes 900, 901 and 904.
     */
    public static void reportAppSetting(int rslt, int errCode, String msg, boolean jsonErr, int retryCount, int expCount, String addr) {
        StringBuilder errorInfo = new StringBuilder();
        // Only codes 900 to 904 produce text; any other code leaves msg as an empty string while
        // code still carries the raw number.
        switch(errCode) {
            case 900 :
                LogUtils.appendParts(errorInfo, "request error:", errCode, ":", msg);
                break;
            case 901 :
                LogUtils.appendParts(errorInfo, "request timeout:", errCode, ":", msg);
                break;
            case 902 :
                errorInfo.append("config parse error");
                break;
            case 903 :
                errorInfo.append("config no code parameter");
                break;
            case 904 :
                LogUtils.appendParts(errorInfo, "unkonwn code:", errCode, ":", msg);
        }

        EventParams params = new EventParams("appsetting");
        params.put("rslt", rslt);
        params.put("code", errCode);
        params.put("country", addr);
        params.put("msg", errorInfo.toString());
        params.put("scene", retryCount);
        // Note the inversion: a JSON error reports state "0", a clean parse reports "1".
        params.put("state", jsonErr ? "0" : "1");
        params.put("retry", expCount);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Reports an HTML render result with its load time; ad may be null, in which case only the
     * passed adInfo supplies bid keys and no request keys are added.
     */
    public static void reportHtml(int rslt, AdInfo2 adInfo, long loadCost, BaseAd ad) {
        EventParams params = new EventParams("html");
        params.put("rslt", rslt);
        params.put("cost", String.valueOf(loadCost));
        params.put("msg", "");
        String scope = "";
        // preload is 1 when the extended info reports itself expired, otherwise 0; other AdInfo2
        // types get no preload key.
        if (adInfo instanceof ExtendedAdInfo) {
            ExtendedAdInfo unitInfo = (ExtendedAdInfo) adInfo;
            scope = String.valueOf(unitInfo.isExpired() ? 1 : 0);
            params.params.put("preload", scope);
        }

        // mraid is taken from the adInfo argument before it may be replaced below, so it can
        // differ from the info later used for bid keys.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPackageName())) {
            params.put("mraid", adInfo.getPackageName());
        }

        AdRequest2 request = null;
        if (ad != null) {
            request = ad.request;
            // When an ad is present its freshly built info replaces the argument for the bid keys,
            // and its request supplies load_type.
            adInfo = ad.buildInfo();
        }

        addBidParams(params, request, adInfo);
        addRequestParams(params, ad);
        EventDispatcher.getInstance().dispatch(params);
    }

    public static void reportLoadFailure(int errCode, String detail, AdRequest2 request) {
        reportRequest(0, errCode, detail, request, null);
    }

    /**
     * Always reports success; loadCost goes under duration and country is sent empty.
     */
    public static void reportInit(long loadCost) {
        EventParams params = new EventParams("init");
        params.put("rslt", "success");
        params.put("duration", loadCost);
        params.put("country", "");
        EventDispatcher.getInstance().dispatch(params);
    }

    public static void reportLoadSuccess(AdRequest2 request, AdInfo2 adInfo) {
        reportRequest(1, 1, "", request, adInfo);
    }

    public static void reportFilled(BaseAd ad) {
        reportFilledWithCode(ad, 1, 1, "");
    }

    /**
     * Both fill paths go through reportFilledWithCode; success uses code 1 and an empty message.
     */
    public static void reportFilledFailure(BaseAd ad, int errCode, String msg) {
        reportFilledWithCode(ad, 0, errCode, msg);
    }

    /**
     * ad must be non-null because its request and buildInfo are read unconditionally.
     */
    private static void reportFilledWithCode(BaseAd ad, int rslt, int errCode, String msg) {
        EventParams params = new EventParams("filled");
        params.put("rslt", rslt);
        params.put("code", errCode);
        params.put("msg", msg);
        // The request trace feeds the timing keys here as in reportRequest, so a fill event
        // carries load_cost, queue_cost and similar durations when a trace exists.
        AdRequest2 request = ad.request;
        if (request != null) {
            addTimingParams(params, request.trace);
        }

        params.put("tm_scene", "unknown");
        AdInfo2 adInfo = ad.buildInfo();
        addBidParams(params, request, adInfo);
        // Video-type infos add media_type and cmp_type; cmp_type is also written again by
        // addBidParams with the same table lookup.
        if (adInfo instanceof RichAdInfo) {
            RichAdInfo fontAdInfo = (RichAdInfo) adInfo;
            params.put("media_type", fontAdInfo.getFormat());
            params.put("cmp_type", CMP_TYPES[fontAdInfo.isAutoPlay() ? 1 : 0][fontAdInfo.isMuted() ? 1 : 0]);
            // getWidth() is the same value addBidParams reports as adx_type, so the asset fields
            // appear only when that value is 1; asset_cache is 1 only when getProgress() is
            // exactly 1.
            if (fontAdInfo.getWidth() == 1) {
                params.put("part_support", fontAdInfo.isPlaying() ? "1" : "0");
                params.put("asset_status", "unknown");
                params.put("media_type", fontAdInfo.getFormat());
                params.put("asset_cache", fontAdInfo.getProgress() == 1 ? 1 : 0);
            }
        }

        addRequestParams(params, ad);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * ad must be non-null since buildInfo is called on it; the click keys are gathered into a
     * plain map first and merged into the event after mraid.
     */
    public static void reportClick(BaseAd ad, String materialSize, String position, int newUser, int oldUser, int rslt, long nCost, int input, int output, View view, String msg) {
        HashMap<String, String> paramMap = new HashMap();
        paramMap.put("click_source", String.valueOf(oldUser));
        // click_module is capped at 7, so an input of 9 reports "7" while 3 stays "3".
        paramMap.put("click_module", String.valueOf(newUser > 7 ? 7 : newUser));
        paramMap.put("click_area", position);
        paramMap.put("url_type", String.valueOf(rslt));
        AdInfo2 info = ad.buildInfo();
        // A non-empty msg overrides the landing URL from the ad's details; with an empty msg and
        // no details, no url key is written.
        if (TextUtils.isEmpty(msg)) {
            if (info != null && info.getDetails() != null) {
                paramMap.put("url", info.getDetails().getUrl());
            }
        } else {
            paramMap.put("url", msg);
        }

        paramMap.put("ad_size", materialSize);
        paramMap.put("cost", String.valueOf(nCost));
        paramMap.put("click_num", String.valueOf(input));
        paramMap.put("page_click_num", String.valueOf(output));
        // creative_size is chosen by info type: extended infos format their extras as code*count,
        // for example 320 and 50 give "320*50"; the view's pixel size is used only when the info
        // is neither a rich nor an extended type. Rich infos get no creative_size on click.
        if (info instanceof RichAdInfo) {
            RichAdInfo r = (RichAdInfo) info;
            paramMap.put("cmp_type", CMP_TYPES[r.isAutoPlay() ? 1 : 0][r.isMuted() ? 1 : 0]);
            // page_cost is the elapsedRealtime difference from the stored page start, skipped when
            // no start has been recorded (value 0 or less).
            long pageTime = r.getPageStart();
            if (pageTime > 0L) {
                paramMap.put("page_cost", String.valueOf(SystemClock.elapsedRealtime() - pageTime));
            }
        } else if (info instanceof ExtendedAdInfo) {
            ExtendedAdInfo nativeInfo = (ExtendedAdInfo) info;
            ExtendedAdInfo.Extras extras = nativeInfo.getExtras();
            if (extras != null) {
                String creativeSize = StringUtils.format("%1$d*%2$d", extras.getCode(), extras.getCount());
                paramMap.put("creative_size", creativeSize);
            }
        } else if (view != null) {
            String creativeSize = StringUtils.format("%1$d*%2$d", view.getWidth(), view.getHeight());
            paramMap.put("creative_size", creativeSize);
        }

        EventParams params = new EventParams("click");
        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            params.put("mraid", info.getPackageName());
        }

        params.putAll(paramMap);
        // A null request here means load_type is not set by addBidParams; addRequestParams then
        // supplies it from the ad's own request.
        addBidParams(params, (AdRequest2) null, info);
        addRequestParams(params, ad);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * ad must be non-null; position goes under portion, nEventTime under cost and nCost under
     * render_cost.
     */
    public static void reportImpression(BaseAd ad, String position, String materialSize, long nCost, long nEventTime, View view) {
        EventParams params = new EventParams("impression");
        params.put("portion", position);
        params.put("ad_size", materialSize);
        AdInfo2 info = ad.buildInfo();
        // finished marks a rich (video) info so the media keys are added after the common keys;
        // for rich infos creative_size comes from the player's width and height rather than the
        // view.
        boolean finished = false;
        String creativeSize;
        if (info instanceof RichAdInfo) {
            finished = true;
            VideoInfo player = ((RichAdInfo) info).getPlayer();
            if (player != null) {
                creativeSize = StringUtils.format("%1$d*%2$d", player.width, player.height);
                params.put("creative_size", creativeSize);
            }
        } else if (info instanceof ExtendedAdInfo) {
            ExtendedAdInfo nativeInfo = (ExtendedAdInfo) info;
            ExtendedAdInfo.Extras extras = nativeInfo.getExtras();
            if (extras != null) {
                creativeSize = StringUtils.format("%1$d*%2$d", extras.getCode(), extras.getCount());
                params.put("creative_size", creativeSize);
            }
        } else if (view != null) {
            creativeSize = StringUtils.format("%1$d*%2$d", view.getWidth(), view.getHeight());
            params.put("creative_size", creativeSize);
        }

        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            params.put("mraid", info.getPackageName());
        }

        params.put("cost", String.valueOf(nEventTime));
        params.put("render_cost", String.valueOf(nCost));
        if (finished) {
            RichAdInfo fullInfo = (RichAdInfo) info;
            params.put("media_type", fullInfo.getFormat());
            params.put("cmp_type", CMP_TYPES[fullInfo.isAutoPlay() ? 1 : 0][fullInfo.isMuted() ? 1 : 0]);
            // Same adx_type value of 1 gate as in the fill event, but impressions add no
            // asset_cache or part_support.
            if (fullInfo.getWidth() == 1) {
                params.put("asset_status", "unknown");
                params.put("media_type", fullInfo.getFormat());
            }
        }

        addBidParams(params, (AdRequest2) null, info);
        addRequestParams(params, ad);
        EventDispatcher.getInstance().dispatch(params);
    }

    public static void reportShowSuccess(AdInfo2 adInfo) {
        reportShow(adInfo, 1, 0, "", 0);
    }

    /**
     * scene is written only when positive: the success path passes 0 and omits it, the error path
     * passes 1 or 2.
     */
    private static void reportShow(AdInfo2 adInfo, int rslt, int errCode, String msg, int scene) {
        EventParams params = new EventParams("show");
        params.put("rslt", rslt);
        params.put("code", errCode);
        params.put("msg", msg);
        if (adInfo instanceof RichAdInfo) {
            // For rich infos the url key carries getNotice(); other types send no url.
            params.put("url", ((RichAdInfo) adInfo).getNotice());
        }

        if (scene > 0) {
            params.put("scene", scene);
        }

        if (adInfo != null && !TextUtils.isEmpty(adInfo.getPackageName())) {
            params.put("mraid", adInfo.getPackageName());
        }

        addBidParams(params, (AdRequest2) null, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * url is written under both wrap_url and failed_url, and count becomes layer; rslt 1 with code
     * 1 marks success, 0 with the caller's code marks failure.
     */
    private static void reportVast(AdInfo2 adInfo, int rslt, int errCode, String msg, int count, String url, long nCost, int input) {
        EventParams params = new EventParams("vast");
        params.put("rslt", rslt);
        params.put("code", errCode);
        params.put("msg", msg);
        params.put("wrap_url", url);
        params.put("cost", String.valueOf(nCost));
        params.put("layer", String.valueOf(count));
        params.put("failed_url", url);
        if (adInfo instanceof RichAdInfo) {
            params.put("video_url", ((RichAdInfo) adInfo).getNotice());
        }

        params.put("load_type", input);
        addBidParams(params, (AdRequest2) null, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    public static void reportVastSuccess(AdInfo2 adInfo, int count, long nCost, int input, String url) {
        reportVast(adInfo, (int) 1, (int) 1, (String) "", (int) count, url, nCost, (int) input);
    }

    /**
     * elapsed is reported as play_status and r.getStartTime() as video_duration; actual_duration
     * appears only when a player object exists.
     */
    public static void reportVideoPlay(AdInfo2 adInfo, int elapsed, String url, int notice) {
        EventParams params = new EventParams("video_play");
        // play_path is 1 when notice is 0 or 1 and 2 for anything else, so notice 5 reports 2.
        int code = notice != 0 && notice != 1 ? 2 : 1;
        params.put("play_path", code);
        params.put("video_url", url);
        params.put("asset_status", "unknown");
        params.put("play_status", String.valueOf(elapsed));
        params.put("track_url", "unknown");
        if (adInfo instanceof RichAdInfo) {
            RichAdInfo r = (RichAdInfo) adInfo;
            VideoInfo player = r.getPlayer();
            if (player != null) {
                params.put("actual_duration", String.valueOf(player.duration));
            }

            params.put("video_duration", String.valueOf(r.getStartTime()));
        }

        addBidParams(params, (AdRequest2) null, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    public static void reportVastFailure(AdInfo2 adInfo, int count, String url, long nCost, int code, String exception, int input) {
        reportVast(adInfo, (int) 0, (int) code, (String) exception, (int) count, url, nCost, (int) input);
    }

    /**
     * Nothing is reported when adInfo is null; error must be non-null. scene is 2 for a reload and
     * 1 otherwise.
     */
    public static void reportShowError(AdInfo2 adInfo, AdError error, boolean reload) {
        if (adInfo != null) {
            reportShow(adInfo, 0, error.getCode(), error.getMessage(), reload ? 2 : 1);
        }
    }

    /**
     * ad must be non-null because its request is read directly; video_url and cost are sent as the
     * literal "unknown".
     */
    public static void reportRewardCallback(AdInfo2 adInfo, BaseAd ad) {
        EventParams params = new EventParams("reward_callback");
        params.put("video_url", "unknown");
        if (adInfo instanceof RichAdInfo) {
            RichAdInfo r = (RichAdInfo) adInfo;
            VideoInfo player = r.getPlayer();
            if (player != null) {
                params.put("actual_duration", String.valueOf(player.duration));
            }

            params.put("video_duration", String.valueOf(r.getStartTime()));
        }

        params.put("cost", "unknown");
        addBidParams(params, ad.request, adInfo);
        addRequestParams(params, ad);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * adInfo and data must be non-null; cost is wall-clock milliseconds since data.clickTime, so a
     * click at 1000 reported at 1750 gives 750.
     */
    public static void reportClickThrough(AdInfo2 adInfo, ClickResult data, BaseAd ad) {
        EventParams params = new EventParams("click_through");
        params.put("rslt_type", data.resultType);
        params.put("url", data.url);
        params.put("source", data.source);
        params.put("url_type", data.urlType);
        params.put("rslt", data.success ? 1 : 0);
        params.put("scene", adInfo.getCategory());
        params.put("cost", System.currentTimeMillis() - data.clickTime);
        if (!TextUtils.isEmpty(adInfo.getPackageName())) {
            params.put("mraid", adInfo.getPackageName());
        }

        // When an ad is present its rebuilt info and request supply the bid keys instead of the
        // adInfo argument, though scene and mraid still come from adInfo.
        if (ad != null) {
            addBidParams(params, ad.request, ad.buildInfo());
        } else {
            addBidParams(params, (AdRequest2) null, adInfo);
        }

        addRequestParams(params, ad);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * A win sends nPrice as second_price with first_price, first_bidder and second_bidder empty.
     */
    public static void reportWin(AdInfo2 adInfo, Double nPrice, String json) {
        reportAuction("win", adInfo, (Double) null, (String) null, nPrice, json, (String) null);
    }

    /**
     * A loss sends price as first_price and json as first_bidder, leaving the second_* fields
     * empty and passing reason through as loss_reason.
     */
    public static void reportLoss(AdInfo2 adInfo, Double price, String json, String reason) {
        HashMap paramMap = new HashMap();
        reportAuction("loss", adInfo, price, json, (Double) null, (String) null, reason);
    }

    /**
     * Arguments are forwarded positionally: url becomes msg, input becomes video_url, err becomes
     * cost, nCost becomes size and nSize becomes the breakpoint flag.
     */
    public static void reportDownloadFailure(AdInfo2 adInfo, String input, int reason, String url, long err, long nCost, boolean nSize) {
        reportDownload(adInfo, (int) 0, (int) reason, (String) url, (String) input, err, (long) nCost, nSize);
    }

    public static void reportDownloadSuccess(AdInfo2 adInfo, String url, long nCost, long nSize, boolean boolValue) {
        reportDownload(adInfo, (int) 1, (int) 1, (String) "", (String) url, nCost, (long) nSize, boolValue);
    }

    /**
     * rslt 1 with code 1 marks success; breakpoint is "1" when isCache is set.
     */
    private static void reportDownload(AdInfo2 adInfo, int rslt, int errCode, String msg, String url, long nCost, long nSize, boolean isCache) {
        EventParams params = new EventParams("download");
        params.put("rslt", rslt);
        params.put("code", errCode);
        params.put("msg", msg);
        params.put("breakpoint", isCache ? "1" : "0");
        params.put("size", String.valueOf(nSize));
        params.put("cost", String.valueOf(nCost));
        params.put("video_url", url);
        addBidParams(params, (AdRequest2) null, adInfo);
        if (adInfo instanceof RichAdInfo) {
            RichAdInfo fullInfo = (RichAdInfo) adInfo;
            params.put("media_type", fullInfo.getFormat());
            params.put("cmp_type", CMP_TYPES[fullInfo.isAutoPlay() ? 1 : 0][fullInfo.isMuted() ? 1 : 0]);
            if (fullInfo.getWidth() == 1) {
                params.put("asset_status", "unknown");
                params.put("media_type", fullInfo.getFormat());
                // asset_cache is 2 when isCache is set, otherwise 1 when getProgress() is exactly
                // 1, otherwise 0; for example isCache false with progress 1 gives 1.
                if (isCache) {
                    params.put("asset_cache", 2);
                } else if (fullInfo.getProgress() == 1) {
                    params.put("asset_cache", 1);
                } else {
                    params.put("asset_cache", 0);
                }
            }
        }

        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Null prices and bidders are sent as empty strings so every auction event carries all four
     * bid keys; reason is passed through unchanged.
     */
    private static void reportAuction(String result, AdInfo2 adInfo, Double firstPrice, String firstBidder, Double secondPrice, String secondBidder, String reason) {
        HashMap<String, String> paramMap = LogUtils.createMap("bid_rslt", result);
        if (firstPrice != null) {
            paramMap.put("first_price", String.valueOf(firstPrice));
        } else {
            paramMap.put("first_price", "");
        }

        if (firstBidder != null) {
            paramMap.put("first_bidder", firstBidder);
        } else {
            paramMap.put("first_bidder", "");
        }

        if (secondPrice != null) {
            paramMap.put("second_price", String.valueOf(secondPrice));
        } else {
            paramMap.put("second_price", "");
        }

        if (secondBidder != null) {
            paramMap.put("second_bidder", secondBidder);
        } else {
            paramMap.put("second_bidder", "");
        }

        paramMap.put("loss_reason", reason);
        EventParams params = new EventParams("auction");
        params.putAll(paramMap);
        addBidParams(params, (AdRequest2) null, adInfo);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * srcMap is merged after dstMap, so for a key present in both the srcMap value is written
     * last.
     */
    public static void reportImpTracker(Map<String, String> dstMap, Map<String, String> srcMap) {
        EventParams params = new EventParams("imp_tracker");
        params.putAll(dstMap);
        params.putAll(srcMap);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Builds the shared bid and request keys without naming or dispatching an event, so callers
     * can attach them elsewhere; ad must be non-null.
     */
    public static Map<String, String> buildParams(AdInfo2 adInfo, BaseAd ad) {
        EventParams params = new EventParams();
        addBidParams(params, ad.request, adInfo);
        addRequestParams(params, ad);
        return params.params;
    }

    /**
     * Builds the same keys as reportImpression with the same rules; only the event name differs,
     * so changes to one usually belong in both.
     */
    public static void reportViewableImpression(BaseAd ad, String position, String materialSize, long nCost, long nEventTime, View view) {
        EventParams params = new EventParams("viewable_imp");
        params.put("portion", position);
        params.put("ad_size", materialSize);
        AdInfo2 info = ad.buildInfo();
        boolean finished = false;
        String creativeSize;
        if (info instanceof RichAdInfo) {
            finished = true;
            VideoInfo player = ((RichAdInfo) info).getPlayer();
            if (player != null) {
                creativeSize = StringUtils.format("%1$d*%2$d", player.width, player.height);
                params.put("creative_size", creativeSize);
            }
        } else if (info instanceof ExtendedAdInfo) {
            ExtendedAdInfo nativeInfo = (ExtendedAdInfo) info;
            ExtendedAdInfo.Extras extras = nativeInfo.getExtras();
            if (extras != null) {
                creativeSize = StringUtils.format("%1$d*%2$d", extras.getCode(), extras.getCount());
                params.put("creative_size", creativeSize);
            }
        } else if (view != null) {
            creativeSize = StringUtils.format("%1$d*%2$d", view.getWidth(), view.getHeight());
            params.put("creative_size", creativeSize);
        }

        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            params.put("mraid", info.getPackageName());
        }

        params.put("cost", String.valueOf(nEventTime));
        params.put("render_cost", String.valueOf(nCost));
        if (finished) {
            RichAdInfo fullInfo = (RichAdInfo) info;
            params.put("media_type", fullInfo.getFormat());
            params.put("cmp_type", CMP_TYPES[fullInfo.isAutoPlay() ? 1 : 0][fullInfo.isMuted() ? 1 : 0]);
            if (fullInfo.getWidth() == 1) {
                params.put("asset_status", "unknown");
                params.put("media_type", fullInfo.getFormat());
            }
        }

        addBidParams(params, (AdRequest2) null, info);
        addRequestParams(params, ad);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Only a JSONObject extra under "mediation" is copied; any other type or a missing extra adds
     * nothing.
     */
    private static void addMediationParams(EventParams params, AdRequest2 request) {
        if (request != null) {
            Object extra = request.getExtra("mediation");
            if (extra instanceof JSONObject) {
                params.put("mediation", extra);
            }
        }

    }

    public static void reportClickTracker(Map<String, String> dstMap, Map<String, String> srcMap) {
        EventParams params = new EventParams("click_tracker");
        params.putAll(dstMap);
        params.putAll(srcMap);
        EventDispatcher.getInstance().dispatch(params);
    }

    /**
     * Writes pid from the request's placementId and requestid from its trace; in addRequestParams
     * this runs after addBidParams, so these request-side values are written last.
     */
    private static void addLoadParams(EventParams params, AdRequest2 request) {
        addMediationParams(params, request);
        if (request != null) {
            params.put("load_type", request.getAdType());
            params.put("pid", request.placementId);
            AdRequest2.RequestTrace tr = request.trace;
            if (tr != null) {
                params.put("requestid", tr.requestId);
            }
        }

    }

    /**
     * Copies the creative's fields into fixed report keys; each getter always feeds the same key,
     * so renaming a key changes what consumers receive. Nothing beyond mediation is written when
     * info is null.
     */
    private static void addBidParams(EventParams params, AdRequest2 request, AdInfo2 info) {
        addMediationParams(params, request);
        if (info != null) {
            params.put("bidid", info.getTitle());
            params.put("cid", info.getDescription());
            params.put("crid", info.getSessionId());
            params.put("adomain", info.getSlotId());
            params.put("pid", info.getAdId());
            params.put("auc_mode", info.getRating());
            // load_type needs both an info and a request; callers that pass a null request rely on
            // addRequestParams to set it.
            if (request != null) {
                params.put("load_type", request.getAdType());
            }

            params.put("country", info.getPlacement());
            params.put("ad_type", info.getHeight());
            params.put("adx_type", info.getWidth());
            params.put("dsp", info.getAppName());
            params.put("ext", info.getImpressionUrl());
            params.put("bp", info.getLandingUrl());
            params.put("ap", info.getCountry());
            params.put("floor", info.getClickUrl());
            // requestid here comes from the info's timing and can be overwritten by the request
            // trace's id when addLoadParams runs later.
            if (info.getTiming() != null) {
                params.put("requestid", info.getTiming().getRequestId());
            }

            // Rich infos add duration from getStartTime() and the cmp_type lookup, so every event
            // built through here for a rich info carries them.
            if (info instanceof RichAdInfo) {
                RichAdInfo fullInfo = (RichAdInfo) info;
                params.put("duration", String.valueOf(fullInfo.getStartTime()));
                params.put("cmp_type", CMP_TYPES[fullInfo.isAutoPlay() ? 1 : 0][fullInfo.isMuted() ? 1 : 0]);
            }
        }

    }

    private static void addRequestParams(EventParams params, BaseAd ad) {
        if (ad != null) {
            AdRequest2 request = ad.request;
            if (request != null) {
                addLoadParams(params, request);
            }
        }

    }

    /**
     * Derives durations from one timing record; with loadStart 1000, showStart 1200, showEnd 1500,
     * clickTime 1900 and a positive loadEnd, it gives load_cost 500, queue_cost 200, net_cost 300,
     * filled_cost 400 and cost 900.
     */
    private static void addTimingParams(EventParams params, Timing timing) {
        if (timing != null) {
            // Clamped at 0, so an unset showEnd of 0 with loadStart 1000 reports 0 instead of
            // -1000.
            params.put("load_cost", String.valueOf(Math.max(0L, timing.getShowEnd() - timing.getLoadStart())));
            long l;
            // queue_cost requires both showStart and loadEnd to be set, and is dropped if
            // negative.
            if (timing.getShowStart() > 0L && timing.getLoadEnd() > 0L) {
                l = timing.getShowStart() - timing.getLoadStart();
                if (l >= 0L) {
                    params.put("queue_cost", String.valueOf(l));
                }
            }

            if (timing.getShowEnd() > 0L) {
                l = timing.getShowEnd() - timing.getShowStart();
                if (l >= 0L) {
                    params.put("net_cost", String.valueOf(l));
                }
            }

            // filled_cost and cost are written only when strictly positive, so an unset clickTime
            // of 0 omits both.
            l = timing.getClickTime() - timing.getShowEnd();
            if (l > 0L) {
                params.put("filled_cost", String.valueOf(l));
            }

            l = timing.getClickTime() - timing.getLoadStart();
            if (l > 0L) {
                params.put("cost", String.valueOf(l));
            }
        }

    }
}
