/*
 * Static slots that GameLoop.initGame fills once; MenuScreen, MenuPainter and Resources read the
 * shared objects from here.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class Game {
    public static GameScreen canvas;
    public static SceneManager sceneManager;
    public static FrameClock clock;
    public static Resources resources;
    public static MIDlet midlet;
    public static ScriptLoader textTable;
}
