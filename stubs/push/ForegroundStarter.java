// Stand-in for Firebase messaging wakeful start (not served): called members only.
package push;

public class ForegroundStarter {
    public static android.content.ComponentName startWakefulService(android.content.Context context, android.content.Intent intent) {
        return null;
    }
}
