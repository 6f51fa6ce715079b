/*
 * Holds thirteen public static int fields whose values run from 2130903040 to 2130903052, rising
 * by one in declaration order. No field is final, so any code can reassign them, and reads are not
 * inlined as compile-time constants.
 */
package app.ids;

public abstract class ArrayResources
{
	public static int AlarmSilenceAfterArray = 2130903040;
	public static int AlarmSilenceAfterValues = 2130903041;
	public static int AlarmSnoozeArray = 2130903042;
	public static int AlarmSnoozeValues = 2130903043;
	public static int algorithmArray = 2130903044;
	public static int algorithmValues = 2130903045;
	public static int com_google_android_gms_fonts_certs = 2130903046;
	public static int com_google_android_gms_fonts_certs_dev = 2130903047;
	public static int com_google_android_gms_fonts_certs_prod = 2130903048;
	public static int cpv_colorPresets = 2130903049;
	public static int firstDayArray = 2130903050;
	public static int firstDayValues = 2130903051;
	public static int preloaded_fonts = 2130903052;
}
