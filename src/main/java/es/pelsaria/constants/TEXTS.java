package es.pelsaria.constants;

public class TEXTS {
	/**
	 * File name of the default level background, loaded from the images folder.
	 */
	public static String STANDARD_BACKGROUND = "background.png";
}
