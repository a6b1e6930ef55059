/*
 * Starts the game only on the first startApp call. It builds the GameLoop, initialises shared game
 * state and shows the canvas. It then registers the title scene under "title task" and runs the
 * loop on its own thread.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;
import unnamed.GameLoop;
import unnamed.TitleStage;

public class Midlet extends MIDlet {
	
	public GameLoop task;
	private Display display;
	private Thread thread;
	
	private boolean started = false;

	public Midlet() {
		display = Display.getDisplay(this);
	}

	public void startApp() {
		// startApp can run again after a pause; this guard stops a second loop and thread from
		// being built.
		if(!started) {
			started = true;
			
			task = new GameLoop(this);
			
			task.initGame();
		
			display.setCurrent(Game.canvas);

			// Start first scene
			TitleStage titleTask = new TitleStage();
			Game.sceneManager.scenes.put("title task", titleTask);
			thread = new Thread(task);
			thread.start();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
