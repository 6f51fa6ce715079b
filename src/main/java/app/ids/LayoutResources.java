/*
 * Four mutable static int fields with consecutive values 2131689472 to 2131689475.
 */
package app.ids;

public abstract class LayoutResources
{
	public static int alarm_set = 2131689472;
	public static int custom_shit = 2131689473;
	public static int drawer_view = 2131689474;
	public static int main = 2131689475;
}
