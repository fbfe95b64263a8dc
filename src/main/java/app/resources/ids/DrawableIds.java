/*
 * Holds a single fixed int constant, iconDrawable, in an abstract holder class.
 */
package app.resources.ids;

public abstract class DrawableIds {
    public static final int iconDrawable = 2131231036;
}
