package es.pelsaria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import es.pelsaria.game.Level;
import es.pelsaria.game.Spielfenster;
import es.pelsaria.game.Windows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestFensterTest {

	@Test
	void startShowsIntroThenTaskOnPressAndReflectionDemoSetsX() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TestFenster.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String nl = System.lineSeparator();
		assertEquals("x = 3" + nl + "x = 17" + nl, printed.toString());

		Spielfenster window = Level.g;
		Windows.awaitText(window.aufg, "Das ist der intro-Text");
		// The typing thread ends one tick after the whole text is shown; a press before that only
		// finishes the intro, so the player presses again until the task shows.
		for (int i = 0; i < 50 && Windows.text(window.aufg).startsWith("Das ist der intro"); i++) {
			Windows.press(window.aufg);
			Thread.sleep(200);
		}
		Windows.awaitText(window.aufg, "Das ist der Aufgaben-Text");
	}
}
