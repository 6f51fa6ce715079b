/*
 * Carries an ad failure as an integer code plus a message, and defines the SDK's code table. The
 * codes fall into bands: 100 to 105 for server rejections, 700 to 730 for setup and loading
 * failures, 800 to 803 for show-time failures of cached ads, and 2001 onward for native and
 * fullscreen show errors, with 1011 set apart. The static helpers sort a bare code by numeric
 * range and give it a default English message, so the numeric values of the constants matter as
 * much as their names.
 */
package com.talmevex.adsdk.api;

public class AdError {
    /**
     * Server codes run without a gap from 100 to 105, and isServerErrorCode tests only that range,
     * so a new server code outside it is not classified as one.
     */
    public static final int ServerErrorPkgNotExist = 100;
    public static final int ServerErrorAppPkgInconsistent = 101;
    public static final int ServerErrorAppInAcive = 102;
    public static final int ServerErrorAppPidInconsistent = 103;
    public static final int ServerErrorPidInAcive = 104;
    public static final int ServerErrorAdtypePidInconsistent = 105;

    /**
     * Codes 700 to 705 cover setup problems and lie just below the no-fill run that starts at 706.
     */
    public static final int ErrorSDKNoAppID = 700;  // sdk no app id.没有配appid直接初始化sdk
    public static final int ErrorSDKNoContext = 701; // sdk no context.初始化sdk没有上下文
    public static final int ErrorSDKInitFailed = 702;
    public static final int ErrorCoppaRestriction = 703; //coppa限制投放
    public static final int ErrorNonePid = 704; // pid is empty.加载时pid为空
    public static final int ErrorAppInActive = 705;
    /**
     * Codes 706 through 730 form one unbroken run; isNoAdFillError checks only its two ends, so
     * any code placed in this run counts as no fill.
     */
    public static final int ErrorNoAdFillTimeOut = 706; // connection timeout. 接口连接超时
    public static final int ErrorNoAdFillUnKnown = 707; // unknown error. 未知错误
    public static final int ErrorNoAdFillNoWin = 708; // no ad win. 无可展示广告
    public static final int ErrorAdTypeInconsistent = 709; // ad type can't match pid.  广告位类型不匹配
    public static final int ErrorNoAdFillNoVideo = 710; // load ad no video.  视频广告没有视频
    public static final int ErrorNoAdFillVideoDownloadTimeout = 711; // video download timeout.
    public static final int ErrorNoAdFillVideoDownloadError = 712; // video download error.
    public static final int ErrorNoAdFillAdFilledTimeout = 713; // ad filled timeout.  广告填充超时
    public static final int ErrorNoAdFillRequestError = 714; //  request error.  请求异常
    public static final int ErrorNoAdFillDataParseError = 715; // data parse error.  请求结果parse异常
    public static final int ErrorNoAdFillNoCode = 716; // error code not exist.   code 节点不存在
    public static final int ErrorNoAdFillUnknownCode = 717; //unknown code： xxx
    public static final int ErrorNoAdFillNoAdData = 718; //data parameter is null
    public static final int ErrorNoAdFillVastParseError = 719; //vast xml parse error
    public static final int ErrorNoAdFillNoAdNode = 720; //no ad node
    public static final int ErrorNoAdFillNoMediaFile = 721; //no mediafile node
    public static final int ErrorNoAdFillMediaFileUnsupported = 722; //no mediafile support format
    public static final int ErrorNoAdFillMediaFileNull = 723; // mediafile url null
    public static final int ErrorNoAdFillMediaFileInvalid = 724; // mediafile url invlaid
    public static final int ErrorNoAdFillNoWrapper = 725; // no wrapper tag
    public static final int ErrorNoAdFillWrapperInValid = 726; // wrapper url invlaid
    public static final int ErrorNoAdFillWrapperReqLimited = 727; // wrapper request beyond max
    public static final int ErrorNoAdFillWrapperResultNull = 728; // wrapper request null
    public static final int ErrorNoAdFillWrapperFailed = 729; // wrapper request failed
    public static final int ErrorNoAdFillWrapperTimeout = 730; // wrapper request timeout
    public static final int ErrorTrackerInvalid = 724; //ad tracker invlaid
    public static final int ERROR_CODE_TIMEOUT_STRATEGY = 1011;




    /**
     * Codes 800 to 803 lie outside every range helper, so isNoAdFillError, isServerErrorCode and
     * isFilledError all return false for them, while getMessage still has text for each.
     */
    public static final int ERROR_CODE_AD_EXPIRED = 800; // ad expired.广告缓存过期
    public static final int ERROR_CODE_ACTIVITY_CREATE_ERROR = 801; // full ad acvity create error
    public static final int ERROR_CODE_AD_DESTROYED = 802;// ad destroyed
    public static final int ERROR_CODE_AD_REPEATED = 803;// ad repeated
    /**
     * Codes from 2001 on have no case in getMessage and get an empty string from it, so their text
     * has to come through the constructor.
     */
    public static final int ERROR_CODE_NATIVE_VIEW_MISSING = 2001; //native ad view missing
    public static final int ERROR_CODE_VIDEO_ERROR = 2002; //video play error
    public static final int ERROR_CODE_FULLSCREEN_AD_FAILED_TO_SHOW = 2003; // full ad show error
    public static final int ERROR_CODE_FULLSCREEN_AD_FAILED_TO_OPEN = 2004; // full ad open failed

    /**
     * Both fields are final and set only in the constructor; the message is stored as given and
     * may be null or empty.
     */
    private final int errorCode;
    private final String errorMsg;

    /**
     * Nothing ties the message to getMessage(code); the native renderer, for example, passes 2010
     * with its own text.
     */
    public AdError(int code, String message) {
        this.errorCode = code;
        this.errorMsg = message;
    }

    /**
     * True for 706 to 730 inclusive. For example, 709, the ad type mismatch, counts as no fill
     * here even though its name lacks that prefix, while 705 returns false.
     */
    public static boolean isNoAdFillError(int errorCode) {
        return (errorCode >= ErrorNoAdFillTimeOut && errorCode <= ErrorNoAdFillWrapperTimeout);
    }

    /**
     * Inclusive range from 100 to 105, so 99 and 106 both return false.
     */
    public static boolean isServerErrorCode(int errorCode) {
        return (errorCode >= ServerErrorPkgNotExist && errorCode <= ServerErrorAdtypePidInconsistent);
    }

    /**
     * Looks the code up in a switch and returns fixed English text. Codes without a case, such as
     * the server codes 100 to 105, 1011 and everything from 2001, fall through to the initial
     * empty string rather than null.
     */
    public static String getMessage(int errorCode) {
        String str="";
        switch (errorCode) {
            case ErrorSDKNoAppID:
                str="SDK initialization failed because of missing appid" ;
                break;
            case ErrorSDKNoContext:
                str="SDK initialization failed because of no context passed" ;
                break;
            case ErrorSDKInitFailed:
                str="Load failed because sdk initialization failed" ;
                break;
            case ErrorCoppaRestriction:
                str="Load failed because of coppa restriction" ;
                break;
            case ErrorNonePid:
                str="Load failed because of no pid passed" ;
                break;
            case ErrorAppInActive:
                str="Load failedbecause the app is inactive, please check your app setup" ;
                break;
            case ErrorNoAdFillTimeOut:
                str="campaign api connection timeout" ;
                break;
            case ErrorNoAdFillUnKnown:
                str="unknown error" ;
                break;
            case ErrorNoAdFillNoWin:
                str="no ad win this time" ;
                break;
            case ErrorAdTypeInconsistent:
                str="Load failed because the ad type and pid are inconsistent" ;
                break;
            case ErrorNoAdFillNoVideo:
                str="load failed because video is empty" ;
                break;
            case ErrorNoAdFillVideoDownloadTimeout:
                str="load failed because video download timeout" ;
                break;
            case ErrorNoAdFillVideoDownloadError:
                str="load failed because video download error" ;
                break;
            case ErrorNoAdFillAdFilledTimeout:
                str="No ad fill because of ad filled timeout" ;
                break;
            case ErrorNoAdFillRequestError:
                str="No ad fill because of request error" ;
                break;
            case ErrorNoAdFillDataParseError:
                str="response parse error" ;
                break;
            case ErrorNoAdFillNoCode:
                str="response no code parameter" ;
                break;
            case ErrorNoAdFillUnknownCode:
                str="unknown code," ;
                break;
            case ErrorNoAdFillNoAdData:
                str="response no data parameter or data is null" ;
                break;
            case ErrorNoAdFillVastParseError:
                str="vast xml parse error" ;
                break;
            case ErrorNoAdFillNoAdNode:
                str="vast no ad node" ;
                break;
            case ErrorNoAdFillNoMediaFile:
                str="vast no mediafile node" ;
                break;
            case ErrorNoAdFillMediaFileUnsupported:
                str="vast mediafile is unsupported" ;
                break;
            case ErrorNoAdFillMediaFileNull:
                str="vast mediafile url is null" ;
                break;
            case ErrorNoAdFillMediaFileInvalid:
                str="vast mediafile url is invalid" ;
                break;
            case ErrorNoAdFillNoWrapper:
                str="vast wrapper url is null or not not found wrapper node" ;
                break;
            case ErrorNoAdFillWrapperInValid:
                str="vast wrapper url is invalid" ;
                break;
            case ErrorNoAdFillWrapperReqLimited:
                str="vast wrapper url redirect reaches maximum limits" ;
                break;
            case ErrorNoAdFillWrapperResultNull:
                str="vast wrapper url request result is null" ;
                break;
            case ErrorNoAdFillWrapperFailed:
                str="vast wrapper url request failed" ;
                break;
            case ErrorNoAdFillWrapperTimeout:
                str="vast wrapper url request timeout" ;
                break;
            case ERROR_CODE_AD_EXPIRED:
                str="Show failed because the ad is expired" ;
                break;
            case ERROR_CODE_ACTIVITY_CREATE_ERROR:
                str="Show failed because the fullscreen activity is error" ;
                break;

            case ERROR_CODE_AD_DESTROYED:
                str="Show failed because the ad has been destroyed" ;
                break;
            case ERROR_CODE_AD_REPEATED:
                str="Show failed because the ad is repeatedly displayed" ;
                break;
        }

        return str;
    }

    /**
     * Two inclusive ranges, 709 to 713 and 718 to 730. Codes 706 to 708 and 714 to 717 count as no
     * fill in isNoAdFillError but return false here; for example, 712 gives true, 715 gives false
     * and 800 gives false.
     */
    public static boolean isFilledError(int code) {
        return ((code >= ErrorAdTypeInconsistent && code <= ErrorNoAdFillAdFilledTimeout) || (code >= ErrorNoAdFillNoAdData && code <= ErrorNoAdFillWrapperTimeout));
    }

    public int getCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMsg;
    }


}
