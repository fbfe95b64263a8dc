/*
 * Holds two fixed int constants, primaryView and secondaryView, in an abstract holder class.
 */
package app.resources.ids;

public abstract class ViewIds {
    public static final int primaryView = 2131362054;
    public static final int secondaryView = 2131362056;
}
