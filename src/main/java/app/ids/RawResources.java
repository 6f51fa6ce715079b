/*
 * Holds nineteen public static int fields numbered consecutively from 2131886080 to 2131886098 in
 * declaration order. Being non-final, each is read at run time and can be reassigned by any code.
 */
package app.ids;

public abstract class RawResources
{
	public static int cas_keep = 2131886080;
	public static int cas_mbridge_keep = 2131886081;
	public static int cas_settings29r = 2131886082;
	public static int com_android_billingclient_heterodyne_info = 2131886083;
	public static int com_android_billingclient_registration_info = 2131886084;
	public static int cool_alarm_sound = 2131886085;
	public static int firebase_common_keep = 2131886086;
	public static int firebase_crashlytics_keep = 2131886087;
	public static int inmobi_omid_js = 2131886088;
	public static int keep = 2131886089;
	public static int monetization_ads_bundled_cert = 2131886090;
	public static int monetization_ads_keep = 2131886091;
	public static int monetization_ads_sdkinternalca = 2131886092;
	public static int omid_session_client_v1_6_9 = 2131886093;
	public static int omid_validation_verification_script_v1 = 2131886094;
	public static int omlicense = 2131886095;
	public static int omsdk_v1 = 2131886096;
	/**
	 * Digits in the name do not affect the value: at position 17 it gets 2131886080 + 17 =
	 * 2131886097.
	 */
	public static int omsdk_v1_6_9 = 2131886097;
	public static int splash_animation = 2131886098;
}
