/*
 * Integer constants pick a help topic; names and url are parallel arrays read at that index, so
 * each constant yields a topic title and its page address.
 */
package es.pelsaria.constants;

public class HELP {
	public static int CLASSES_IN_JAVA = 0;
	public static int OOP = 1;
	public static int ATTRIBUTES_AND_DATATYPES = 2;
	public static int CONSTRUCTOR = 3;
	public static int GETSET = 4;
	public static int CONTENT = 5;
	public static int METHOD = 6;
	public static int IF = 7;
	public static int LOOPS = 8;
	public static int EXTENDS = 9;
	/**
	 * Index 10 is taken by LEVEL5_HINT, hence the gap between EXTENDS and ARRAYS.
	 */
	public static int ARRAYS = 11;
	public static int SQL = 12;
	
	public static int LEVEL5_HINT = 10;
	
	private static String PRE = "https://www.codegame.example/javashorts/";
	/**
	 * Order must match url and the index constants; a new topic has to be appended to both arrays
	 * at the same position.
	 */
	public static String[] names = new String[] {
			"Klassen in Java",
			"Grundbegriffe Programmierung",
			"Attribute und Datentypen",
			"Konstruktoren",
			"Setze- und Nenne-Methoden",
			"Hilfe \u00dcbersicht",
			"Deklaration von Methoden",
			"if Abfragen (Bedingte Anweisungen)",
			"for- und while-Schleifen",
			"Vererbung",
			"L\u00f6sungshinweise zur Aufgabe",
			"Arrays/Felder",
			"SQL Abfragen"
	};
	public static String[] url = new String[] {
			PRE+"class.html",
			PRE+"oop.html",
			PRE+"attribute.html",
			PRE+"constructor.html",
			PRE+"getset.html",
			PRE+"index.html",
			PRE+"method.html",
			PRE+"if.html",
			PRE+"loops.html",
			PRE+"extends.html",
			PRE+"fairytale/level5.html",
			PRE+"array.html",
			PRE+"sql.html"
	};
}
