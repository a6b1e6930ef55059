/*
 * Global options: the sound flag and the key offset added by Resources.getString, starting at 114.
 */
package unnamed;

public final class Settings {
    public static boolean soundOn;
    public static int selectedOption = 114;
}
