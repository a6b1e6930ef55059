package unnamed;

/**
 * A story piece: its id, its text id (-1 for none), the level that lists it, the level it leads to,
 * and whether that level lists it from the start.
 */
public final class Slot {
    public Integer id;
    public Integer textId;
    public Integer levelId;
    public Integer nextLevelId;
    public boolean listed;
}
