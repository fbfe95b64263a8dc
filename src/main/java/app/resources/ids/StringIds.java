/*
 * Holds two fixed int constants, titleString and messageString, in an abstract holder class.
 */
package app.resources.ids;

public abstract class StringIds {
    public static final int titleString = 2132017575;
    public static final int messageString = 2132017576;
}
