/*
 * A game canvas that records whether the primary and secondary soft keys are held, reports a fixed
 * layout size, and provides the clear and flush steps used to draw a frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas
{
    public boolean primaryHeld;
    public boolean secondaryHeld;
    public Graphics graphics;

    public GameScreen()
    {
        // Passing true suppresses key events for game action keys, so keyPressed and keyReleased
        // see only the other keys, such as the soft keys; game keys must be read through
        // getKeyStates.
        super(true);
        primaryHeld = false;
        secondaryHeld = false;
        graphics = getGraphics();
    }

    public final void keyPressed(int keyCode)
    {
        // Each soft key has two accepted codes, and either one sets or clears the same flag.
        if(keyCode == LayoutConstants.leftSoftKey || keyCode == LayoutConstants.leftSoftKeyAlt)
            primaryHeld = true;
        if(keyCode == LayoutConstants.rightSoftKey || keyCode == LayoutConstants.rightSoftKeyAlt)
            secondaryHeld = true;
    }

    public final void keyReleased(int keyCode)
    {
        if(keyCode == LayoutConstants.leftSoftKey || keyCode == LayoutConstants.leftSoftKeyAlt)
            primaryHeld = false;
        if(keyCode == LayoutConstants.rightSoftKey || keyCode == LayoutConstants.rightSoftKeyAlt)
            secondaryHeld = false;
    }

    /**
     * Returns the fixed layout width rather than the display's own width, so all drawing positions
     * come from LayoutConstants.
     */
    public final int getWidth()
    {
        return LayoutConstants.defaultWidth;
    }

    public final int getHeight()
    {
        return LayoutConstants.defaultHeight;
    }

    public final void clear()
    {
        // Fetches a fresh Graphics object before painting the whole layout area white, so the
        // field always holds the latest one.
        graphics = getGraphics();
        graphics.setColor(0xffffff);
        int width = getWidth();
        int height = getHeight();
        graphics.fillRect(0, 0, width, height);
    }

    public final void flush()
    {
        flushGraphics();
    }
}
