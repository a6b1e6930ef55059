package unnamed;

/**
 * The title stage starts with only the title logic.
 */
public final class TitleStage extends TaskGroup
{
    public final void init()
    {
        TitleLogic titleLogic;
        (titleLogic = new TitleLogic()).name = "title logic";
        menus.put(titleLogic.name, titleLogic);
    }
}
