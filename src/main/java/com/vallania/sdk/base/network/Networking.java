/*
 * Builds Volley RequestQueues on top of OkHttp clients, one kind each for campaign, setting, other
 * and tracking traffic. The new* methods create a fresh client and queue on every call. The get*
 * methods return instances held in holder classes. The protocol list follows the http2Mode
 * setting, except on the tracking OkHttp client, which is always HTTP/1.1.
 * setNetworkMonitorCallback stores a weak reference to the callback in HostResolver.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.google.android.gms.internal.measurement.db_2;
import com.vallania.sdk.base.common.SdkContextProvider;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.setting.SettingsManager;
import com.vallania.sdk.base.network.volley.RequestQueue;
import com.vallania.sdk.okhttp3.Call;
import com.vallania.sdk.okhttp3.EventListener;
import com.vallania.sdk.okhttp3.OkHttpClient;
import com.vallania.sdk.okhttp3.Protocol;
import com.vallania.sdk.okhttp3.RealCall;

import java.lang.ref.WeakReference;
import java.util.Collections;

public class Networking {

	// Per-host event listener for calls made on the setting queue.
	public static EventListener settingResponseParser(Call call) {
		try {
			// A call that is not a RealCall, or any exception during the lookup, gives
			// EventListener.NONE.
			String host = ((RealCall) call).c.a.h;
			return HostResolver.getInstance().resolve(host);
		} catch (Exception unused) {
			return EventListener.NONE;
		}
	}

	// Per-host event listener for calls made on the campaign queue.
	public static EventListener campaignResponseParser(Call call) {
		try {
			// Same lookup and same fallback as settingResponseParser.
			String host = ((RealCall) call).c.a.h;
			return HostResolver.getInstance().resolve(host);
		} catch (Exception unused) {
			return EventListener.NONE;
		}
	}

	public static RequestQueue newCampaignRequestQueue() {
		return createCampaignQueue();
	}

	public static RequestQueue newOtherRequestQueue() {
		return createOtherRequestQueue();
	}

	public static RequestQueue newSettingRequestQueue() {
		return createSettingQueue();
	}

	/**
	 * The Context comes from SdkContextProvider when the queue is created, and the queue is tagged
	 * UploadRunnable.CAMPAGIN.
	 */
	private static RequestQueue createCampaignQueue() {
		com.vallania.sdk.okhttp3.y_2 builder = new com.vallania.sdk.okhttp3.y_2();

		builder.f = new db_2(17);

		setOkhttpProtocols(builder);
		OkHttpClient build = new OkHttpClient(builder);
		SdkContextProvider provider = SdkContextProvider.getInstance();
		Context context = provider.getContext();
		com.vallania.sdk.base.network.volley.l_2 okHttpStack =
				new com.vallania.sdk.base.network.volley.l_2(build, new HttpStackConfig());
		return com.vallania.sdk.base.network.volley.toolbox.n_2.a(context, okHttpStack, UploadRunnable.CAMPAGIN);
	}

	/**
	 * No builder.f value is set here, and the stack gets a null HttpStackConfig.
	 */
	private static RequestQueue createOtherRequestQueue() {
		com.vallania.sdk.okhttp3.y_2 builder = new com.vallania.sdk.okhttp3.y_2();

		setOkhttpProtocols(builder);
		OkHttpClient build = new OkHttpClient(builder);
		SdkContextProvider provider = SdkContextProvider.getInstance();
		Context context = provider.getContext();
		com.vallania.sdk.base.network.volley.l_2 okHttpStack =
				new com.vallania.sdk.base.network.volley.l_2(build, null);
		return com.vallania.sdk.base.network.volley.toolbox.n_2.a(context, okHttpStack, UploadRunnable.OTHER);
	}

	/**
	 * Set up like the campaign queue except for the builder.f argument. This queue also carries
	 * the UploadRunnable.CAMPAGIN tag.
	 */
	private static RequestQueue createSettingQueue() {
		com.vallania.sdk.okhttp3.y_2 builder = new com.vallania.sdk.okhttp3.y_2();

		builder.f = new db_2(16);

		setOkhttpProtocols(builder);
		OkHttpClient build = new OkHttpClient(builder);
		SdkContextProvider provider = SdkContextProvider.getInstance();
		Context context = provider.getContext();
		com.vallania.sdk.base.network.volley.l_2 okHttpStack =
				new com.vallania.sdk.base.network.volley.l_2(build, new HttpStackConfig());
		return com.vallania.sdk.base.network.volley.toolbox.n_2.a(context, okHttpStack, UploadRunnable.CAMPAGIN);
	}

	/**
	 * Returns the shared instance stored in CampaignRequestQueueHolder; nothing is built here.
	 */
	public static RequestQueue getCampaignRequestQueue() {
		return CampaignRequestQueueHolder.INSTANCE;
	}

	public static RequestQueue getOtherRequestQueue() {
		return OtherRequestQueueHolder.INSTANCE;
	}

	/**
	 * The shared setting queue is stored in ClassDescriptorImpl.INSTANCE.
	 */
	public static RequestQueue getSettingRequestQueue() {
		return ClassDescriptorImpl.INSTANCE;
	}

	private static RequestQueue createTrackingQueue(boolean useHurlStack) {
		com.vallania.sdk.base.network.volley.toolbox.i httpStack;
		// True selects the m_2 stack with no OkHttp client. False builds an OkHttp client limited
		// to HTTP/1.1 whatever http2Mode says.
		if (useHurlStack) {
			httpStack = new com.vallania.sdk.base.network.volley.toolbox.m_2();
		} else {
			com.vallania.sdk.okhttp3.y_2 builder = new com.vallania.sdk.okhttp3.y_2();

			builder.a(Collections.singletonList(Protocol.HTTP_1_1));

			OkHttpClient client = new OkHttpClient(builder);
			com.vallania.sdk.base.network.volley.l_2 okHttpStack =
					new com.vallania.sdk.base.network.volley.l_2(client, new HttpStackConfig());
			httpStack = okHttpStack;
		}
		SdkContextProvider provider = SdkContextProvider.getInstance();
		Context context = provider.getContext();
		return com.vallania.sdk.base.network.volley.toolbox.n_2.a(context, httpStack, UploadRunnable.TRACKING);
	}

	public static RequestQueue newTrackingRequestQueue(boolean useHurlStack) {
		return createTrackingQueue(useHurlStack);
	}

	public static RequestQueue getTrackingRequestQueue() {
		// Settings are read on every call, so the choice follows the current trackingQueueMode.
		// Mode 1 selects ComponentCallbacks.INSTANCE; null settings or any other mode select
		// TrackingRequestQueueHolder.INSTANCE.
		if (SettingsManager.settingsHolder.settings != null && SettingsManager.settingsHolder.settings.trackingQueueMode == 1) {
			return ComponentCallbacks.INSTANCE;
		}
		return TrackingRequestQueueHolder.INSTANCE;
	}

	public static void setNetworkMonitorCallback(NetworkMonitorCallback callback) {
		HostResolver resolver = HostResolver.getInstance();
		// Replaces any earlier callback. The weak reference does not keep the callback alive, so
		// it can be collected while the resolver still refers to it.
		resolver.listener = new WeakReference<>(callback);
	}

	// Forces HTTP/1.1 unless the settings allow other protocols.
	private static void setOkhttpProtocols(com.vallania.sdk.okhttp3.y_2 builder) {
		SettingsHolder settingsHolder = SettingsManager.settingsHolder;
		// Null settings also force HTTP/1.1. With mode 1 the builder keeps its default list, the
		// same rule buildBaseClient applies.
		if (settingsHolder.settings != null && settingsHolder.settings.http2Mode == 1) {
			return;
		}
		builder.a(Collections.singletonList(Protocol.HTTP_1_1));
	}

	private Networking() {
	}
}
