package es.pelsaria.game;

import es.pelsaria.constants.TEXTS;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Pattern;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * Base of a singly linked chain of levels. Subclasses decide completion in isLevelFinished. The
 * check helpers report failure by overwriting intro (sometimes also intro_h) with a hint and
 * returning false, so the last failing check decides what the player reads.
 */
public abstract class Level {

    /**
     * Static, so one value is shared by every level.
     */
    public static Spielfenster g = null; // Spielfenster, in dem die Level angezeigt werden
    protected Level next; // naechstes Level
    protected String intro; // Einleitung-Text des Levels
    protected String level_task; // Aufgaben-Text des Levels
    protected int intro_h; // Position des Einleitung-Texts
    protected int task_h; // Position des Aufgaben-Texts

    // Standard Einstellungen fuer die Bildanzeigen
    protected String leftActor = "";
    protected boolean leftActorFlipHorizontal = false;
    protected Color leftActorReplaceWhiteWith = null;
    protected String rightActor = "";
    protected boolean rightActorFlipHorizontal = false;
    protected Color rightActorReplaceWhiteWith = null;
    protected String middleActor = "";
    protected boolean middleActorFlipHorizontal = false;
    protected Color middleActorReplaceWhiteWith = null;

    protected String background = TEXTS.STANDARD_BACKGROUND;
    /**
     * Prefixes of the setter and getter names built by the checkGetSet methods.
     */
    protected final String SET = "setze";
    protected final String GET = "nenne";

    // Hilfe Buttons des Levels
    protected LinkedList<Integer> helpTopics = new LinkedList<>();

    /**
     * Konstruktor mit Angabe der Texte und deren Position
     * 
     * @param intro         Beschreibungstext des Levels
     * @param intro_h       Position des Beschreibungstextes
     * @param level_task    Aufgabe des Levels
     * @param task_h        Position des Aufgaben-Textes
     */
    public Level(String intro, int intro_h, String level_task, int task_h) {
        this.intro = intro;
        this.intro_h = intro_h;
        this.level_task = level_task;
        this.task_h = task_h;
    }

    /**
     * Ersetzt den Platzhalter replaceTag im Einleitungstext durch den Attributwert eines neu erzeugten Objekts
     * der angegebenen Klasse. Entsprechend wird auch der Platzhalter "#name" im Aufgaben-Text durch diesen Wert ersetzt.
     * Fehler beim Erzeugen oder Auslesen werden ignoriert.
     * 
     * @param replaceTag    Der zu ersetzende Platzhalter (z. B.: "#sally"). Fuer den Objekt-Name im Aufgaben-Text wird #name benutzt.
     * @param className     Die Klasse des Objekts dessen Attributswert als Ersatz verwendet werden soll (z. B. "Sally")
     * @param attributeName Der Attributsname, dessen Wert als Ersatz verwendet werden soll (z. B. "name")
     */
    public void replaceTextsWithAttributeValues(String replaceTag, String className, String attributeName) {
        // All failures are swallowed, including Errors such as a missing class. The texts then
        // keep their placeholders.
        try {
            if (intro.contains(replaceTag)) {
                // A fresh object is created for each text, so both replacements read the attribute
                // straight after construction.
                String name = (String) EasyRefl.getAttributeValue(
                        EasyRefl.createObject(EasyRefl.getClass(className)), attributeName);
                if (name != null && name != "") {
                    intro = intro.replace(replaceTag, name);
                }
            }
            // The task text always uses the fixed tag "#name", whatever replaceTag is. replace
            // changes every occurrence.
            if (level_task.contains("#name")) {
                String name = (String) EasyRefl.getAttributeValue(
                        EasyRefl.createObject(EasyRefl.getClass(className)), attributeName);
                if (name != null && name != "") {
                    level_task = level_task.replace("#name", name);
                }
            }
        } catch (Exception | Error e) {
        }
    }

    /**
     * Sucht das naechste nicht bestandene Level und bereitet dieses vor.
     * @return das naechste oder aktulle Level
     */
    public Level chooseLevelRecursive() {
        boolean isFinished = isLevelFinished();
        // Finished levels are skipped along next until an unfinished level or the last one is
        // reached. The recursion depth equals the number of finished levels skipped, and the chain
        // must not loop back on itself.
        if (isFinished && next != null) {
            return next.chooseLevelRecursive();
        } else {
            // Only the last level of the chain can be returned while finished. Its intro is
            // replaced with the closing line before setup displays it.
            if (isFinished) {
                intro = "Und wenn sie nicht gestorben sind, so leben sie noch heute...";
            }
            // Setup runs only on the returned level, so skipped levels never change the display.
            setupLevel();
            return this;
        }
    }

    /**
     * Level vorbereiten und Standard-Einstellungen auf der GUI setzen
     */
    private void setupLevel() {
        // g is dereferenced without a check here and in showLevelTask, so it must be assigned
        // before any level is set up.
        g.setTextArea(intro_h, intro);
        // Actors left at their "" default skip the call. The background is always set, last.
        if (leftActor != "")
            g.setLeftActor(leftActor, leftActorFlipHorizontal, leftActorReplaceWhiteWith);
        if (rightActor != "") {
            g.setRightActor(rightActor, rightActorFlipHorizontal, rightActorReplaceWhiteWith);
        }
        if (middleActor != "")
            g.setMiddleActor(middleActor, middleActorFlipHorizontal, middleActorReplaceWhiteWith);
        g.setBackground(background);
    }

    /**
     * Anzeigen der Level Aufgabe und der Hilfe-Buttons auf der GUI
     */
    public void showLevelTask() {
        // Help symbols appear only when topics were added. The task text is also printed to the
        // console.
        if (!helpTopics.isEmpty()) {
            g.showHelpSympol(helpTopics);
        }
        g.setTextArea(task_h, level_task);
        System.out.println(level_task);

    }

    /**
     * Ueberprueft ob die gewuenschte Klasse zur Verfuegung steht
     * 
     * @param name der benoetigte Name der Klasse
     * @return true, wenn die Klasse verfuegbar ist. Ansonsten false
     */
    protected boolean checkClass(String name) {
        // A result of 0 means absent and returns false without a message. A result of -1 produces
        // the spelling hint, and any other value counts as present.
        if (EasyRefl.classExists(name) == 0) {
            return false;
        } else if (EasyRefl.classExists(name) == -1) {
            intro = "Deine Klasse enthaelt Fehler in der Schreibweise! Achte auf Gross-/Kleinschreibung bei Bezeichnern wie "
                    + "Klassen-, Methoden- und Attributnamen!\n"
                    + "Geforderte Schreibweise: " + name +
                    "\nEs ist ausreichend die Schreibweise im Quelltext zu aendern (evtl. Konstruktor mit veraendern!), "
                    + "BlueJ erledigt den Rest automatisch.";
            return false;
        }
        return true;
    }

    /**
     * Ueberprueft ob die angegebene Methode in der Klasse vorhanden ist
     *  
     * @param c             Klasse in der die Methode vorhanden sein soll
     * @param name          Name der gesuchten Methode
     * @param params        Uebergabe-Parameter der gesuchten Methode
     * @param returnType    Rueckgabe-Typ der gesuchten Methode
     * @return true, wenn die Methode vorhanden ist. Ansonsten false
     */
    protected boolean checkMethod(Class c, String name, Class[] params, String returnType) {
        // An empty or null result means no method with exactly this name and parameter list was
        // found. The else branch then works out which hint fits.
        String res = EasyRefl.methodsReturnType(c, name, params);
        if (res != "" && res != null) {
            // Only the short name String is widened to its qualified form before the equals
            // comparison. Primitive names such as void or int are compared as given.
            if ("String".equals(returnType)) {
                returnType = "java.lang.String";
            }
            // The return type is checked before visibility. A private method with a wrong return
            // type therefore reports only the return type.
            if (res.equals(returnType) == false) {
                intro = "Die Methode " + name + " in deiner Klasse " + c.getCanonicalName() + " hat den falschen Rueckgabetyp!\n" +
                        "Geforderter Rueckgabetyp: " + returnType + "\n" +
                        "Dein Rueckgabetyp: " + res;
                return false;
            } else if (EasyRefl.methodIsPrivate(c, name, params)) {
                intro = "Die Methode " + name + " in deiner Klasse " + c.getCanonicalName()
                        +
                        " ist mit dem Modifikator private deklariert. Dadurch kann sie nicht von außen aufgerufen werden. Verwende den Modifikator public!";
                return false;
            } else {
                return true;
            }
        } else {
            // The lookup with false runs first; the one with true is reached only if it fails.
            // Only the parameter-mismatch hint also moves intro_h.
            if (EasyRefl.methodWithNameExists(c, name, false)) {
                String buf = "";
                // params must be null or non-empty. For {String.class, int.class}, buf becomes
                // "java.lang.String, int" once the trailing ", " is cut. An empty array is not
                // accepted here, because substring would get an end of -2.
                if (params != null) {
                    for (Class p : params) {
                        buf += p.getCanonicalName() + ", ";
                    }
                    buf = buf.substring(0, buf.length() - 2);
                } else {
                    buf = "keine ! Deine Methode enthaelt aber Uebergabeparameter! Entferne die Übergabeparameter aus der Methodendeklaration, sprich public "
                            + returnType + " " + name + "() {...";
                }
                intro = "Die Methode " + name
                        + " ist nicht mit den geforderten Uebergabeparametern deklariert! \n"
                        + "Geforderte Uebergabeparameter: " + buf + "\n" +
                        "Deine Übergabeparameter: " + EasyRefl.getMethodParamAsString(c, name);
                intro_h = 250;
                return false;
            } else if (EasyRefl.methodWithNameExists(c, name, true)) {
                intro = "Die Gross-/Kleinschreibung der Methode " + name + " ist in deiner Klasse "
                        + c.getCanonicalName()
                        + " nicht wie gefordert!\n"
                        + "Achte auf Groß-/Kleinschreibung bei Bezeichnern!";
                return false;
            } else {
                intro = "In deiner Klasse " + c.getCanonicalName() + " gibt es keine Methode " + name
                        + " mit den vorgeschriebenen Uebergabeparametern. Achte auf Recht- sowie Groß-/Kleinschreibung!";
                return false;
            }
        }
    }

    /**
     * Ueberprueft ob die angegebene Methode in der Klasse vorhanden ist
     *  
     * @param c             Klasse in der die Methode vorhanden sein soll
     * @param name          Name der gesuchten Methode
     * @param returnType    Rueckgabe-Typ der gesuchten Methode
     * @return true, wenn die Methode vorhanden ist. Ansonsten false
     */
    protected boolean checkMethod(Class c, String name, String returnType) {
        // Passing null for params means the method is expected to take no parameters.
        return checkMethod(c, name, null, returnType);
    }

    /**
     * Ueberprueft das korrekte Verhalten der Set- und Get-Methode (Datentyp String) eines gegebenen Attributs.
     * Somit ist nicht nur die Existenz sichergestellt, sondern es wird auch ueberprueft, ob die Uebergabe-Parameter
     * richtig benutzt werden.
     * 
     * @param o             Objekt, dessen setze- und nenne-Methode getestet werden sollen
     * @param attributname  Name des Attributs das getestet werden soll
     * @return true, wenn beide Methoden korrekt arbeiten. Ansonsten false
     */
    protected boolean checkGetSetMethodString(Object o, String attributname) {
        // Only the first letter is capitalised; for example, "alter" becomes "Alter", giving
        // setzeAlter and nenneAlter. attributname must not be empty.
        String buf = String.valueOf(attributname.charAt(0)).toUpperCase() + attributname.substring(1); // Attributnamen
                                                                                                       // mit Gro-Buchstaben
                                                                                                       // am Anfang
        if ( // wenn jeweils die setze-Methode und die nenne-Methode zu attributname korrekt ist
        checkMethod(o.getClass(), SET + buf, new Class[] { String.class }, "void") && checkMethod(o.getClass(), GET + buf, "String")) {
            // Both methods must first pass checkMethod, whose failure hint stays in intro. The
            // random suffix keeps a getter that returns a fixed text from matching by chance; for
            // example, "obj" + 4711 gives "obj4711". Afterwards the object keeps the test value.
            Random r = new Random();
            String s = o.toString() + r.nextInt(10000);
            EasyRefl.callMethod(o, SET + buf, s); // wird mit setze-Methode versehen, sprich initialisiert
            String res = (String) EasyRefl.callMethod(o, GET + buf); // Wert mit nenne-Methode wieder abholen
            if (s.equals(res) == false) { // wenn der abgeholte Wert nicht dem vorher gegebenen entspricht, ist was
                                          // nicht richtig
                intro = "Die setze- und/oder die nenne-Methode zu dem Attribut " + attributname
                        + " funktionieren nicht wie vorgeschrieben!\n" +
                        "Überprüfe, ob deine setze-Methode den Attributwert auf den Wert des Übergabe-Parameters setzt "
                        + "(sprich this." + attributname + " = " + attributname + ";). " +
                        "Achte auf Groß-/Kleinschreibung bei dem Übergabe-Parameter. Häufiger Fehler ist "
                        + "ein großgeschriebener Übergabe-Parameter in Verbindung mit kleingeschriebenen Variablen in der Methode.";
                intro_h = 250;
                return false;
            } else {
                return true; // wenn der abgeholte Wert dem vorher gegebenen entspricht, ist alles richtig =>
                             // Attribut wurde richtig gesetzt
            }
        } else {
            return false;
        }
    }

    /**
     * Ueberprueft das korrekte Verhalten der Set- und Get-Methode (Datentyp int) eines gegebenen Attributs.
     * Somit ist nicht nur die Existenz sichergestellt, sondern es wird auch ueberprueft, ob die Uebergabe-Parameter
     * richtig benutzt werden.
     * 
     * @param o             Objekt, dessen setze- und nenne-Methode getestet werden sollen
     * @param attributname  Name des Attributs das getestet werden soll
     * @return true, wenn beide Methoden korrekt arbeiten. Ansonsten false
     */
    protected boolean checkGetSetMethodInt(Object o, String attributname) {
        String buf = String.valueOf(attributname.charAt(0)).toUpperCase() + attributname.substring(1); // Attributnamen
                                                                                                       // mit Gro-Buchstaben
                                                                                                       // am Anfang
        if ( // wenn jeweils die setze-Methode und die nenne-Methode zu attributname korrekt ist
        checkMethod(o.getClass(), SET + buf, new Class[] { int.class }, "void") && checkMethod(o.getClass(), GET + buf, "int")) {
            Random r = new Random();
            // x lies in 0..9999 and stays stored in the object after the round trip.
            int x = r.nextInt(10000);
            EasyRefl.callMethod(o, SET + buf, x); // wird mit setze-Methode versehen, sprich initialisiert
            int res = (Integer) EasyRefl.callMethod(o, GET + buf);// Wert mit nenne-Methode wieder abholen
            if (res != x) { // wenn der abgeholte Wert nicht dem vorher gegebenen entspricht, ist was nicht
                            // richtig
                intro = "Die setze- und/oder die nenne-Methode zu dem Attribut " + attributname
                        + " funktionieren nicht wie vorgeschrieben!\n" +
                        "Überprüfe, ob deine setze-Methode den Attributwert auf den Wert des Übergabe-Parameters setzt "
                        + "(sprich this." + attributname + " = " + attributname + ";). " +
                        "Achte auf Groß-/Kleinschreibung bei dem Übergabe-Parameter. Häufiger Fehler ist "
                        + "ein großgeschriebener Übergabe-Parameter in Verbindung mit kleingeschriebenen Variablen in der Methode.";
                intro_h = 250;
                return false;
            } else {
                return true; // wenn der abgeholte Wert dem vorher gegebenen entspricht, ist alles richtig =>
                             // Attribut wurde richtig gesetzt
            }
        } else {
            return false;
        }
    }

    /**
     * Ueberprueft das korrekte Verhalten der Set- und Get-Methode (Datentyp double) eines gegebenen Attributs.
     * Somit ist nicht nur die Existenz sichergestellt, sondern es wird auch ueberprueft, ob die Uebergabe-Parameter
     * richtig benutzt werden.
     * 
     * @param o             Objekt, dessen setze- und nenne-Methode getestet werden sollen
     * @param attributname  Name des Attributs das getestet werden soll
     * @return true, wenn beide Methoden korrekt arbeiten. Ansonsten false
     */
    protected boolean checkGetSetMethodDouble(Object o, String attributname) {
        String buf = String.valueOf(attributname.charAt(0)).toUpperCase() + attributname.substring(1); // Attributnamen
                                                                                                       // mit Gro-Buchstaben
                                                                                                       // am Anfang
        if (checkMethod(o.getClass(), SET + buf, new Class[] { double.class }, "void") && // wenn jeweils die setze-Methode und die nenne-Methode zu attributname korrekt ist
                checkMethod(o.getClass(), GET + buf, "double")) {
            Random r = new Random();
            // The value lies in [0, 100). It is compared with != after the round trip, so the
            // setter must store the double unchanged.
            double x = r.nextDouble(100);
            EasyRefl.callMethod(o, SET + buf, x); // wird mit setze-Methode versehen, sprich initialisiert
            double res = (Double) EasyRefl.callMethod(o, GET + buf);// Wert mit nenne-Methode wieder abholen
            if (res != x) { // wenn der abgeholte Wert nicht dem vorher gegebenen entspricht, ist was nicht
                            // richtig
                intro = "Die setze- und/oder die nenne-Methode zu dem Attribut " + attributname
                        + " funktionieren nicht wie vorgeschrieben!\n" +
                        "Überprüfe, ob deine setze-Methode den Attributwert auf den Wert des Übergabe-Parameters setzt "
                        + "(sprich this." + attributname + " = " + attributname + ";). " +
                        "Achte auf Groß-/Kleinschreibung bei dem Übergabe-Parameter. Häufiger Fehler ist "
                        + "ein großgeschriebener Übergabe-Parameter in Verbindung mit kleingeschriebenen Variablen in der Methode.";
                intro_h = 250;
                return false;
            } else {
                return true; // wenn der abgeholte Wert dem vorher gegebenen entspricht, ist alles richtig =>
                             // Attribut wurde richtig gesetzt
            }
        } else {
            return false;
        }
    }

    /**
     * Ueberprueft das korrekte Verhalten der Set- und Get-Methode (Datentyp boolean) eines gegebenen Attributs.
     * Somit ist nicht nur die Existenz sichergestellt, sondern es wird auch ueberprueft, ob die Uebergabe-Parameter
     * richtig benutzt werden.
     * 
     * @param o             Objekt, dessen setze- und nenne-Methode getestet werden sollen
     * @param attributname  Name des Attributs das getestet werden soll
     * @return true, wenn beide Methoden korrekt arbeiten. Ansonsten false
     */
    protected boolean checkGetSetMethodBoolean(Object o, String attributname) {
        String buf = String.valueOf(attributname.charAt(0)).toUpperCase() + attributname.substring(1); // Attributnamen
                                                                                                       // mit Gro-Buchstaben
                                                                                                       // am Anfang
        if (checkMethod(o.getClass(), SET + buf, new Class[] { boolean.class }, "void") && // wenn jeweils die setze-Methode und die nenne-Methode zu attributname korrekt ist
                checkMethod(o.getClass(), GET + buf, "boolean")) {

            // Reading first and then setting the inverse works whatever the starting value. A
            // setter that ignores its parameter leaves val2 equal to val. The attribute stays
            // inverted afterwards.
            boolean val = (Boolean) EasyRefl.callMethod(o, GET + buf); // alten Wert abholen
            EasyRefl.callMethod(o, SET + buf, new Class[] { boolean.class }, new Object[] { !val }); // inversen Wert
                                                                                                     // setzen
            boolean val2 = (Boolean) EasyRefl.callMethod(o, GET + buf); // den gesetzten Wert abholen

            if (val == val2) { // wenn die beiden Werte gleich sind, sind die Methoden falsch
                intro = "Die setze- und/oder die nenne-Methode zu dem Attribut " + attributname
                        + " funktionieren nicht wie vorgeschrieben!\n" +
                        "Überprüfe, ob deine setze-Methode den Attributwert auf den Wert des Übergabe-Parameters setzt "
                        + "(sprich this." + attributname + " = " + attributname + ";). " +
                        "Achte auf Groß-/Kleinschreibung bei dem Übergabe-Parameter. Häufiger Fehler ist "
                        + "ein großgeschriebener Übergabe-Parameter in Verbindung mit kleingeschriebenen Variablen in der Methode.";
                intro_h = 250;
                return false;
            } else {
                return true; // wenn die Werte ungleich sind, dann ist alles richtig. Setze-Methode und get-Methode
                             // arbeiten richtig
            }
        } else {
            return false;
        }
    }

    /**
     * Ueberprueft ob das Attribut in der Klasse vorhanden ist
     * 
     * @param c         Klasse in der das Attribut vorhanden sein soll
     * @param name      Name des gesuchten Attributs
     * @param type      Datentyp des gesuchten Attributs
     * @return true, wenn das Attribut vorhanden ist. Ansonsten false
     */
    protected boolean checkAttribute(Class c, String name, String type) {
        // Result codes: 1 is a match, 0 means no attribute with this exact name, and -1 means the
        // wrong type. Any other value is reported as not private.
        int res = EasyRefl.attributeExists(c, name, type);
        if (res == 1) {
            return true;
        } else if (res == 0) {
            if (EasyRefl.attributeExists(c, name, true)) { // wenn ein Attribut mit dem gleichen Namen ohne
                                                           // Berücksichtigung von Groß-/Kleinschreibung vorhanden ist
                intro = "Das Attribut " + name + " in der Klasse " + c.getCanonicalName()
                        + " enthaelt Fehler in der Gross-/Kleinschreibung!";
                return false;
            } else {
                intro = "Das Attribut " + name + " existiert nicht in der Klasse " + c.getCanonicalName()
                        + ". Ueberpruefe deine Schreibweise inklusive Gross-/Kleinschreibung!";
                return false;
            }
        } else if (res == -1) {
            intro = "Das Attribut " + name + " in der Klasse " + c.getCanonicalName()
                    + " hat den falschen Datentyp! Geforderter Datentyp: " + type;
            return false;
        } else {
            intro = "Das Attribut " + name + " in der Klasse " + c.getCanonicalName() + " ist nicht private deklariert!";
            return false;
        }
    }

    /**
     * Ueberprueft ob der Attributswert des gegebenen Objekts einem gewissen Wert (Integer Wert) entspricht
     * 
     * @param o             Objekt dessen Attribut untersucht wird
     * @param attributeName Name des Attributes des gegebenen Objekts
     * @param expectedValue erwarteter Attributswert
     * @return true, wenn der Attributwert gleich dem erwarteten Wert ist. Ansonsten false
     */
    protected boolean checkIntAttributeValue(Object o, String attributeName, int expectedValue) {
        Object att = EasyRefl.getAttributeValue(o, attributeName);
        // The cast unboxes, so a null value throws NullPointerException and a non-Integer throws
        // ClassCastException instead of returning false. The same holds for the double, boolean
        // and char checks below.
        if (((Integer) att) != expectedValue) {
            intro = "Das Attribut " + attributeName + " wurde nicht korrekt initialisiert!\n"
                    + "Erwartet: " + expectedValue + ", gefunden: " + att;
            return false;
        }
        return true;
    }

        /**
     * Ueberprueft ob der Attributswert des gegebenen Objekts einem gewissen Wert (String Wert) entspricht
     * 
     * @param o             Objekt dessen Attribut untersucht wird
     * @param attributeName Name des Attributes des gegebenen Objekts
     * @param expectedValue erwarteter Attributswert
     * @return true, wenn der Attributwert gleich dem erwarteten Wert ist. Ansonsten false
     */
    protected boolean checkStringAttributeValue(Object o, String attributeName, String expectedValue) {
        Object att = EasyRefl.getAttributeValue(o, attributeName);
        // expectedValue must not be null. A null attribute value compares unequal and is reported
        // as "null".
        if (!expectedValue.equals(att)) {
            intro = "Das Attribut " + attributeName + " wurde nicht korrekt initialisiert!\n"
                    + "Erwartet: " + expectedValue + ", gefunden: " + att;
            return false;
        }
        return true;
    }

        /**
     * Ueberprueft ob der Attributswert des gegebenen Objekts einem gewissen Wert (double Wert) entspricht
     * 
     * @param o             Objekt dessen Attribut untersucht wird
     * @param attributeName Name des Attributes des gegebenen Objekts
     * @param expectedValue erwarteter Attributswert
     * @return true, wenn der Attributwert gleich dem erwarteten Wert ist. Ansonsten false
     */
    protected boolean checkDoubleAttributeValue(Object o, String attributeName, double expectedValue) {
        Object att = EasyRefl.getAttributeValue(o, attributeName);
        if (((Double) att) != expectedValue) {
            intro = "Das Attribut " + attributeName + " wurde nicht korrekt initialisiert!\n"
                    + "Erwartet: " + expectedValue + ", gefunden: " + att;
            return false;
        }
        return true;
    }

        /**
     * Ueberprueft ob der Attributswert des gegebenen Objekts einem gewissen Wert (boolean Wert) entspricht
     * 
     * @param o             Objekt dessen Attribut untersucht wird
     * @param attributeName Name des Attributes des gegebenen Objekts
     * @param expectedValue erwarteter Attributswert
     * @return true, wenn der Attributwert gleich dem erwarteten Wert ist. Ansonsten false
     */
    protected boolean checkBooleanAttributeValue(Object o, String attributeName, boolean expectedValue) {
        Object att = EasyRefl.getAttributeValue(o, attributeName);
        if (((Boolean) att) != expectedValue) {
            intro = "Das Attribut " + attributeName + " wurde nicht korrekt initialisiert!\n"
                    + "Erwartet: " + expectedValue + ", gefunden: " + att;
            return false;
        }
        return true;
    }

        /**
     * Ueberprueft ob der Attributswert des gegebenen Objekts einem gewissen Wert (char Wert) entspricht
     * 
     * @param o             Objekt dessen Attribut untersucht wird
     * @param attributeName Name des Attributes des gegebenen Objekts
     * @param expectedValue erwarteter Attributswert
     * @return true, wenn der Attributwert gleich dem erwarteten Wert ist. Ansonsten false
     */
    protected boolean checkCharAttributeValue(Object o, String attributeName, char expectedValue) {
        Object att = EasyRefl.getAttributeValue(o, attributeName);
        if (((Character) att) != expectedValue) {
            intro = "Das Attribut " + attributeName + " wurde nicht korrekt initialisiert!\n"
                    + "Erwartet: " + expectedValue + ", gefunden: " + att;
            return false;
        }
        return true;
    }

    /**
     * Abholen eines Int-Array aus einem Objekt
     * 
     * @param o                     Objekt mit Int-Array
     * @param attributeArrayName    Attribut-Name des Int-Array
     * @param expectedLength        erwartete Laenge des Int-Array
     * @return den zurueckgelieferten Int-Array oder null, wenn keins 
     */
    protected int[] getIntArray(Object o, String attributeArrayName, int expectedLength) {
        int result[] = null;
        try {
            // A null attribute fails at result.length and lands in the catch. Any other exception,
            // such as a failed cast, gets the same "not initialised" hint. Every failure path
            // returns null with intro set.
            result = (int[]) EasyRefl.getAttributeValue(o, attributeArrayName);
            if (result.length == expectedLength) {
                return result;
            } else {
                intro = "Dein int-Array " + attributeArrayName + " hat nicht die geforderte Länge:\n" +
                        "geforderte Länge: " + expectedLength + "\n" +
                        "dein array: " + result.length;
                return null;
            }

        } catch (Exception e) {
            intro = "Dein int-Array " + attributeArrayName + " ist nicht initialisiert! Erzeuge ein neues Array mit new int["
                    + expectedLength + "] oder verwende die Mengenschreibweise in geeigneter Form!";
            return result;
        }
    }

    /**
     * Abholen eines String-Array aus einem Objekt
     * 
     * @param o                     Objekt mit String-Array
     * @param attributeArrayName    Attribut-Name des String-Array
     * @param expectedLength        erwartete Laenge des String-Array
     * @return den zurueckgelieferten String-Array oder null, wenn keins 
     */
    protected String[] getStringArray(Object o, String attributeArrayName, int expectedLength) {
        String result[] = null;
        try {
            // Only NullPointerException is caught here, so a failed cast reaches the caller,
            // unlike in getIntArray.
            result = (String[]) EasyRefl.getAttributeValue(o, attributeArrayName);
            if (result.length == expectedLength) {
                return result;
            } else {
                intro = "Dein String-Array " + attributeArrayName + " hat nicht die geforderte Länge:\n" +
                        "geforderte Länge: " + expectedLength + "\n" +
                        "dein array: " + result.length;
                return null;
            }
        } catch (NullPointerException e) {
            intro = "Dein String-Array " + attributeArrayName + " ist nicht initialisiert! Erzeuge ein neues Array mit new String["
                    + expectedLength + "] oder verwende die Mengenschreibweise in geeigneter Form!";
            return result;
        }
    }

    /**
     * Pruefe, ob aus einem gegebenen Objekt ein int-Array abgeholt werden kann und dieses den Erwartungswerten entspricht
     * 
     * @param c                     Klasse des Objekts
     * @param attributeArrayName    Attribut-Name des Int-Array
     * @param array                 wie das zurueckgelieferter Int-Array pruefen werden soll
     * @return true wenn der gespeicherter Int-Array wie geforddert ist. False, sobald Werteunterschiede vorhanden sind
     *  
     */
    public boolean compareArrayToAttribute(Class c, String attributeArrayName, int[] array) {
        // If the first lookup fails, false is returned without touching intro, since
        // checkAttribute is then skipped.
        if (EasyRefl.attributeExists(c, attributeArrayName, true) &&
                checkAttribute(c, attributeArrayName, "int[]")) {
            // A fresh object is built, so the array is checked as the constructor leaves it.
            Object o = EasyRefl.createObject(c); // => zu erwartendes Objekt erzeugen
            int zahlen[] = getIntArray(o, attributeArrayName, array.length);
            if (zahlen == null) {
                return false;
            }
            // zahlen.length equals array.length here, because getIntArray returns null otherwise.
            for (int i = 0; i < zahlen.length; i++) {
                if (zahlen[i] != array[i]) {
                    intro = "Dein int-Array " + attributeArrayName + " ist nicht so initialisiert, wie gefordert!\n" +
                            "geforderter Wert an Position " + i + ": " + array[i] + "\n" +
                            "dein Wert: " + zahlen[i];
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pruefe, ob aus einem gegebenen Objekt ein String-Array abgeholt werden kann und dieses den Erwartungswerten entspricht
     * 
     * @param c                     Klasse des Objekts
     * @param attributeArrayName    Attribut-Name des String-Array
     * @param array                 wie das zurueckgelieferter String-Array pruefen werden soll
     * @return true wenn der gespeicherter String-Array wie geforddert ist. False, sobald Werteunterschiede vorhanden sind
     *  
     */
    public boolean compareArrayToAttribute(Class c, String attributeArrayName, String[] array) {
        if (EasyRefl.attributeExists(c, attributeArrayName, true) &&
                checkAttribute(c, attributeArrayName, "String[]")) {
            Object o = EasyRefl.createObject(c);
            String texte[] = getStringArray(o, attributeArrayName, array.length);
            if (texte == null) {
                return false;
            }
            for (int i = 0; i < texte.length; i++) {
                // Objects.equals lets both expected and actual entries be null.
                if (!Objects.equals(texte[i], array[i])) {
                    intro = "Dein String-Array " + attributeArrayName + " ist nicht so initialisiert, wie gefordert!\n" +
                            "geforderter Wert an Position " + i + ": " + array[i] + "\n" + "dein Wert: " + texte[i];
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Pruefe, ob aus einem gegebenen Objekt ein String-Array abgeholt werden kann und dieses den Erwartungswerten entspricht
     * 
     * @param o                     Objekt mit dem String-Array
     * @param attributeArrayName    Attribut-Name des String-Array
     * @param array                 wie das zurueckgelieferter String-Array pruefen werden soll
     * @return true wenn der gespeicherter String-Array wie geforddert ist. False, sobald Werteunterschiede vorhanden sind
     *  
     */
    public boolean compareArrayToAttribute(Object o, String attributeArrayName, String[] array) {
        // Unlike the Class overload, no attribute declaration check is done. A missing or
        // wrong-length array shows up only through getStringArray's hint.
        String texte[] = getStringArray(o, attributeArrayName, array.length);
        if (texte == null) {
            return false;
        }
        for (int i = 0; i < texte.length; i++) {
            if (!Objects.equals(texte[i], array[i])) {
                intro = "Dein String-Array " + attributeArrayName + " ist nicht so initialisiert, wie gefordert!\n" +
                        "geforderter Wert an Position " + i + ": " + array[i] + "\n" + "dein Wert: " + texte[i];
                return false;
            }
        }
        return true;
    }

    /**
     * Vergleiche ob der Array den Erwartungswerten entspricht
     * 
     * @param expected      Fertiger Erwartungsarray 
     * @param userArray     Array der zu ueberpruefen ist
     * @return true wenn das Erwartungsarray dem zu ueberpruefen Array entspricht. False sobaldt entweder die Laenger 
     *         nicht uebereinstimmt oder Werteunterschiede vorhanden sind 
     */
    public boolean compareArrays(Object[] expected, Object[] userArray) {
        // Lengths are compared first, so the loop stays within both arrays. Entries of expected
        // must be non-null, while a null user entry just compares unequal.
        if (expected.length != userArray.length) {
            intro = "Die Länge deines Arrays ist nicht wie erwartet!\n" +
                    "Erwartete Länge: " + expected.length + "\n" +
                    "Deine Länge: " + userArray.length;
            return false;
        } else {
            for (int i = 0; i < expected.length; i++) {
                if (expected[i].equals(userArray[i]) == false) {
                    intro = "Dein Array ist nicht so initialisiert, wie gefordert!\n" +
                            "geforderter Wert an Position " + i + ": " + expected[i] + "\n" + "dein Wert: " + userArray[i];
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Pruefe, ob aus einem gegebenen Objekt ein int-Array abgeholt werden kann und dieses den Erwartungswerten entspricht
     * 
     * @param o                     Objekt mit dem Int-Array
     * @param attributeArrayName    Attribut-Name des Int-Array
     * @param array                 wie das zurueckgelieferter Int-Array pruefen werden soll
     * @return true wenn der gespeicherter Int-Array wie geforddert ist. False, sobald Werteunterschiede vorhanden sind
     *  
     */
    public boolean compareArrayToAttribute(Object o, String attributeArrayName, int[] array) {
        int zahlen[] = getIntArray(o, attributeArrayName, array.length);
        if (zahlen == null) {
            return false;
        }
        for (int i = 0; i < zahlen.length; i++) {
            if (zahlen[i] != array[i]) {
                intro = "Dein int-Array " + attributeArrayName + " ist nicht so initialisiert, wie gefordert!\n" +
                        "geforderter Wert an Position " + i + ": " + array[i] + "\n" +
                        "dein Wert: " + zahlen[i];
                return false;
            }
        }
        return true;
    }

    /**
     * Pruefe, ob aus einem gegebenen Objekt ein Objekt-Array abgeholt werden kann und dieses den Erwartungswerten entspricht
     * 
     * @param o                         Objekt mit dem Objekt-Array
     * @param attributeArrayName        Attribut-Name des Objekt-Array
     * @param attributeArrayDatatype    Datentyp des Objekt-Array
     * @param expectedLength            erwartete Laenge des Objekt-Array
     * @return  true wenn der Objekt-Array den geforderten Erwartungen entspricht. 
     *          False, sobald das Array fehlt, nicht initialisiert ist, die falsche Laenge hat,
     *          einen falschen Datentyp hat oder ein Platz nicht belegt ist.
     */
    public boolean isArrayValuesInitialised(Object o, String attributeArrayName,
            String attributeArrayDatatype, int expectedLength) {
        if (EasyRefl.attributeExists(o.getClass(), attributeArrayName, true) &&
                checkAttribute(o.getClass(), attributeArrayName, attributeArrayDatatype)) {

            // The cast requires an array of references, so attributeArrayDatatype must not name a
            // primitive array. Null is checked before the length is read.
            Object[] texte = (Object[]) EasyRefl.getAttributeValue(o, attributeArrayName);
            if (texte == null) {
                intro = "Das Array Attribut " + attributeArrayName + " wurde nicht initialisiert.";
                return false;
            }

            if (texte.length != expectedLength) {
                intro = "Das Array Attribut " + attributeArrayName + " wurde nicht mit der richtigen Länge initialisiert.\n"
                        +
                        "Geforderte Länge: " + expectedLength + "\n" +
                        "Länge deines Arrays: " + texte.length;
                return false;
            }

            // Every slot must be filled; the first null index is reported.
            for (int i = 0; i < texte.length; i++) {
                if (texte[i] == null) {
                    intro = "Dein Array " + attributeArrayName + " ist nicht so initialisiert, wie gefordert!\n" +
                            "Der Platz am Index " + i + " ist nicht belegt";
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hilfsmethode zum lesen von einem File und speichern des Inhalts in einen String
     * @param fileName  Pfad der zu lesenden Datei
     * @return Inhalt der Datei
     */
    private String readFileAsString(String fileName) throws IOException {
        // The bytes are decoded with the platform default charset.
        return new String(Files.readAllBytes(Paths.get(fileName)));
    }

    /**
     * Hilfsmethode zum zaehlen von angegebenen Zeichen in einem mitgegebenen String
     * 
     * @param input     String in dem das Zeichen gezaehlt werden soll
     * @param toCount   Character der im String gezaehlt werden soll
     * @return Anzahl des Character im String
     */
    private int countOccurrences(String input, char toCount) {
        // Pattern.quote is needed because brackets are regex metacharacters. The count is the
        // length lost by deleting every occurrence; for example, "a(b(c)" with '(' gives 6 - 4 =
        // 2.
        return input.length() - input.replaceAll(Pattern.quote(Character.toString(toCount)), "").length();
    }

    /**
     * Hilfsmethode zum pruefen von geschwiffte, normale und eckige Klammern in einem String.
     * Bei einem Fehler wird ein Hinweis an den Einleitungstext angehaengt.
     * 
     * @param src           String in dem sich die Klammern befinden
     * @param openBracket   gegebenenfalls oeffnende Klammer
     * @param closeBracket  gegebenenfalls schliessende Klammer
     * @return true, sobald die Anzahl der oeffnenden und schliessenden Klammern nicht uebereinstimmt. Ansonsten false
     */
    private boolean hasBracketError(String src, char openBracket, char closeBracket) {
        // Only the totals are compared, so ")(" counts as balanced, and brackets inside string
        // literals or comments are counted too. Unlike the other checks, this appends to intro
        // instead of replacing it.
        int op = countOccurrences(src, openBracket);
        int clo = countOccurrences(src, closeBracket);
        if (op > clo) {
            intro += "Die Anzahl der " + openBracket + " ist groesser als die Anzahl der " + closeBracket + ".\n" +
                    "Es fehlen insgesamt " + (op - clo) + " " + closeBracket +
                    ". Fuer jede Klammer die aufgeht, muss auch eine Klammer wieder zu gehen.\n" +
                    "Ueberpruefe jede oeffnende Klammer, ob sie wieder ordnungsgemaess und an der richtigen Stelle geschlossen wird.";
            return true;
        } else if (op < clo) {
            intro += "Die Anzahl der " + closeBracket + " ist groesser als die Anzahl der " + openBracket + ".\n" +
                    "Es fehlen insgesamt " + (clo - op) + " " + openBracket +
                    ". Fuer jede schliessende Klammer, muss bereits eine Klammer geoeffnet worden sein.\n" +
                    "Ueberpruefe jede schliessende Klammer, ob es eine zugehoerige oeffnende Klammer gibt.";
            return true;
        }
        return false;
    }

    /**
     * Pruefe, ob die angegebene Java-Klasse einen Compiler-Fehler enthaelt
     * 
     * @param javaFile  angegebener Java-Datei
     * @return true, sobald es Compiler-Fehler in der Java-Datei gibt. Ansonsten false
     */
    protected boolean hasCompilerError(String javaFile) {
        File file = new File(javaFile);
        if (!file.exists()) { // fehlende Datei gilt nicht als Compiler-Fehler
            return false;
        }

        // Setup des Kompilierens
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);
        File javaFileDirectory = new File(System.getProperty("user.dir"));
        try {
            // Using the working directory as classpath lets the checked file refer to other
            // classes there. If the classpath cannot be set, false is returned, so this case reads
            // as "no compiler error".
            fileManager.setLocation(StandardLocation.CLASS_PATH, Arrays.asList(javaFileDirectory));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Directory: " + javaFileDirectory.toString());
            System.out.println("Compilieren nicht möglich...");
            return false;
        }
        Iterable<? extends JavaFileObject> compilationUnits = fileManager
                .getJavaFileObjectsFromFiles(Arrays.asList(new File(javaFile)));
        // Kompilieren der gegebenen Java-Klasse
        JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, null, null, compilationUnits);
        boolean success = task.call();

        if (!success) {
            intro_h = 500;
            // Only the first collected diagnostic is turned into a hint; the rest are ignored. A
            // failed compile is expected to have produced at least one diagnostic.
            Diagnostic diagnostic = diagnostics.getDiagnostics().get(0);

            System.out.println("Code: " + diagnostic.getCode());
            System.out.println("Kind: " + diagnostic.getKind());
            System.out.println("Position: " + diagnostic.getPosition());
            System.out.println("Start Position: " + diagnostic.getStartPosition());
            System.out.println("End Position: " + diagnostic.getEndPosition());
            System.out.println("Source: " + diagnostic.getSource());
            System.out.println("Message: " + diagnostic.getMessage(null));
            String compilerError = diagnostic.getMessage(null);
            System.out.println(compilerError);
            intro = "Es gab einen Compiler-Fehler in der Datei: "
                    + javaFile + " mit folgendem Fehler:\n" + "\"" + compilerError + "\"\n";

            // getMessage(null) uses the default locale, so javac's text may be English or German.
            // Each known error is therefore matched in both wordings. The order of the branches
            // matters, because several later tests use contains on common words.
            if (compilerError.equals("reached end of file while parsing")
                    || compilerError.equals("Dateiende beim Parsen erreicht")) {
                intro += "Erscheint die Fehlermeldung \"reached end of file while parsing\" fehlen in der Regel geschweifte Klammern zu, am Ende der Java-Datei.\n"
                        + "Achte auf die angezeigten Farben im Hintergrund! Falls die Anzahl der oeffnenden und schliessenden Klammern in deiner Java-Datei nicht uebereinstimmt,\n"
                        + "erhaeltst du weiter unten dazu Hinweise.";
            } else if (compilerError.equals("illegal start of expression")
                    || compilerError.equals("Unzulässiger Ausdrucksbeginn")) {
                intro += "Erscheint die Fehlermeldung \"illegal start of expression\" liegt der Fehler in der Regel VOR dem angezeigten Fehler.\n"
                        + "Achte auf die Hintergrundfarben in BlueJ. Meistens tritt dieser Fehler auf, wenn\n"
                        + "- versucht wird eine Methode in einer anderen Methode (innerhalb des gelben oder lila Bereichs) programmiert wird.";
            } else if (compilerError.equals("class, interface, enum, or record expected")
                    || compilerError.startsWith("Unbenannte Klassen")
                    || compilerError.contains("--enable-preview")) {
                intro += "Dieser Fehler erscheint in der Regel, wenn\n" + "ausserhalb der Klasse (ausserhalb des gruenen Bereichs) programmiert wird, \n"
                        + "sprich die geschweifte Klammer der Klasse darueber geschlossen wird\n" + "oder an dieser Stelle noch keine Klasse programmiert wurde.";
            } else if(compilerError.equals("not a statement") || compilerError.startsWith("Keine Anweisung")) {
                intro += "Diese Fehlermeldung zeigt an, dass an dieser Stelle kein gültiger Java-Befehl steht. "
                        +  "Dieser Fehler tritt häufig auf, wenn versucht wird eine Variable zu erhöhen "
                        + "(z.B. x um 2 erhöhen wird programmiert mit x+2;). Das ist aber kein sinnvoller Befehl, "
                        + "da das errechnete Ergebnis nicht gespeichert wird und diese Berechnung somit sinnlos verpufft "
                        + "(=> Ergebnis in der Variable speichern:  x=x+2; )";
            } else if(compilerError.contains("incompatible types")) {
                // For a message such as "incompatible types: String cannot be converted to int",
                // collapsing whitespace and splitting gives [incompatible, types:, String, cannot,
                // be, converted, to, int]. So words[2] is the found type String and the last word
                // is the required type int. In "incompatible types: possible lossy conversion from
                // double to int" the found type double is the third word from the end.
                String[] words = compilerError.replaceAll("\\s+", " ").split(" ");
                String foundType = words[2].equals("possible") ? words[words.length - 3] : words[2];
                String requiredType = words[words.length - 1];
                intro += "Es werden inkompatible Datentypen verwendet, sprich Du hast versucht \n" 
                        + "einen " + foundType + "-Wert (rechts vom = ) in eine " + requiredType + "-Variable (links vom = ) zu speichern.";
            } else if (compilerError.contains("Inkompatible Typen")) {
                // The German wording has two words after the target type. For "Inkompatible Typen:
                // String kann nicht in int konvertiert werden", words[2] is String and
                // words[length - 3] is int. "Inkompatible Typen: Möglicher Verlust bei Konvertierung
                // von double in int" ends in the two types instead, found before required.
                String[] words = compilerError.replaceAll("\\s+", " ").split(" ");
                boolean lossy = words[2].equals("Möglicher");
                String foundType = lossy ? words[words.length - 3] : words[2];
                String requiredType = lossy ? words[words.length - 1] : words[words.length - 3];
                intro += "Es werden inkompatible Datentypen verwendet, sprich Du hast versucht \n" 
                        + "einen " + foundType + "-Wert (rechts vom = ) in eine " + requiredType + "-Variable (links vom = ) zu speichern.";
            } else if (compilerError.contains("invalid method declaration; return type required")
                    || compilerError.equals("Ungültige Methodendeklaration. Rückgabetyp erforderlich")) {
                intro += "Die markierte Methode wurde ungueltig deklariert. "
                        + "Es ist ein Rueckgabetyp erforderlich.\n"
                        + "Es muss bei dieser Methode ein Rueckgabetyp ergaenzt werden, z.B. \n"
                        + "- public void setzeAttribut(... oder \n"
                        + "- public int nenneAttribut(), oder\n"
                        + "- es soll ein Konstruktor programmiert werden. In diesem Fall muss der Name des Konstruktors "
                        + "auf die Schreibweise des Klassennamens geaendert werden. "
                        + "Achte auf Gross-/Kleinschreibung!";
            } else if  (compilerError.contains(" expected") 
                    || compilerError.contains(" erwartet")) {
                // Fallback for messages like "';' expected": the first word, ';', is quoted into
                // the hint. It must stay after the branch for "class, interface, enum, or record
                // expected", which also contains "expected". The leading space keeps "unexpected
                // type" and "Unerwarteter Typ" out of this branch.
                intro += "Es wird ein " 
                        + compilerError.split(" ")[0] 
                        + " an der markierten Stelle erwartet.";
            } else if (compilerError.contains("illegal start of type")
                    || compilerError.contains("Unzulässiger Typbeginn")) {
                intro += "Erscheint die Fehlermeldung \"illegal start of type\" wird in der Regel unzulaessigerweise "
                        + "ausserhalb einer Methode programmiert. Nur innerhalb einer Methode koennen zum Beispiel "
                        + "Attribute veraendert werden und auf andere Methoden zugegriffen werden.";
            } else if (compilerError.contains("method does not override or implement a method from a supertype")
                    || compilerError.contains("Methode überschreibt oder implementiert keine Methode aus einem Supertyp")) {
                intro += "Die markierte Methode wurde mit @Override markiert, überschreibt aber keine "
                        + "Methode einer Oberklasse. Vergleiche die Schreibweise und die Übergabeparameter, "
                        + "sowie den Rückgabetyp deiner Methode mit den Methoden der Oberklasse, "
                        + "oder entferne das @Override, falls es eine eigene Methode deiner Klasse ist.";
            } else if (compilerError.contains("is not abstract and does not") 
                || compilerError.contains("ist nicht abstrakt und")) {
                intro += "Deine Klasse erbt von einer anderen Klasse oder implementiert ein Interface, "
                        + "allerdings wird mindestens eine Methode die in der Oberklasse als abstract "
                        + "deklariert oder in dem Interface deklariert ist, nicht in deiner Klasse "
                        + "programmiert. Fuege deiner Klasse die fehlende Methode hinzu (oder entferne "
                        + "den extends/implements Teil deiner Klassendeklaration (nicht empfohlen!!)).";
            } else if (compilerError.contains("non-static variable this cannot be referenced from a static context")
                    || compilerError.contains("ist nicht statisch und kann nicht aus")) {
                intro += "Aus einer static-Methode kann nicht auf normale Attribute und "
                        + "Methoden zugegriffen werden, die nicht statisch deklariert sind. "
                        + "Entferne das static vor der Methode mit dem Fehler oder füge der "
                        + "Attribut- oder Methoden-Deklaration, die in der Methode verwendet wird, ein static hinzu.";
            } else if (compilerError.contains("cannot find symbol") 
                    || compilerError.contains("Symbol nicht gefunden")) {
                // The multi-line message "cannot find symbol / symbol: variable foo / location:
                // class Bar" collapses to [cannot, find, symbol, symbol:, variable, foo,
                // location:, class, Bar]. So words[4] names the kind of symbol and words[5] names
                // the symbol itself.
                String[] words = compilerError.replaceAll("\\s+", " ").split(" ");
                intro += "Der Fehler erscheint aufgrund der Verwendung des Worts \""
                        + words[5] + "\" in deiner Java-Klasse.\n";
                if (words[4].toLowerCase().contains("method")) {
                    intro += "Erscheint die Fehlermeldung \"cannot find symbol\" oder \"undeclared method\" wird versucht "
                            + "eine Methode zu verwenden, die nicht deklariert ist. Hauefig handelt es sich "
                            + "um Fehler in der Schreibweise (z.B. Gross-/Kleinschreibung). "
                            + "Alternativ kann es auch sein, dass versucht wird auf eine Variable/ein Attribut "
                            + "zu zugreifen, aber nach dem Varibalennamen zusaetzlich runde Klammern geschrieben "
                            + "wurden (z.B. int x = this.a(); statt int x = this.a;).";
                } else if (words[4].toLowerCase().contains("variable")) {
                    intro += "Erscheint die Fehlermeldung \"cannot find symbol\" oder "
                            + "\"undeclared variable\" wird versucht eine Variable/Attribut/Parameter "
                            + "zu verwenden, die nicht deklariert ist. Häufig handelt es sich um "
                            + "Fehler in der Schreibweise (z.B. Gross-/Kleinschreibung), sprich "
                            + "unterschiedliche Schreibweisen bei der Deklaration private int x; und "
                            + "dem Zugriff this.X = 5. Alternativ kann es auch sein, dass versucht wird "
                            + "eine Methode auszufuehren, aber keine runden Klammern geschrieben wurden "
                            + "(z.B. int x = nenneA; statt int x = nenneA();).";
                } else if (words[4].toLowerCase().contains("class")
                        || words[4].toLowerCase().contains("klasse")) {
                    intro += "Eine verwendete Klasse wurde nicht gefunden. Ueberpruefe, "
                            + "ob der Name der Klasse richtig geschrieben wurde (z.B. string statt String) "
                            + "oder die Klasse importiert wurde.";
                } else if (compilerError.toLowerCase().contains("interface")) {
                    // This branch tests the whole message rather than words[4]. It is reached only
                    // when the kind is neither method, variable nor class/Klasse but "interface"
                    // appears somewhere in the text.
                    intro += "Ein verwendetes Interface wurde nicht gefunden. "
                            + "Ueberpruefe, ob der Name des Interfaces richtig geschrieben wurde oder "
                            + "ob das Interface importiert wurde.";
                    intro += "Beispiel:\n"
                            + "   import com.example.MyInterface;\n"
                            + "   public class MyClass implements MyInterface {\n"
                            + "       // Interface-Methoden implementieren\n"
                            + "   }";
                }
            } else if (compilerError.contains("is already defined") 
                    || (compilerError.contains("ist bereits") && compilerError.contains("definiert"))) {
                intro += "Fehler: Ein Symbol (Attribut, Variable, Methode, Konstruktor, Klasse) ist bereits definiert. ";
                // For "variable x is already defined in class Foo", words[0] is the kind and
                // words[1] is the name x. The last two words are "class Foo"; for a local variable
                // the message ends in "method foo(int)" instead.
                String words[] = compilerError.replaceAll("\\s+", " ").split(" ");
                if (words[0].toLowerCase().contains("variable")) {
                    if (words.length >= 2 && words[words.length - 2].equals("class")) {
                        intro += "Es gibt bereits ein Attribut mit dem Namen "
                                + words[1] + " in der Klasse " + words[words.length - 1]
                                + ". "
                                + "Benenne eines der Attribute um, oder loesche eines der Attribute aus deiner Klasse.";
                    } else if (words.length >= 3 && words[words.length - 3].equalsIgnoreCase("klasse")) {
                        intro += "Es gibt bereits ein Attribut mit dem Namen "
                                + words[1] + " in der Klasse " + words[words.length - 2]
                                + ". "
                                + "Benenne eines der Attribute um, oder loesche eines der Attribute aus deiner Klasse.";
                    } else if (compilerError.contains("defined")) {
                        intro += "Es gibt bereits eine Variable oder einen Uebergabe-Parameter mit dem Namen "
                                + words[1] + " in deiner Methode " + words[words.length - 1] + ". "
                                + "Benenne eine der Variablen um, oder loesche eine der Variablen aus deiner "
                                + "Methode.";
                    } else {
                        // Reached only when neither "class" nor "klasse" sits at the checked
                        // position and the word "defined" is absent. In that wording the method
                        // name is one word before the end.
                        intro += "Es gibt bereits eine Variable oder einen Uebergabe-Parameter mit dem Namen "
                                + words[1] + " in deiner Methode " + words[words.length - 2] + ". "
                                + "Benenne eine der Variablen um, oder loesche eine der Variablen aus deiner "
                                + "Methode.";
                    }
                } else if (words[0].toLowerCase().contains("method")) {
                    intro += "Es wurde bereits eine andere Methode mit gleichem Namen und gleichen "
                            + "Uebergabeparametern programmiert. Benenne die Methode um oder ändere "
                            + "die Parameterliste, um Überladung zu ermöglichen. Die Namen der "
                            + "Uebergabeparameter spielen keine Rolle, aber die Datentypen der "
                            + "Uebergabeparameter muessen sich bei den gleichnamigen Methoden unterscheiden!";
                } else if (words[0].toLowerCase().contains("constructor")
                        || words[0].toLowerCase().contains("konstruktor")) {
                    intro += "Es gibt bereits einen Konstruktor der die gleichen "
                            + "Uebergabeparameter enthaelt. ändere die Parameterliste, "
                            + "um Überladung zu ermöglichen. Die Namen der Uebergabeparameter spielen keine Rolle, "
                            + "aber die Datentypen der Uebergabeparameter muessen sich bei den gleichnamigen "
                            + "Methoden unterscheiden!";
                } else {
                    intro += words[0];
                }
            } else {
                intro += "Zu diesem Fehler gibt es leider keine weitere Hilfestellung. "
                        + "Bitte frage andere Personen nach Hilfe oder versuche deinen Fehler selbst zu finden.";
            }
            String javaSrc = "";
            try {
                javaSrc = readFileAsString(javaFile);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // Bracket counts are added only after a failed compile. Each mismatched pair appends
            // its own hint to intro, and the results are not needed because the text is the
            // output. If the file could not be read, javaSrc stays empty and no bracket hint is
            // added.
            hasBracketError(javaSrc, '{', '}');
            hasBracketError(javaSrc, '(', ')');
            hasBracketError(javaSrc, '[', ']');

            // Das Level für weitere Bearbeitung vorbereiten
            level_task = "Versuche die Fehler in deiner Klasse zu verbessern und starte dann ein neues \"" + g.title + "\".";
            task_h = 250;
        }
        // The file manager is closed after the compile, whether it succeeded or failed.
        try {
            fileManager.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // True exactly when compilation failed. A missing file and a failed classpath setup both
        // count as no error.
        return !success;
    }

    /**
     * Prueft ob das Level bereits erfolgreich positiv pruefen konnte.
     * @return true, wenn das Level positiv geprueft wurde. Ansonsten false
     */
    protected abstract boolean isLevelFinished();

}
