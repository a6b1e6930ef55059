/*
 * Base for named logic objects; initialized lets a subclass run one-time setup on its first
 * update.
 */
package unnamed;

public abstract class Logic {
	
	public String name;
	public boolean initialized = false;
	public boolean finished = false;
	
	public abstract void update();
	
}
