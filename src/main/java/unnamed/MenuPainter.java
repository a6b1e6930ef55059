/*
 * Draws the menu each frame from state kept by MenuScreen. It shows either a bar with the current
 * page entry's text or a white panel with one page of a paginated list, over the background. The
 * menu field must be set before the first update, as MenuScreen.enterMenu does. The arrows blink,
 * toggled against the frame clock every half second. On the settings page, the label gets the
 * current sound state or text-option name appended.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuPainter extends Task {
    public MenuScreen menu;
    /**
     * Time of the last blink toggle, compared with Game.clock.lastTime on each update.
     */
    public long lastBlinkTime = 0L;
    public boolean blinkOn;

    public final void update() {
        Graphics g = Game.canvas.graphics;
        int screenCenterX = Game.canvas.getWidth() / 2;
        int screenCenterY = Game.canvas.getHeight() / 2;
        BitmapFont font = Game.resources.getFont(Resources.FONT_MAIN);
        // Full-width bar one text line tall plus 2, with its top 8 pixels above centre. Example:
        // on a 128x160 canvas with lineHeight 12 it spans y 72 to 86.
        Rect menuArea = new Rect(0, screenCenterY - 8, Game.canvas.getWidth(), font.lineHeight + 2);
        Image topLine = Game.resources.getImage(Resources.IMAGE_ABOVE_BAR);
        Image bottomLine = Game.resources.getImage(Resources.IMAGE_BELOW_BAR);
        Image upArrow = Game.resources.getImage(Resources.ARROW_UP);
        Image downArrow = Game.resources.getImage(Resources.ARROW_DOWN);
        Image leftCorner = Game.resources.getImage(Resources.IMAGE_BOTTOM_LEFT);
        Image rightCorner = Game.resources.getImage(Resources.IMAGE_BOTTOM_RIGHT);
        // At most one toggle per update, so each phase lasts at least 500 ms and runs longer when
        // frames are slow.
        if (Game.clock.lastTime - lastBlinkTime > 500L) {
            blinkOn = !blinkOn;
            lastBlinkTime = Game.clock.lastTime;
        }
        // Anchor 0 draws the background from the top-left; it goes first so everything after is
        // drawn over it.
        g.drawImage(Game.resources.getImage(Resources.IMAGE_BACKGROUND), 0, 0, 0);
        // The corner sits at the canvas bottom, 12 pixels from the right.
        g.drawImage(rightCorner, Game.canvas.getWidth() - 12, Game.canvas.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        // List mode: a white panel fills listArea between the two bar images. An arrow shows only
        // when a page exists in that direction, matching the limits MenuScreen enforces.
        if (menu.inTrackList || menu.inHelpList) {
            g.setColor(255, 255, 255);
            g.drawImage(topLine, 0, menu.listArea.top - topLine.getHeight(), 0);
            g.drawImage(bottomLine, 0, menu.listArea.top + menu.listArea.height, 0);
            g.fillRect(0, menu.listArea.top, Game.canvas.getWidth(), menu.listArea.height);
            if (blinkOn) {
                if (menu.selectedIndex > 0) {
                    g.drawImage(upArrow, screenCenterX, menu.listArea.top - 2, Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (menu.selectedIndex < menu.entries.length - 1) {
                    g.drawImage(downArrow, screenCenterX, menu.listArea.top + menu.listArea.height + 2, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }

        if (menu.inTrackList) {
            // Both list modes draw the page at selectedIndex from entries, which MenuScreen built
            // by paginating to listArea.
            Game.resources.getFont(Resources.FONT_MAIN).drawLines(menu.entries[menu.selectedIndex], menu.listArea.left, menu.listArea.top, 0);
        } else if (menu.inHelpList) {
            Game.resources.getFont(Resources.FONT_MAIN).drawLines(menu.entries[menu.selectedIndex], menu.listArea.left, menu.listArea.top, 0);
        } else {
            g.setColor(255, 255, 255);
            g.drawImage(topLine, menuArea.left, menuArea.top - topLine.getHeight(), 0);
            g.drawImage(bottomLine, menuArea.left, menuArea.top + menuArea.height, 0);
            g.fillRect(menuArea.left, menuArea.top, menuArea.width, menuArea.height);
            int selected = menu.currentPage.entry;
            // entry must stay within values(); update wraps it to keep it so.
            Integer[] values = menu.currentPage.values();
            // getString adds Settings.selectedOption to the key, so the same entry reads
            // differently under each option.
            String label = Game.resources.getString(values[selected]);
            // On settings, entry 1 gets the sound state, and entry 0 gets a name for the current
            // selectedOption. The seven checks match the seven values MenuScreen cycles through,
            // and any other value appends nothing.
            if (menu.currentPage.label.equals("settings menu")) {
                if (selected == 1 && Settings.soundOn) {
                    label = label + ": " + Game.resources.getString(SettingsMenu.label96);
                } else if (selected == 1) {
                    label = label + ": " + Game.resources.getString(SettingsMenu.label97);
                }

                if (selected == 0) {
                    if (Settings.selectedOption == 114) {
                        label = label + ": " + Game.resources.getString(SettingsMenu.label107);
                    }
                    if (Settings.selectedOption == 0) {
                        label = label + ": " + Game.resources.getString(SettingsMenu.label108);
                    }
                    if (Settings.selectedOption == 228) {
                        label = label + ": " + Game.resources.getString(SettingsMenu.label109);
                    }
                    if (Settings.selectedOption == 342) {
                        label = label + ": " + Game.resources.getString(SettingsMenu.label110);
                    }
                    if (Settings.selectedOption == 570) {
                        label = label + ": " + Game.resources.getString(SettingsMenu.label112);
                    }
                    if (Settings.selectedOption == 456) {
                        label = label + ": " + Game.resources.getString(SettingsMenu.label111);
                    }
                    if (Settings.selectedOption == 684) {
                        label = label + ": " + Game.resources.getString(SettingsMenu.label113);
                    }
                }
            }
            // The text is centred horizontally at screen centre, top-aligned.
            font.drawText(label, screenCenterX, menuArea.top, Graphics.TOP | Graphics.HCENTER);
            // Outside lists both arrows show, since page entries wrap in either direction.
            if (blinkOn) {
                g.drawImage(upArrow, screenCenterX, menuArea.top - 2, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawImage(downArrow, screenCenterX, menuArea.top + menuArea.height + 2, Graphics.TOP | Graphics.HCENTER);
            }

            // The left corner is drawn only outside list mode, while the right corner above is
            // drawn every frame.
            g.drawImage(leftCorner, 12, Game.canvas.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }
    }
}
