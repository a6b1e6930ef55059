package unnamed;

/**
 * Plain holder with four Integer fields and a selection flag.
 */
public final class Slot {
    public Integer first;
    public Integer second;
    public Integer third;
    public Integer fourth;
    public boolean selected;
}
