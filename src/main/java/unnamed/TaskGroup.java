/*
 * A scene: init runs once on its first tick, then each tick updates the logics followed by the
 * tasks. Drawing tasks therefore see the state the logics set in that same frame.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class TaskGroup {
    public Hashtable tasks;
    public Hashtable logics;
    public boolean initialized = false;

    public abstract void init();

    {
        this.tasks = new Hashtable();
        this.logics = new Hashtable();
    }

    public final void tick() {
        if (!this.initialized) {
            this.init();
            this.initialized = true;
        }

        Enumeration logicEnum = this.logics.elements();

        while(logicEnum.hasMoreElements()) {
            Logic logic = (Logic)logicEnum.nextElement();
            logic.update();
            if (logic.finished) {
                // A finished logic skips the remaining logics for this tick, but the tasks still
                // run.
                break;
            }
        }

        Enumeration taskEnum = this.tasks.elements();

        while(taskEnum.hasMoreElements()) {
            Task task = (Task)taskEnum.nextElement();
            task.update();
        }

    }
}
