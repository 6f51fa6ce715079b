// Stand-in for a Firebase Messaging internal under an R8-renamed name that the served library (used
// for real) does not hold: the wakeful start that BackgroundTask names; called members only.
package push;

public class ForegroundStarter {
    public static android.content.ComponentName startWakefulService(android.content.Context context, android.content.Intent intent) {
        return null;
    }
}
