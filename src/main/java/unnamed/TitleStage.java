/*
 * Registers one title logic under the key "title logic" when init runs.
 */
package unnamed;

public final class TitleStage extends TaskGroup
{
    public final void init()
    {
        TitleLogic titleLogic = new TitleLogic();
        titleLogic.name = "title logic";
        logics.put(titleLogic.name, titleLogic);
    }
}
