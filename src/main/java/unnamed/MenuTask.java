/*
 * Menu scene group that registers a MenuScreen under "menu logic" on init.
 */
package unnamed;

public final class MenuTask extends TaskGroup {
	
	public final void init() {
		MenuScreen menu = new MenuScreen();
		menu.name = "menu logic";
		
		this.logics.put(menu.name, menu);
	}
	
}
