/*
 * Groups int constants for dimensions; largeMarginDimen reuses smallDimen's value.
 */
package app.resources.ids;

public abstract class DimenIds {
    public static final int smallDimen = 2131165284;
    public static final int largeDimen = 2131165285;
    public static final int largeMarginDimen = smallDimen;
}
