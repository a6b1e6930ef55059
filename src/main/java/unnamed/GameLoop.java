/*
 * Boots the game and then drives it. initGame builds the shared objects held in Game, loads the
 * resource tables and picks soft key codes, and run feeds the frame clock until stopped is set.
 * initGame must finish before run starts, because run calls tick on the clock that initGame
 * creates. The text table has to load before the Resources loaders, since each loader reads one of
 * its tables.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class GameLoop implements Runnable {
    public boolean stopped;
    private MIDlet midlet;

    public GameLoop(MIDlet midlet) {
        this.midlet = midlet;
        this.stopped = false;
    }

    public final void initGame() {
        Game.midlet = this.midlet;
        Game.canvas = new GameScreen();
        Game.canvas.setFullScreenMode(true);
        Game.sceneManager = new SceneManager();
        Game.clock = new FrameClock();
        Game.resources = new Resources();
        Game.textTable = new ScriptLoader();
        // Must come before the four Resources loaders below, because each one pulls its rows from
        // this table by key.
        Game.textTable.load();
        // These loaders only register ids, paths and sizes. The image data for one id is read
        // later by loadImage, loadFont or loadSprite.
        Game.resources.loadImages();
        Game.resources.loadSprites();
        Game.resources.loadStrings();
        Game.resources.loadFonts();

        // Pick soft key codes by probing for vendor-specific classes
        try {
            // Class.forName throws ClassNotFoundException when the class is absent, so the first
            // vendor class that resolves decides the codes. Only the Motorola branch gives the Alt
            // fields a code that differs from the main one.
            Class.forName("com.nokia.mid.ui.FullCanvas");
            LayoutConstants.rightSoftKey = -7;
            LayoutConstants.rightSoftKeyAlt = -7;
            LayoutConstants.leftSoftKey = -6;
            LayoutConstants.leftSoftKeyAlt = -6;
        } catch (ClassNotFoundException noNokia) {
            try {
                Class.forName("com.motorola.extensions.ScalableImage");
                LayoutConstants.rightSoftKey = 22;
                LayoutConstants.rightSoftKeyAlt = -22;
                LayoutConstants.leftSoftKey = 21;
                LayoutConstants.leftSoftKeyAlt = -21;
            } catch (ClassNotFoundException noMotorola) {
                try {
                    Class.forName("com.siemens.mp.lcdui.Image");
                    LayoutConstants.rightSoftKey = -4;
                    LayoutConstants.rightSoftKeyAlt = -4;
                    LayoutConstants.leftSoftKey = -6;
                    LayoutConstants.leftSoftKeyAlt = -6;
                } catch (ClassNotFoundException noSiemens) {
                    try {
                        Class.forName("com.samsung.util.Acceleration");
                        LayoutConstants.rightSoftKey = -7;
                        LayoutConstants.rightSoftKeyAlt = -7;
                        LayoutConstants.leftSoftKey = -6;
                        LayoutConstants.leftSoftKeyAlt = -6;
                    } catch (ClassNotFoundException noSamsung) {
                        // Fallback when no probed class resolves; it uses the same codes as the
                        // Nokia and Samsung branches.
                        LayoutConstants.rightSoftKey = -7;
                        LayoutConstants.rightSoftKeyAlt = -7;
                        LayoutConstants.leftSoftKey = -6;
                        LayoutConstants.leftSoftKeyAlt = -6;
                    }
                }
            }
        }

    }

    /**
     * Once stopped is set, the loop ends after the current tick returns.
     */
    public final void run() {
        // Loops until stopped is set, feeding the clock the current time each pass.
        while(!this.stopped) {
            Game.clock.tick(System.currentTimeMillis());
        }
    }
}
