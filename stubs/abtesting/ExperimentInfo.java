// Stand-in for the A/B testing library's experiment record (R8-renamed, so no served library has
// this name; campaigns come from Firebase's servers, which this build doesn't reach); called
// members only.
package abtesting;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExperimentInfo {
    private final String experimentId;
    private final String variantId;
    private final String triggerEvent;
    private final Date startTime;
    private final long triggerTimeoutMillis;
    private final long timeToLiveMillis;

    public ExperimentInfo(String experimentId, String variantId, String triggerEvent, Date startTime,
                          long triggerTimeoutMillis, long timeToLiveMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEvent = triggerEvent;
        this.startTime = startTime;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    public HashMap toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("experimentId", experimentId);
        map.put("variantId", variantId);
        map.put("triggerEvent", triggerEvent);
        map.put("experimentStartTime", startTime);
        map.put("triggerTimeoutMillis", triggerTimeoutMillis);
        map.put("timeToLiveMillis", timeToLiveMillis);
        return map;
    }

    public static void validate(Map map) throws ExperimentException {
        if (!map.containsKey("experimentId") || !map.containsKey("variantId")) {
            throw new ExperimentException("The experiment has no experimentId or variantId");
        }
    }

    public static ExperimentInfo fromMap(Map map) {
        return new ExperimentInfo((String) map.get("experimentId"), (String) map.get("variantId"),
                (String) map.get("triggerEvent"), (Date) map.get("experimentStartTime"),
                (Long) map.get("triggerTimeoutMillis"), (Long) map.get("timeToLiveMillis"));
    }
}
