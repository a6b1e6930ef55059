/*
 * Works out the time between ticks, then draws one frame: it clears the canvas, asks the scene
 * manager to update its scenes, and flushes the canvas.
 */
package unnamed;

public final class FrameClock
{
    public long lastTime;
    public long delta;

    public FrameClock()
    {
        lastTime = 0;
        delta = 0;
    }

    private static void updateAll()
    {
        Game.canvas.clear();
        Game.sceneManager.updateAll();
        Game.canvas.flush();
    }

    public final void tick(long time)
    {
        delta = time - lastTime;
        lastTime = time;
        updateAll();
    }
}
