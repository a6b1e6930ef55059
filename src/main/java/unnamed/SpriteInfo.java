/*
 * Sprite sheet path and frame size from table "s", plus the Sprite once loadSprite has run.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteInfo {
    public String spritePath;
    public int frameWidth;
    public int frameHeight;
    public Sprite sprite;
}
