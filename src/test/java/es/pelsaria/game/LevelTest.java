/*
 * Tests the teacher-facing checks of a level in three groups. Chain drives Probe levels through a
 * Spielfenster window, with Probe fixing whether each level counts as finished. ReflectionChecks
 * runs the reflection checks against a student class with deliberate slips and reads the German
 * hint each check writes into intro. InWindow opens a real window for the compiler and help-symbol
 * checks. Tests read the window's typed text through Windows, which polls for up to ten seconds.
 */
package es.pelsaria.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.pelsaria.constants.HELP;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JLabel;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelTest {

	/**
	 * A level as a teacher writes it; finished tells whether the student solved it.
	 */
	static class Probe extends Level {
		/**
		 * Fixed answer of isLevelFinished, so a test decides whether the window moves on to next.
		 */
		private final boolean finished;

		Probe(String intro, String task, boolean finished, Level next) {
			// Both texts start at height 150; checkMethodNamesTheSlip expects intro_h to be 250
			// after a parameter hint.
			super(intro, 150, task, 150);
			this.finished = finished;
			// The level opened once this one is finished; with null, a finished level leads to the
			// closing line instead.
			this.next = next;
		}

		Probe() {
			this("Einleitung", "Aufgabe", false, null);
		}

		@Override
		protected boolean isLevelFinished() {
			return finished;
		}
	}

	/**
	 * A student's class with the usual slips.
	 */
	public static class Schueler {
		/**
		 * Passes the attribute check for a private String named name.
		 */
		private String name = "Sally";
		/**
		 * Public, so the privacy check on alter fails.
		 */
		public int alter;
		/**
		 * Stays -1 because setzePunkte ignores its argument, so the get/set check reads back -1
		 * instead of the value it set.
		 */
		private int punkte = -1;
		/**
		 * Differs from the expected {1, 2, 3} first at index 1, where it holds 5 instead of 2.
		 */
		private int[] zahlen = { 1, 5, 3 };
		/**
		 * Length 2 with index 1 null, so the initialisation check reports index 1.
		 */
		private String[] texte = { "a", null };

		/**
		 * Returns int where the check asks for String.
		 */
		public int nenneName() {
			return 0;
		}

		private void geheim() {
		}

		/**
		 * Takes a String where the check expects an int parameter.
		 */
		public void setzeAlter(String alter) {
		}

		/**
		 * Capitalised, so a check for rechne gets the hint about upper and lower case.
		 */
		public void Rechne() {
		}

		public void setzePunkte(int punkte) {
		}

		public int nennePunkte() {
			return punkte;
		}
	}

	@Nested
	class Chain {
		@Test
		void finishedFirstLevelOpensTheSecond() throws Exception {
			// The first level is finished, so the window opens the second, which is unfinished and
			// keeps showing its intro Zwei.
			Spielfenster window = new Spielfenster(new Probe("Eins", "", true, new Probe("Zwei", "", false, null)), "Kette");
			Windows.awaitText(window.aufg, "Zwei");
		}

		@Test
		void finishedLastLevelShowsTheClosingLine() throws Exception {
			// Both levels are finished and the second has no next, so the closing line appears.
			Spielfenster window = new Spielfenster(new Probe("Eins", "", true, new Probe("Zwei", "", true, null)), "Kette");
			Windows.awaitText(window.aufg, "Und wenn sie nicht gestorben sind, so leben sie noch heute...");
		}
	}

	@Nested
	class ReflectionChecks {
		/**
		 * JUnit makes a new instance for each test, so each test starts with a fresh intro.
		 */
		private final Probe level = new Probe();

		@Test
		void checkMethodNamesTheSlip() {
			assertFalse(level.checkMethod(Schueler.class, "nenneName", "String"));
			assertTrue(level.intro.contains("falschen Rueckgabetyp!\nGeforderter Rueckgabetyp: java.lang.String\nDein Rueckgabetyp: int"));
			assertFalse(level.checkMethod(Schueler.class, "geheim", "void"));
			assertTrue(level.intro.contains("mit dem Modifikator private deklariert"));
			assertFalse(level.checkMethod(Schueler.class, "setzeAlter", new Class[] { int.class }, "void"));
			assertTrue(level.intro.contains("Geforderte Uebergabeparameter: int\nDeine Übergabeparameter: String"));
			// The parameter hint above needs more room, so intro_h is expected to grow from 150 to
			// 250.
			assertEquals(250, level.intro_h);
			assertFalse(level.checkMethod(Schueler.class, "rechne", "void"));
			assertTrue(level.intro.startsWith("Die Gross-/Kleinschreibung der Methode rechne"));
		}

		@Test
		void checkAttributeNamesTheSlip() {
			assertTrue(level.checkAttribute(Schueler.class, "name", "String"));
			assertFalse(level.checkAttribute(Schueler.class, "farbe", "String"));
			assertTrue(level.intro.contains("Das Attribut farbe existiert nicht"));
			assertFalse(level.checkAttribute(Schueler.class, "Name", "String"));
			assertTrue(level.intro.contains("Fehler in der Gross-/Kleinschreibung"));
			assertFalse(level.checkAttribute(Schueler.class, "name", "int"));
			// name is a String, so asking for int fails on the type.
			assertTrue(level.intro.endsWith("hat den falschen Datentyp! Geforderter Datentyp: int"));
			// alter has the right type but is public.
			assertFalse(level.checkAttribute(Schueler.class, "alter", "int"));
			assertTrue(level.intro.endsWith("ist nicht private deklariert!"));
		}

		@Test
		void setterThatIgnoresItsParameterIsCaught() {
			assertFalse(level.checkGetSetMethodInt(new Schueler(), "punkte"));
			assertTrue(level.intro.startsWith("Die setze- und/oder die nenne-Methode zu dem Attribut punkte funktionieren nicht"));
		}

		@Test
		void valuesAreReportedAtTheFirstWrongPosition() {
			assertFalse(level.compareArrayToAttribute(new Schueler(), "zahlen", new int[] { 1, 2, 3 }));
			assertTrue(level.intro.endsWith("geforderter Wert an Position 1: 2\ndein Wert: 5"));
			assertFalse(level.isArrayValuesInitialised(new Schueler(), "texte", "String[]", 2));
			assertTrue(level.intro.endsWith("Der Platz am Index 1 ist nicht belegt"));
		}

		@Test
		void fieldsThatAreNotPrivateAreReadAndWrittenFromAnotherPackage() {
			// Sally lives in the default package and is loaded by its simple name; its fields are
			// package-private and protected, yet are read and written here from es.pelsaria.game.
			Object sally = EasyRefl.createObject(EasyRefl.getClass("Sally"));
			assertTrue(level.checkStringAttributeValue(sally, "name", "Sally"));
			assertTrue(level.checkIntAttributeValue(sally, "alter", 7));
			assertTrue(EasyRefl.setAttributeValue(sally, "alter", 8));
			assertTrue(level.checkIntAttributeValue(sally, "alter", 8));
		}

		@Test
		void placeholdersAreReplacedWithTheAttributeValue() {
			Probe greeting = new Probe("Hallo #sally!", "Frag #name.", false, null);
			// The class is named in binary form, with $ for the nested class. The test expects
			// #sally in intro and #name in the task both to become Sally.
			greeting.replaceTextsWithAttributeValues("#sally", "es.pelsaria.game.LevelTest$Schueler", "name");
			assertEquals("Hallo Sally!", greeting.intro);
			assertEquals("Frag Sally.", greeting.level_task);
			greeting = new Probe("Hallo #sally!", "Frag #name.", false, null);
			// An unknown class name leaves the texts unchanged.
			greeting.replaceTextsWithAttributeValues("#sally", "Fehlt", "name");
			assertEquals("Hallo #sally!", greeting.intro);
		}
	}

	@Nested
	class InWindow {
		private final Probe level = new Probe();
		private final Spielfenster window;

		InWindow() throws Exception {
			window = new Spielfenster(level, "Spiel");
		}

		@Test
		void compilerErrorBecomesHintWithBracketCount(@TempDir Path dir) throws Exception {
			// One missing semicolon, and three opening braces against two closing ones, so one }
			// is reported missing.
			Path broken = Files.writeString(dir.resolve("Foo.java"), "public class Foo { void m() { int x = 1 }");
			assertTrue(level.hasCompilerError(broken.toString()));
			assertTrue(level.intro.contains("Es wird ein ';' an der markierten Stelle erwartet."));
			assertTrue(level.intro.contains("Es fehlen insgesamt 1 }"));
			// After a compiler error, the task is replaced by a request to fix the class and start
			// a new game.
			assertEquals("Versuche die Fehler in deiner Klasse zu verbessern und starte dann ein neues \"Spiel\".", level.level_task);

			Path fine = Files.writeString(dir.resolve("Bar.java"), "public class Bar { }");
			assertFalse(level.hasCompilerError(fine.toString()));
		}

		@Test
		void compilerHintsNameTheTypesAndTheClass(@TempDir Path dir) throws Exception {
			// Assigning 2.5 to an int is a lossy conversion; the second file declares field x
			// twice.
			Path lossy = Files.writeString(dir.resolve("A.java"), "public class A { int i = 2.5; }");
			Path twice = Files.writeString(dir.resolve("C.java"), "public class C { int x; int x; }");
			Locale before = Locale.getDefault();
			try {
				// javac answers in German only where the JDK ships its German messages.
				for (Locale locale : new Locale[] { Locale.ENGLISH, Locale.GERMAN }) {
					Locale.setDefault(locale);
					assertTrue(level.hasCompilerError(lossy.toString()));
					assertTrue(level.intro.contains("einen double-Wert (rechts vom = ) in eine int-Variable"), level.intro);
					assertTrue(level.hasCompilerError(twice.toString()));
					assertTrue(level.intro.contains("ein Attribut mit dem Namen x in der Klasse C."), level.intro);
				}
			} finally {
				// Restoring the default locale keeps the English and German runs from leaking into
				// other tests.
				Locale.setDefault(before);
			}
		}

		@Test
		void helpTopicsShowTheHelpSymbolWithTheTask() throws Exception {
			// help is a private field of the window, so it is read by reflection; no help topic is
			// set yet.
			JLabel help = (JLabel) EasyRefl.getAttributeValue(window, "help");
			assertFalse(help.isVisible());
			// As in the game, the task follows once the intro is typed; two typings at once would race.
			Windows.awaitText(window.aufg, "Einleitung");
			// With a help topic listed, showLevelTask makes the help symbol visible.
			level.helpTopics.add(HELP.METHOD);
			level.showLevelTask();
			assertTrue(help.isVisible());
			Windows.awaitText(window.aufg, "Aufgabe");
		}
	}
}
