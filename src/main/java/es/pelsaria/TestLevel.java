/*
 * A level with intro and task texts that never reports itself finished, holding a private x used
 * to test reflective access.
 */
package es.pelsaria;

import es.pelsaria.game.Level;

public class TestLevel extends Level {
	private int x = 3;
	
	public TestLevel() {
		super("Das ist der intro-Text", 150, 
				"Das ist der Aufgaben-Text", 150);
	}

	@Override
	protected boolean isLevelFinished() {
		return false;
	}
	
	public void print() {
		System.out.println("x = " + x);
	}
	
}
