/*
 * Holds an image's path from table "i" and, once Resources.loadImage has run for its id, the image
 * itself.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageResource {
    public Image image;
    public String path;
}
