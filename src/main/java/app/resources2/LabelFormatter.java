package app.resources2;

import analytics2.TrackingKit;
import velvitix.VelviTix;

/**
 * Adds a format step that turns a TrackingKit into a String.
 */
public interface LabelFormatter extends VelviTix {
    String format(TrackingKit tk);

    /**
     * The name a dispatcher reads the label under.
     */
    default String getUserId(TrackingKit tk) {
        return format(tk);
    }
}
