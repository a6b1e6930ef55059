package unnamed;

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

    public final int getRight() {
        return this.left + this.width;
    }

    public final int getBottom() {
        return this.top + this.height;
    }

    /**
     * Anchor bits follow the Graphics constants; later bits override earlier ones, and 0 means
     * top-left. Example: width 20, x 50, anchor 1 gives left 40.
     */
    public final void align(int x, int y, int anchor) {
        if ((anchor & 16) != 0) {
            this.top = y;
        }
        if ((anchor & 2) != 0) {
            this.top = y - this.height / 2;
        }
        if ((anchor & 32) != 0) {
            this.top = y - this.height;
        }
        if ((anchor & 4) != 0) {
            this.left = x;
        }
        if ((anchor & 1) != 0) {
            this.left = x - this.width / 2;
        }
        if ((anchor & 8) != 0) {
            this.left = x - this.width;
        }
        if (anchor == 0) {
            this.left = x;
            this.top = y;
        }
    }
}
