package es.pelsaria.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Waits for the typed text of a game window and presses the mouse on it, as a player would.
 */
public class Windows {

	public static void awaitText(JTextArea area, String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!text.equals(text(area)) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(text, text(area));
	}

	/**
	 * Reads under the document's lock, since the window types from its own thread.
	 */
	public static String text(JTextArea area) {
		String[] text = new String[1];
		area.getDocument().render(() -> text[0] = area.getText());
		return text[0];
	}

	public static void press(JTextArea area) throws Exception {
		SwingUtilities.invokeAndWait(() -> area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 10, 10, 1, false)));
	}
}
