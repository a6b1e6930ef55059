/*
 * Holds the active scenes by name and ticks each one once per updateAll call, in Hashtable order,
 * which is unspecified.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class SceneManager {
    public Hashtable scenes = new Hashtable();

    public final void removeScene(String label) {
        this.scenes.remove(label);
    }

    public final void updateAll() {
        Enumeration e = this.scenes.elements();

        while(e.hasMoreElements()) {
            ((TaskGroup)e.nextElement()).tick();
        }

    }
}
