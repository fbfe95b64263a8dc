package app.resources2;

import analytics2.TrackingKit;
import formatting.BaseFormatter;

/**
 * Adds a format step that turns a TrackingKit into a String.
 */
public interface LabelFormatter extends BaseFormatter {
    String format(TrackingKit tk);
}
