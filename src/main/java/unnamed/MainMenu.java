/*
 * Main menu page: five string keys, indexed by entry, that MenuScreen acts on by position and
 * MenuPainter turns into text through Resources.getString.
 */
package unnamed;

public final class MainMenu extends ValueSource {
    public Integer[] menuItems;
    /**
     * String keys for the two texts that MenuScreen paginates when entries 2 and 3 are selected.
     */
    public static final Integer firstListKey = new Integer(102);
    public static final Integer secondListKey = new Integer(104);

    public MainMenu() {
        this.label = "main menu";
        this.menuItems = new Integer[5];
        this.menuItems[0] = new Integer(93);
        this.menuItems[1] = new Integer(94);
        this.menuItems[2] = new Integer(101);
        this.menuItems[3] = new Integer(103);
        this.menuItems[4] = new Integer(105);
    }

    public final Integer[] values() {
        return this.menuItems;
    }
}
