/*
 * Supplies the value list for a settings menu: two resource ids, with the option label first and
 * the music label second. The static Integer ids name strings that the title screen looks up to
 * show those labels and their choices. values returns the field itself, not a copy.
 */
package unnamed;

public final class SettingsMenu extends ValueSource
{
    public Integer items[];
    public static final Integer label95 = new Integer(95);
    public static final Integer label96 = new Integer(96);
    public static final Integer label97 = new Integer(97);
    public static final Integer label106 = new Integer(106);
    public static final Integer label107 = new Integer(107);
    public static final Integer label108 = new Integer(108);
    public static final Integer label109 = new Integer(109);
    public static final Integer label110 = new Integer(110);
    public static final Integer label111 = new Integer(111);
    public static final Integer label112 = new Integer(112);
    public static final Integer label113 = new Integer(113);

    public SettingsMenu()
    {
        label = "settings menu";
        items = new Integer[2];
        items[0] = label106;
        items[1] = label95;
    }

    public final Integer[] values()
    {
        return items;
    }
}
