/*
 * Singleton gate that forwards built events to a registered EventListener. dispatch passes an
 * event on only when a reporter sink is set, system reporting is not disabled, the enabled flag is
 * on, the name is non-empty, params exist and the sink accepts that name.
 */
package com.talmevex.adsdk.inner.event;

import com.talmevex.adsdk.base.report.EventSink;
import com.talmevex.adsdk.base.common.system.SystemProperties;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.inner.event.model.EventListener;
import com.talmevex.adsdk.inner.event.model.EventParams;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    public final AtomicBoolean enabled = new AtomicBoolean(false);
    public EventSink reporter;
    public EventListener listener;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public final void dispatch(EventParams event) {
        String eventName = event.name;
        Map<String, String> eventParams = event.params;
        // enabled starts false, so every event is dropped until another component sets it and
        // assigns reporter and listener.
        if (this.reporter != null && !SystemProperties.isDisabled() && this.enabled.get() && !StringUtils.isEmpty((CharSequence)eventName) && eventParams != null) {
            if (!this.reporter.accept(eventName)) {
                this.reporter.toString();
            } else {
                EventListener eventListener = this.listener;
                if (eventListener != null) {
                    eventListener.onEvent(event);
                }

            }
        }
    }
}
