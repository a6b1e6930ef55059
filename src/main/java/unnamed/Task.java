/*
 * Base for per-frame work; a TaskGroup calls update on each of its tasks during every tick.
 */
package unnamed;

public abstract class Task {
    public String name;

    public abstract void update();
}
