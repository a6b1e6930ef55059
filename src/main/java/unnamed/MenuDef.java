package unnamed;

import java.util.Vector;

/**
 * A story level: its index, text id, background image id (-1 for none) and the pieces it lists.
 */
public final class MenuDef {
    public int index;
    public Integer textId;
    public Integer imageId;
    public Vector items = new Vector();
}
