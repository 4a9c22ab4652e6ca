/*
 * Opens a game window showing a TestLevel, then checks on a separate TestLevel that reflection can
 * change a private field.
 */
package es.pelsaria;

import es.pelsaria.game.EasyRefl;
import es.pelsaria.game.Spielfenster;

import java.awt.Font;

public class TestFenster extends Spielfenster {
	
	public TestFenster() throws Exception {
		super(new TestLevel(), "TestSpiel",
				new Font("SansSerif", Font.PLAIN, 24), "codegame.example proudly presents", 
				new Font("SansSerif", Font.PLAIN, 48), true);
	}
	
	public static void main(String[] args) {
		try {
			new TestFenster();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		TestLevel tl = new TestLevel();
		tl.print();
		// x is private, yet the second print shows 17 instead of 3.
		EasyRefl.setAttributeValue(tl, "x", 17);
		tl.print();
	}
}
