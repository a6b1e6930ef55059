/*
 * Each update paints from back to front: the background, then the page panel and its text, the
 * blinking arrows, an animated sprite, and finally one overlay chosen from GameLogic flags. Two
 * timers read from the frame clock flip arrow visibility every 500 ms and allow one sprite frame
 * step every 250 ms. Of its inputs, only its own timer fields and the sprite's frame are changed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws the story page, its scroll and piece arrows, and whichever overlay the shared state calls
 * for: the options menu, the end screen, the won screen or the plain footer.
 */
public final class PuzzleRenderer extends Task
{
    /**
     * The constructor does not set this, so it must be assigned before update runs.
     */
    public GameLogic state;
    /**
     * Clock time of the last blink flip; blinkOn flips once more than 500 ms have passed since
     * then.
     */
    public long blinkTime;
    public boolean blinkOn;
    public long frameTime;
    /**
     * Set at most once per 250 ms and cleared by whichever branch steps the sprite, so the
     * animation speed does not depend on how often frames arrive.
     */
    public boolean frameAdvance;

    public PuzzleRenderer()
    {
        blinkTime = 0;
        frameTime = 0;
    }

    public final void update()
    {
        Graphics graphics = Game.canvas.graphics;
        BitmapFont font = Game.resources.getFont(Resources.FONT_MAIN);

        // An image id of -1 means no background image, so the whole canvas is cleared to black
        // instead.
        if(state.currentLevel.imageId.intValue() != -1)
        {
            graphics.drawImage(Game.resources.getImage(state.currentLevel.imageId), 0, 0, Graphics.TOP | Graphics.LEFT);
        } else
        {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, Game.canvas.getWidth(), Game.canvas.getHeight());
        }

        Sprite sprite = Game.resources.getSprite(Resources.SPRITE_MAIN);
        // x is pageArea.width minus the sprite width, and y raises the sprite by two thirds of its
        // height above the page top; for example, a 24-pixel-high sprite with a page top of 100
        // sits at y = 100 - 16 = 84.
        sprite.setPosition(state.pageArea.width - sprite.getWidth(), state.pageArea.top - ((sprite.getHeight() * 2) / 3));
        if(!state.menuOpen)
        {
            graphics.setColor(255, 255, 255);
            Image aboveBar = Game.resources.getImage(Resources.IMAGE_ABOVE_BAR);
            Image belowBar = Game.resources.getImage(Resources.IMAGE_BELOW_BAR);
            graphics.drawImage(aboveBar, state.pageArea.left, state.pageArea.top, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(belowBar, state.pageArea.left, state.pageArea.top + state.pageArea.height, Graphics.BOTTOM | Graphics.LEFT);
            // The white fill covers only the band between the two bar images; for example, a page
            // height of 120 with bars 8 and 10 pixels high fills 102 pixels, starting 8 pixels
            // below the top.
            graphics.fillRect(state.pageArea.left, state.pageArea.top + aboveBar.getHeight(), state.pageArea.width, state.pageArea.height - aboveBar.getHeight() - belowBar.getHeight());
            // Only the current page of the paginated text is drawn, starting at the top-left of
            // the board area.
            font.drawLines(state.currentBoard[state.boardIndex], state.boardArea.left, state.boardArea.top, 0);
        }
        // The test is strictly greater than, so a flip needs more than 500 ms, and a slow frame
        // still flips only once.
        if(Game.clock.lastTime - blinkTime > 500L)
        {
            blinkOn = !blinkOn;
            blinkTime = Game.clock.lastTime;
        }
        if(Game.clock.lastTime - frameTime > 250L)
        {
            frameAdvance = true;
            frameTime = Game.clock.lastTime;
        }
        if(blinkOn)
        {
            // The up arrow shows only when an earlier page exists and the down arrow only when a
            // later page exists; both stay hidden while the menu is open.
            if(!state.isFirstBoard() && !state.menuOpen)
            {
                Image arrow = Game.resources.getImage(Resources.ARROW_UP);
                graphics.drawImage(arrow, Game.canvas.getWidth() / 2 - arrow.getWidth() / 2, state.pageArea.top, Graphics.TOP | Graphics.LEFT);
            }
            if(!state.isLastBoard() && !state.menuOpen)
            {
                Image arrow = Game.resources.getImage(Resources.ARROW_DOWN);
                graphics.drawImage(arrow, Game.canvas.getWidth() / 2 - arrow.getWidth() / 2, state.pageArea.top + state.pageArea.height - arrow.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            if(state.hasMultiplePieces() && !state.menuOpen)
            {
                Image leftArrow = Game.resources.getImage(Resources.ARROW_LEFT);
                Image rightArrow = Game.resources.getImage(Resources.ARROW_RIGHT);
                graphics.drawImage(leftArrow, state.pageArea.left, state.pageArea.top + state.pageArea.height / 2 - leftArrow.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                // The RIGHT anchor puts the right arrow's right edge on the page's right edge.
                graphics.drawImage(rightArrow, state.pageArea.left + state.pageArea.width, state.pageArea.top + state.pageArea.height / 2 - rightArrow.getHeight() / 2, Graphics.TOP | Graphics.RIGHT);
            }
        }
        // The sprite animates here only while the story is blocked and no menu covers it;
        // frameAdvance stays set until a painting branch uses it.
        if(state.isBlocked() && !state.menuOpen)
        {
            if(frameAdvance)
            {
                sprite.nextFrame();
                frameAdvance = false;
            }
            sprite.paint(graphics);
        }
        // The menu, end and won overlays exclude one another; each returns at once, so the
        // footer image is drawn only when none applies.
        if(state.menuOpen)
        {
            Image overlay;
            switch(Settings.selectedOption)
            {
            case 0:
                overlay = Game.resources.getImage(Resources.RESOURCE_38);
                break;

            case 228: 
                overlay = Game.resources.getImage(Resources.RESOURCE_39);
                break;

            case 342: 
                overlay = Game.resources.getImage(Resources.RESOURCE_40);
                break;

            case 456: 
                overlay = Game.resources.getImage(Resources.RESOURCE_41);
                break;

            case 570: 
                overlay = Game.resources.getImage(Resources.RESOURCE_42);
                break;

            case 684: 
                overlay = Game.resources.getImage(Resources.RESOURCE_43);
                break;

            default:
            // Any option value not listed here falls through to the same image as 114.
            case 114: 
                overlay = Game.resources.getImage(Resources.RESOURCE_25);
                break;
            }
            Image lowerLeft = Game.resources.getImage(Resources.IMAGE_BOTTOM_LEFT);
            Image lowerRight = Game.resources.getImage(Resources.IMAGE_BOTTOM_RIGHT);
            // The overlay is centred vertically on the canvas at the x given by boardX; the two
            // corner images sit 12 pixels in from each bottom corner.
            graphics.drawImage(overlay, state.boardX(), Game.canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            graphics.drawImage(lowerRight, Game.canvas.getWidth() - 12, Game.canvas.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            graphics.drawImage(lowerLeft, 12, Game.canvas.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            return;
        }
        if(state.exitRequested)
        {
            // The sprite is painted here whether or not isBlocked holds.
            graphics.drawImage(Game.resources.getImage(Resources.RESOURCE_23), state.boardX(), Game.canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            if(frameAdvance)
            {
                sprite.nextFrame();
                frameAdvance = false;
            }
            sprite.paint(graphics);
            return;
        }
        if(state.won)
        {
            Image overlay;
            // The won screen has images for fewer option values than the menu, so 456, 570 and
            // 684 also get the default image here.
            switch(Settings.selectedOption)
            {
            case 0:
                overlay = Game.resources.getImage(Resources.RESOURCE_32);
                break;

            case 228: 
                overlay = Game.resources.getImage(Resources.RESOURCE_33);
                break;

            case 342: 
                overlay = Game.resources.getImage(Resources.RESOURCE_34);
                break;

            default:
            case 114: 
                overlay = Game.resources.getImage(Resources.RESOURCE_31);
                break;
            }
            graphics.drawImage(overlay, state.boardX(), Game.canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            if(frameAdvance)
            {
                sprite.nextFrame();
                frameAdvance = false;
            }
            sprite.paint(graphics);
            return;
        } else
        {
            // The plain footer is a single image anchored at the bottom right, 12 pixels in from
            // the right edge.
            graphics.drawImage(Game.resources.getImage(Resources.RESOURCE_30), Game.canvas.getWidth() - 12, Game.canvas.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
            return;
        }
    }
}
