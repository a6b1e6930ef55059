/*
 * Keeps images, strings, fonts and sprites in four tables keyed by Integer id, filled from the
 * ScriptLoader tables "i", "t", "f" and "s". The plural loaders only register entries; the image
 * data for one id is read later by loadImage, loadFont or loadSprite. Getters return whatever is
 * stored, so an image or sprite whose loader has not run comes back null. String lookups are
 * shifted by Settings.selectedOption, so one key reaches a different row for each option.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Resources {
    /**
     * Maps id to ImageResource; it holds entries only for ids listed in table "i".
     */
    private Hashtable images = new Hashtable();
    private Hashtable strings = new Hashtable();
    private Hashtable fonts = new Hashtable();
    private Hashtable sprites = new Hashtable();

    /**
     * These ids must match the first column of the resource tables to be found.
     */
    public static final Integer IMAGE_BACKGROUND = new Integer(1);
    public static final Integer IMAGE_TITLE = new Integer(2);
    public static final Integer RESOURCE_3 = new Integer(3);
    public static final Integer RESOURCE_4 = new Integer(4);
    public static final Integer ARROW_LEFT = new Integer(17);
    public static final Integer ARROW_RIGHT = new Integer(18);
    public static final Integer ARROW_UP = new Integer(19);
    public static final Integer ARROW_DOWN = new Integer(20);
    public static final Integer IMAGE_ABOVE_BAR = new Integer(21);
    public static final Integer IMAGE_BELOW_BAR = new Integer(22);
    public static final Integer RESOURCE_23 = new Integer(23);
    public static final Integer RESOURCE_24 = new Integer(24);
    public static final Integer RESOURCE_25 = new Integer(25);
    public static final Integer IMAGE_BOTTOM_LEFT = new Integer(26);
    public static final Integer IMAGE_BOTTOM_RIGHT = new Integer(27);
    public static final Integer RESOURCE_28 = new Integer(28);
    public static final Integer RESOURCE_29 = new Integer(29);
    public static final Integer RESOURCE_30 = new Integer(30);
    public static final Integer RESOURCE_31 = new Integer(31);
    public static final Integer RESOURCE_32 = new Integer(32);
    public static final Integer RESOURCE_33 = new Integer(33);
    public static final Integer RESOURCE_34 = new Integer(34);
    public static final Integer RESOURCE_38 = new Integer(38);
    public static final Integer RESOURCE_39 = new Integer(39);
    public static final Integer RESOURCE_40 = new Integer(40);
    public static final Integer RESOURCE_41 = new Integer(41);
    public static final Integer RESOURCE_42 = new Integer(42);
    public static final Integer RESOURCE_43 = new Integer(43);
    public static final Integer SPRITE_MAIN = new Integer(0);
    /**
     * Shares id 0 with SPRITE_MAIN; fonts live in their own table, so no clash.
     */
    public static final Integer FONT_MAIN = new Integer(0);

    private boolean hasImage(Integer id) {
        // For an id with no entry, get yields null and reading its image throws
        // NullPointerException. The same holds for the other two checks, so only registered ids
        // may be passed.
        return ((ImageResource)this.images.get(id)).image != null;
    }

    private boolean hasFont(Integer id) {
        return ((BitmapFont)this.fonts.get(id)).image != null;
    }

    private boolean hasSprite(Integer id) {
        return ((SpriteInfo)this.sprites.get(id)).sprite != null;
    }

    public final Image getImage(Integer id) {
        return ((ImageResource)this.images.get(id)).image;
    }

    public final String getString(Integer id) {
        // Example: key 93 with selectedOption 114 looks up 207, and with option 0 it looks up 93.
        // A missing row gives null.
        return (String)this.strings.get(new Integer(id.intValue() + Settings.selectedOption));
    }

    public final BitmapFont getFont(Integer id) {
        // Returns the font record even before loadFont has read its image.
        return (BitmapFont)this.fonts.get(id);
    }

    public final Sprite getSprite(Integer id) {
        return ((SpriteInfo)this.sprites.get(id)).sprite;
    }

    /**
     * Returns true only when this call read the image; it returns false when the image was already
     * loaded or could not be read.
     */
    public final boolean loadImage(Integer id) {
        if (!this.hasImage(id)) {
            try {
                ((ImageResource)this.images.get(id)).image = Image.createImage(((ImageResource)this.images.get(id)).path);
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public final boolean loadFont(Integer id) {
        if (!this.hasFont(id)) {
            try {
                // Both getFont calls return the same stored record, so the image is set on the
                // font that callers later get.
                this.getFont(id).image = Image.createImage(this.getFont(id).imagePath);
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public final boolean loadSprite(Integer id) {
        if (!this.hasSprite(id)) {
            try {
                SpriteInfo info = (SpriteInfo)this.sprites.get(id);
                Image image = Image.createImage(info.spritePath);
                // The sheet is cut into frameWidth by frameHeight frames. Sprite throws
                // IllegalArgumentException if the image size is not a multiple of these, and that
                // exception is not caught here.
                info.sprite = new Sprite(image, info.frameWidth, info.frameHeight);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public final void loadStrings() {
        // Each row is an id followed by its text. Integer.valueOf throws NumberFormatException for
        // a non-decimal id, and a duplicate id keeps the later row.
        String[][] table = Game.textTable.getTable("t");

        for(int index = 0; index < table.length; ++index) {
            this.strings.put(Integer.valueOf(table[index][0]), table[index][1]);
        }

    }

    public final void loadImages() {
        String[][] table = Game.textTable.getTable("i");

        for(int index = 0; index < table.length; ++index) {
            ImageResource resource = new ImageResource();
            // Column 1 is the resource path that loadImage later passes to Image.createImage.
            resource.path = table[index][1];
            this.images.put(Integer.valueOf(table[index][0]), resource);
        }

    }

    public final void loadSprites() {
        String[][] table = Game.textTable.getTable("s");

        for(int index = 0; index < table.length; ++index) {
            SpriteInfo sprite = new SpriteInfo();
            sprite.spritePath = table[index][1];
            // Columns 2 and 3 give the frame width and height in pixels, used when loadSprite cuts
            // the sheet.
            sprite.frameWidth = Integer.parseInt(table[index][2]);
            sprite.frameHeight = Integer.parseInt(table[index][3]);
            this.sprites.put(Integer.valueOf(table[index][0]), sprite);
        }

    }

    public final void loadFonts() {
        String[][] table = Game.textTable.getTable("f");

        for(int index = 0; index < table.length; ++index) {
            BitmapFont font = new BitmapFont();
            // Columns 2 to 4 fill the line height, fixed width and glyphs per row; parseInt throws
            // on a non-numeric cell.
            font.imagePath = table[index][1];
            font.lineHeight = Integer.parseInt(table[index][2]);
            font.fixedWidth = Integer.parseInt(table[index][3]);
            font.glyphsPerRow = Integer.parseInt(table[index][4]);
            Integer.parseInt(table[index][5]);
            this.fonts.put(Integer.valueOf(table[index][0]), font);
        }

    }
}
