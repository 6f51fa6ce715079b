package app.measurement2;

/**
 * 带创建时间的命名事件。
 *
 */
public final class TimedEvent {

    /**
     * 事件名称。
     */
    public final String name;

    /**
     * 事件创建时的 elapsedRealtime() 毫秒值。
     */
    public final long timestamp;

    /**
     * 创建一个新的TimedEvent。
     *
     * @param appMeasurement
     *            {@link AppMeasurement} 实例。
     * @param name
     *            事件名称。
     */
    public TimedEvent(AppMeasurement appMeasurement, String name) {

        this.name = name;
        // Elapsed realtime keeps counting through sleep and ignores wall-clock changes, so
        // intervals between events stay comparable.
        this.timestamp = appMeasurement.getClock().elapsedRealtime();
    }
}
