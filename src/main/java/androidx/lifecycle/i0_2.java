/*
 * Promotes a running service to the foreground with a fixed notification id and a declared service
 * type, one helper per service; the caller supplies the notification.
 */
package androidx.lifecycle;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import androidx.core.app.ServiceCompat;

/**
 * Foreground starts with the service type the manifest declares, needed from API 34.
 */
public final class i0_2 {

    private i0_2() {
    }

    /**
     * AlarmResolverService: notification id 3335, a short data sync.
     */
    public static void r(Service service, Notification notification) {
        // ServiceCompat passes the type on to the platform only on versions that accept one.
        ServiceCompat.startForeground(service, 3335, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    /**
     * AlarmService: notification id 432, the id snooze and dismiss cancel; it plays the alarm
     * sound.
     */
    public static void s(Service service, Notification notification) {
        ServiceCompat.startForeground(service, 432, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
