/*
 * Turns a successful task result into a serialized campaign analytics event. The result string and
 * the stored AdEvent go to the handler's createEventBuilder, an event type is set from kind, and
 * the built record's bytes are handed to the handler's event sink. Kind 0 records an impression;
 * any other kind records a click.
 */
package app.impressions;

import com.google.android.gms.tasks.OnSuccessListener;

import analytics.AnalyticsEventKind;
import analytics.CampaignEventBuilder;
import analytics.CampaignEventRecord;
import core.EventSink;
import model.AdEvent;

public final class EventSuccessListener implements OnSuccessListener {

    public final int kind;
    public final Releasable handler;
    public final AdEvent event;

    public EventSuccessListener(Releasable handler, AdEvent event, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Both branches cast the result to String, so a non-string result fails with
        // ClassCastException before anything is sent.
        switch (this.kind) {
            case 0:
                String impressionResult = (String) obj;
                EventSink sink = this.handler.eventSink;
                CampaignEventBuilder builder = this.handler.createEventBuilder(this.event, impressionResult);
                builder.setEventType(AnalyticsEventKind.IMPRESSION_EVENT_TYPE);
                sink.send(((CampaignEventRecord) builder.build()).toByteArray());
                return;
            default:
                String clickResult = (String) obj;
                EventSink clickSink = this.handler.eventSink;
                CampaignEventBuilder clickBuilder = this.handler.createEventBuilder(this.event, clickResult);
                clickBuilder.setEventType(AnalyticsEventKind.CLICK_EVENT_TYPE);
                clickSink.send(((CampaignEventRecord) clickBuilder.build()).toByteArray());
                return;
        }
    }
}
