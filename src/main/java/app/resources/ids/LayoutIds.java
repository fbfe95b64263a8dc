/*
 * Holds a single fixed int constant, mainLayout, in an abstract holder class.
 */
package app.resources.ids;

public abstract class LayoutIds {
    public static final int mainLayout = 2131558439;
}
