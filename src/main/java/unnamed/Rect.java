/*
 * Mutable rectangle stored as left, top, width and height, used for menu bars and list areas.
 * align places it around a point the way a Graphics anchor does.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Rect {
    public int left;
    public int top;
    public int width;
    public int height;

    public Rect() {
    }

    public Rect(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The edge just past the last column: left 10 with width 108 gives 118.
     */
    public final int getRight() {
        return this.left + this.width;
    }

    /**
     * The edge just past the last row: top 40 with height 80 gives 120.
     */
    public final int getBottom() {
        return this.top + this.height;
    }

    /**
     * Anchor bits follow the Graphics constants; later bits override earlier ones, and 0 means
     * top-left. Example: width 20, x 50, anchor HCENTER gives left 40.
     */
    public final void align(int x, int y, int anchor) {
        if ((anchor & Graphics.TOP) != 0) {
            this.top = y;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            // Halving rounds down: height 15 at y 50 gives top 43.
            this.top = y - this.height / 2;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            this.top = y - this.height;
        }
        if ((anchor & Graphics.LEFT) != 0) {
            this.left = x;
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            this.left = x - this.width / 2;
        }
        if ((anchor & Graphics.RIGHT) != 0) {
            this.left = x - this.width;
        }
        if (anchor == 0) {
            this.left = x;
            this.top = y;
        }
    }
}
