package app.resources2;

import analytics2.TrackingKit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import velvitix.VelviTix;

/**
 * An event sent to each kit under the name and params it gives for that kit. A kit that gets no
 * params does not log the event.
 * <p>
 * The events override these members under several names. Each name's default hands on to the
 * next, so the dispatchers, which call accepts, getEventName and getParams, reach whichever one an
 * event overrides. Declared in Java so that events may give the params map and the name with
 * their own nullability.
 */
public interface AnalyticsEvent extends VelviTix {

    default String getEventName(TrackingKit kit) {
        return eventName(kit);
    }

    default String eventName(TrackingKit kit) {
        return "";
    }

    default Map<String, Object> getParams(TrackingKit kit) {
        return getEventParams(kit);
    }

    /**
     * A name the dispatchers read getParams under; no event overrides it.
     */
    default Map<String, Object> params(TrackingKit kit) {
        return getParams(kit);
    }

    /**
     * A name the dispatchers read getParams under; no event overrides it.
     */
    default Map<String, Object> getAttributes(TrackingKit kit) {
        return getParams(kit);
    }

    default Map<String, Object> getEventParams(TrackingKit kit) {
        return getProperties(kit);
    }

    default Map<String, Object> getProperties(TrackingKit kit) {
        return buildParams(kit);
    }

    default Map<String, Object> buildParams(TrackingKit kit) {
        return EventDefaults.params(this, kit);
    }

    @Override
    default boolean accepts(TrackingKit kit) {
        return isEnabledFor(kit);
    }

    default boolean isEnabledFor(TrackingKit kit) {
        return shouldTrack(kit);
    }

    default boolean shouldTrack(TrackingKit kit) {
        return appliesTo(kit);
    }

    default boolean appliesTo(TrackingKit kit) {
        return isEnabled(kit);
    }

    default boolean isEnabled(TrackingKit kit) {
        return EventDefaults.accepts(this, kit);
    }

    default List<String> getTags() {
        return new ArrayList<>();
    }

    default List<String> getSupportedKits() {
        return new ArrayList<>();
    }

    default List<String> getFilters() {
        return new ArrayList<>();
    }

    default List<String> getItems() {
        return new ArrayList<>();
    }

    default List<String> getActions() {
        return new ArrayList<>();
    }

    default List<TrackingKit> getDestinations() {
        return new ArrayList<>();
    }

    default List<Class<?>> getProviders() {
        return new ArrayList<>();
    }

    default List<TrackingKit> getRequiredKits() {
        return EventDefaults.getRequiredKits(this);
    }

    default List<TrackingKit> getOptionalKits() {
        return EventDefaults.getOptionalKits(this);
    }

    default List<String> preEvents() {
        return EventDefaults.preEvents(this);
    }

    default List<String> postEvents() {
        return EventDefaults.postEvents(this);
    }

    default List<TrackingKit> getPreKits() {
        return new ArrayList<>();
    }

    default List<TrackingKit> getPostKits() {
        return new ArrayList<>();
    }

    /**
     * The base behaviour, for events that name it instead of calling super.
     */
    final class EventDefaults {
        private EventDefaults() {
        }

        public static boolean accepts(AnalyticsEvent event, TrackingKit kit) {
            return VelviTix.DefaultImpls.accepts(event, kit);
        }

        public static boolean shouldTrack(AnalyticsEvent event, TrackingKit kit) {
            return accepts(event, kit);
        }

        public static LinkedHashMap<String, Object> params(AnalyticsEvent event, TrackingKit kit) {
            return new LinkedHashMap<>();
        }

        public static LinkedHashMap<String, Object> defaultParams(AnalyticsEvent event, TrackingKit kit) {
            return params(event, kit);
        }

        public static List<TrackingKit> getRequiredKits(AnalyticsEvent event) {
            return new ArrayList<>();
        }

        public static List<TrackingKit> getOptionalKits(AnalyticsEvent event) {
            return new ArrayList<>();
        }

        public static List<String> preEvents(AnalyticsEvent event) {
            return new ArrayList<>();
        }

        public static List<String> postEvents(AnalyticsEvent event) {
            return new ArrayList<>();
        }
    }
}
