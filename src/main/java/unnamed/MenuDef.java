package unnamed;

import java.util.Vector;

/**
 * Menu index, value range and list of items.
 */
public final class MenuDef {
    public int index;
    public Integer startValue;
    public Integer endValue;
    public Vector items = new Vector();
}
