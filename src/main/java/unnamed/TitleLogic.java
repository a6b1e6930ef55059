/*
 * Runs the title screen as a chain of stages on successive updates. The first update registers the
 * title renderer, and because started is set only at its end, bulk loading begins on the second
 * update. Loading fetches the shared images, sprite and font and then waits one second. Next the
 * player picks an option, then toggles sound, and then twelve more images load one per update with
 * a progress value. After the last of them, the title scene is replaced by the menu.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public final class TitleLogic extends Logic {
	
	/**
	 * Set once a press has been acted on and cleared only when no key, primary or secondary input
	 * is held, so each press acts once.
	 */
	public boolean keyHeld = false;
	
	public boolean started = false;
	public boolean loaded = false;
	
	public int frame = 0;
	/**
	 * Percentage of the final twelve images loaded, from 0 to 100.
	 */
	public int progress = 0;
	
	public boolean startPressed = false;
	public boolean selectPressed = false;

	private void initScreen() {		
		Game.resources.loadImage(Resources.IMAGE_BACKGROUND);
		Game.resources.loadImage(Resources.RESOURCE_24);
		Game.resources.loadImage(Resources.IMAGE_TITLE);

		TitleRenderer view = new TitleRenderer();
		view.name = "title screen";
		view.state = this;
		
		TaskGroup group = (TaskGroup)Game.sceneManager.scenes.get("title task");
		group.tasks.put(view.name, view);
	}

	public final void update() {
		if(!this.initialized) {
			this.initScreen();
			this.initialized = true;
		}
		
		int keyStates = Game.canvas.getKeyStates();
		
		if(keyStates == 0 && Game.canvas.secondaryHeld == false && Game.canvas.primaryHeld == false) {
			keyHeld = false;
		}
		
		if(started) {
			if(loaded) {
				if(startPressed) {
					if(selectPressed) {						
						if(frame < 12) {
							// Loads image ids 5 to 16, one per update. Progress is frame * 100 /
							// 12, for example 25 after three images.
							Game.resources.loadImage(new Integer(5 + frame));
							
							frame++;
							
							progress = (frame * 100) / 12;
							
							long curTime = System.currentTimeMillis();
							long delta = curTime - Game.clock.lastTime;
							
							// Spins until 200 ms have passed since Game.clock.lastTime, which
							// paces each loading step.
							while(delta < 200) {
								curTime = System.currentTimeMillis();
								delta = curTime - Game.clock.lastTime;
							}
						} else {						
							Game.sceneManager.removeScene("title task");
							Game.sceneManager.scenes.put("menu task", new MenuTask());
						}
					} else {
						// Left and right both flip the sound setting. The first flip sets keyHeld,
						// so pressing both in one update flips it only once.
						if((keyStates & GameCanvas.LEFT_PRESSED) != 0 && !keyHeld) {
							keyHeld = true;
							Settings.soundOn = !Settings.soundOn;
						}
						
						if((keyStates & GameCanvas.RIGHT_PRESSED) != 0 && !keyHeld) {
							keyHeld = true;
							
							Settings.soundOn = !Settings.soundOn;
						}
						
						if((keyStates & GameCanvas.FIRE_PRESSED) != 0 && !keyHeld) {
							keyHeld = true;
							selectPressed = true;
						}
						
						if(Game.canvas.secondaryHeld && !keyHeld) {
							keyHeld = true;
							selectPressed = true;
						}
					}
				} else {
					if((keyStates & GameCanvas.LEFT_PRESSED) != 0 && !keyHeld) {
						keyHeld = true;
						// Left steps through the cycle 0, 228, 342, 570, 456, 684, 114 and back to
						// 0, the reverse of the right-key cycle. A value outside these seven is
						// left unchanged.
						switch(Settings.selectedOption) {
							case 0:
								Settings.selectedOption = 228;
							break;
							case 114:
								Settings.selectedOption = 0;
							break;
							case 228:
								Settings.selectedOption = 342;
							break;
							case 342:
								Settings.selectedOption = 570;
							break;
							case 456:
								Settings.selectedOption = 684;
							break;
							case 570:
								Settings.selectedOption = 456;
							break;
							case 684:
								Settings.selectedOption = 114;
							break;
						}
					}
					
					if((keyStates & GameCanvas.RIGHT_PRESSED) != 0 && !keyHeld) {
						keyHeld = true;
						
						// Right steps through the cycle 0, 114, 684, 456, 570, 342, 228 and back
						// to 0.
						switch(Settings.selectedOption) {
							case 0:
								Settings.selectedOption = 114;
							break;
							case 114:
								Settings.selectedOption = 684;
							break;
							case 228:
								Settings.selectedOption = 0;
							break;
							case 342:
								Settings.selectedOption = 228;
							break;
							case 456:
								Settings.selectedOption = 570;
							break;
							case 570:
								Settings.selectedOption = 342;
							break;
							case 684:
								Settings.selectedOption = 456;
							break;
						}
					}
					
					// FIRE or the secondary input confirms the option and moves on to the sound
					// choice.
					if((keyStates & GameCanvas.FIRE_PRESSED) != 0 && !keyHeld) {
						keyHeld = true;
						startPressed = true;
					}
					
					if(Game.canvas.secondaryHeld && !keyHeld) {
						keyHeld = true;
						startPressed = true;
					}
				}
			} else {	
				Game.resources.loadImage(Resources.RESOURCE_3);
				Game.resources.loadImage(Resources.RESOURCE_4);
				Game.resources.loadImage(Resources.ARROW_DOWN);
				Game.resources.loadImage(Resources.ARROW_UP);
				Game.resources.loadImage(Resources.ARROW_LEFT);
				Game.resources.loadImage(Resources.ARROW_RIGHT);
				Game.resources.loadImage(Resources.IMAGE_ABOVE_BAR);
				Game.resources.loadImage(Resources.IMAGE_BELOW_BAR);
				Game.resources.loadImage(Resources.RESOURCE_25);
				
				Game.resources.loadImage(Resources.RESOURCE_38);
				Game.resources.loadImage(Resources.RESOURCE_39);
				Game.resources.loadImage(Resources.RESOURCE_40);
				Game.resources.loadImage(Resources.RESOURCE_41);
				Game.resources.loadImage(Resources.RESOURCE_42);
				Game.resources.loadImage(Resources.RESOURCE_43);
				
				Game.resources.loadImage(Resources.RESOURCE_23);
				
				Game.resources.loadImage(Resources.RESOURCE_31);
				Game.resources.loadImage(Resources.RESOURCE_32);
				Game.resources.loadImage(Resources.RESOURCE_33);
				Game.resources.loadImage(Resources.RESOURCE_34);
				
				Game.resources.loadImage(Resources.IMAGE_BOTTOM_LEFT);
				Game.resources.loadImage(Resources.IMAGE_BOTTOM_RIGHT);
				Game.resources.loadImage(Resources.RESOURCE_29);
				
				Game.resources.loadImage(Resources.RESOURCE_28);
				Game.resources.loadImage(Resources.RESOURCE_30);
				
				Game.resources.loadSprite(Resources.SPRITE_MAIN);
				
				Game.resources.loadFont(Resources.FONT_MAIN);
				
				// Marked loaded before the wait, so the option stage starts on the next update.
				loaded = true;
				
				long curTime = System.currentTimeMillis();
				long delta = curTime - Game.clock.lastTime;
				
				// Spins until one second has passed since Game.clock.lastTime.
				while(delta < 1000) {
					curTime = System.currentTimeMillis();
					delta = curTime - Game.clock.lastTime;
				}
			}
		}
		
		if(!started) {
			started = true;
		}
	}	
	
}
