/*
 * Draws the title screen each frame from TitleLogic flags. Until loading finishes the screen is
 * black; after that it shows an option chooser, a music on/off chooser, or a background image with
 * a progress bar. Chooser text sits in a white band between two bar images, with left and right
 * arrows that blink every 500 ms.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleRenderer extends Task
{
    /**
     * Supplies the flags and progress; the constructor does not set it, so it must be assigned
     * before update runs.
     */
    public TitleLogic state;
    public long blinkTime;
    public boolean blinkOn;

    public TitleRenderer()
    {
        blinkTime = 0L;
    }

    public final void update()
    {
        Graphics graphics = Game.canvas.graphics;
        int halfWidth = Game.canvas.getWidth() / 2;
        int halfHeight = Game.canvas.getHeight() / 2;
        BitmapFont font = Game.resources.getFont(Resources.FONT_MAIN);
        // The band spans the full width, starts 8 pixels above the centre and is one line plus 3
        // pixels tall; for example, a height of 160 and a 12-pixel line give top 72 and height 15.
        Rect box = new Rect(0, halfHeight - 8, Game.canvas.getWidth(), font.lineHeight + 3);
        Image aboveBar = Game.resources.getImage(Resources.IMAGE_ABOVE_BAR);
        Image belowBar = Game.resources.getImage(Resources.IMAGE_BELOW_BAR);
        Image bottomLeft = Game.resources.getImage(Resources.IMAGE_BOTTOM_LEFT);
        Image leftArrow = Game.resources.getImage(Resources.ARROW_LEFT);
        Image rightArrow = Game.resources.getImage(Resources.ARROW_RIGHT);
        if(Game.clock.lastTime - blinkTime > 500L)
        {
            blinkOn = !blinkOn;
            blinkTime = Game.clock.lastTime;
        }
        Image title = Game.resources.getImage(Resources.IMAGE_TITLE);
        // The title image is drawn every frame, but the black fill covers it completely until
        // state.loaded is set.
        graphics.drawImage(title, 0, 0, 0);
        if(!state.loaded)
        {
            graphics.setGrayScale(0);
            graphics.fillRect(0, 0, Game.canvas.getWidth(), Game.canvas.getHeight());
        } else
        {
            if(state.startPressed)
            {
                if(state.selectPressed)
                {
                    graphics.drawImage(Game.resources.getImage(Resources.IMAGE_BACKGROUND), halfWidth, 0, Graphics.TOP | Graphics.HCENTER);
                    Image loadingBar = Game.resources.getImage(Resources.RESOURCE_24);
                    graphics.drawImage(loadingBar, halfWidth, Game.canvas.getHeight() - loadingBar.getHeight(), Graphics.TOP | Graphics.HCENTER);
                    graphics.setColor(150, 50, 50);
                    // The track is 102 pixels wide from halfWidth - 51 and sits 5 pixels above the
                    // bottom image; the fill starts 1 pixel inside it and is 3 pixels tall, so a
                    // progress of 100 exactly fills the 100-pixel interior.
                    graphics.fillRect(halfWidth - 51, Game.canvas.getHeight() - loadingBar.getHeight() - 5, 102, 5);
                    graphics.setColor(250, 50, 50);
                    graphics.fillRect(halfWidth - 50, (Game.canvas.getHeight() - loadingBar.getHeight() - 5) + 1, state.progress, 3);
                    // Returns early, so no chooser band or arrows are drawn over the progress
                    // view.
                    return;
                }
                graphics.setColor(255, 255, 255);
                // The top bar sits just above the band and the bottom bar just below it; an anchor
                // of 0 is treated as top-left.
                graphics.drawImage(aboveBar, box.left, box.top - aboveBar.getHeight(), 0);
                graphics.drawImage(belowBar, box.left, box.top + box.height, 0);
                graphics.fillRect(box.left, box.top, box.width, box.height);
                String musicValue;

                // The text is the music label, a colon, and the on or off string chosen by
                // Settings.soundOn.
                if(Settings.soundOn)
                    musicValue = Game.resources.getString(SettingsMenu.label95) + ": " + Game.resources.getString(SettingsMenu.label96);
                else
                    musicValue = Game.resources.getString(SettingsMenu.label95) + ": " + Game.resources.getString(SettingsMenu.label97);

                font.drawText(musicValue, halfWidth, box.top, Graphics.TOP | Graphics.HCENTER);
                if(blinkOn)
                {
                    graphics.drawImage(leftArrow, 10, halfHeight, Graphics.VCENTER | Graphics.LEFT);
                    graphics.drawImage(rightArrow, Game.canvas.getWidth() - 10, halfHeight, Graphics.VCENTER | Graphics.RIGHT);
                }
                graphics.drawImage(bottomLeft, 12, Game.canvas.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            } else
            {
                graphics.setColor(255, 255, 255);
                graphics.drawImage(aboveBar, box.left, box.top - aboveBar.getHeight(), 0);
                graphics.drawImage(belowBar, box.left, box.top + box.height, 0);
                graphics.fillRect(box.left, box.top, box.width, box.height);
                String optionValue = Game.resources.getString(SettingsMenu.label106);
                // Each of the seven known option values adds its own label; any other value leaves
                // the bare label with no colon.
                if(Settings.selectedOption == 114)
                    optionValue = optionValue + ": " + Game.resources.getString(SettingsMenu.label107);
                if(Settings.selectedOption == 0)
                    optionValue = optionValue + ": " + Game.resources.getString(SettingsMenu.label108);
                if(Settings.selectedOption == 228)
                    optionValue = optionValue + ": " + Game.resources.getString(SettingsMenu.label109);
                if(Settings.selectedOption == 342)
                    optionValue = optionValue + ": " + Game.resources.getString(SettingsMenu.label110);
                if(Settings.selectedOption == 570)
                    optionValue = optionValue + ": " + Game.resources.getString(SettingsMenu.label112);
                if(Settings.selectedOption == 456)
                    optionValue = optionValue + ": " + Game.resources.getString(SettingsMenu.label111);
                if(Settings.selectedOption == 684)
                    optionValue = optionValue + ": " + Game.resources.getString(SettingsMenu.label113);
                font.drawText(optionValue, halfWidth, box.top, Graphics.TOP | Graphics.HCENTER);
                if(blinkOn)
                {
                    // Screens 128 pixels wide or narrower place the arrows 2 pixels from the edges
                    // instead of 10; the music chooser always uses 10.
                    int inset = Game.canvas.getWidth() <= 128 ? 2 : 10;
                    graphics.drawImage(leftArrow, inset, halfHeight, Graphics.VCENTER | Graphics.LEFT);
                    graphics.drawImage(rightArrow, Game.canvas.getWidth() - inset, halfHeight, Graphics.VCENTER | Graphics.RIGHT);
                }
                graphics.drawImage(bottomLeft, 12, Game.canvas.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            }
        }
    }
}
