package com.am.blockapplib.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Gives static access to the key/value settings stored in /settings.txt.
 * Each line holds a key and a value separated by '|'; lines starting with "//" are skipped.
 */
public class Settings {

	public static final String MICROEDITION_PLATFORM = "microedition.platform";
	
	private static Hashtable text = new Hashtable();
	public static final String SEPARATOR = "|";
	private static boolean initialized = false;
	
	public static final String PATH_TO_BLOCKER_SETTINGS = "/settings.txt";

	public Settings() {
		
	}
	
	/**
	 * Initialize hash data from the settings file.
	 * @throws IOException
	 */
	public static void initTextRes() throws IOException {
		Settings tr = new Settings();
		tr.readFile(PATH_TO_BLOCKER_SETTINGS);
	}
	
	/**
	 * Read errors are printed and swallowed, so any key not loaded then reads as " ".
	 */
	private static void silentInitTextRes() {
		try {
			initTextRes();
		} catch (UnsupportedEncodingException e) {
			System.err.println("Wrong encoding in " + PATH_TO_BLOCKER_SETTINGS);
			e.printStackTrace();
		} catch (IOException e) {
			System.err.println("Error reading file " + PATH_TO_BLOCKER_SETTINGS);
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the text stored under the given key.
	 * @param key the KEY
	 * @return text for the key, or a single space if the key is missing
	 */
	public static String getString(String key) {
		if (! initialized)
			silentInitTextRes();
		
		String result = null;  
		Object value = text.get(key);
		// A missing key yields a single space, never null, so callers can call equals on the
		// result. getLocalizedString relies on this to detect a missing key.
		result = (String) (value != null ? (String) value : " ");
		return result;
	}
	
	/**
	 * Get font from that string which stored in text file under a given key
	 * @param key given key
	 * @return font
	 */
	public static Font getFont(String key) {
		// Any other value, including a missing key, gives the medium size. Every font returned is
		// proportional italic.
		String fontName = getString(key);
		if (fontName.equals("SMALL"))
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
		if (fontName.equals("LARGE"))
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	}
	
                public static String getLocalizedString(String key) {
                // Only the first two characters of the locale are used, upper-cased: "en-US" gives
                // "EN", so "TITLE" is first looked up as "TITLE_EN".
                String locale = System.getProperty("microedition.locale");
                if (locale.length() > 2)
                    locale = locale.substring(0, 2);
                locale = locale.toUpperCase();
                String localizedKey = key + "_" + locale;
                String localizedValue = getString(localizedKey);
                if (localizedValue.equals(" ")) {
                    System.out.println("[Settings] Warning: Can not find localized (locale = " + locale + ") for key = " + localizedKey);
                    // Falls back to the plain key, which can itself return " ".
                    localizedValue = getString(key);
                }
                return localizedValue;
            }
                
	/**
	 * Reads a file and collect all variable into a hash table.
	 * @param filename path to file
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	private void readFile(String filename) throws UnsupportedEncodingException, IOException {
		Reader reader = new InputStreamReader(this.getClass().getResourceAsStream(filename), "UTF-8");
		String line = null;
		String[] result;
		
		try {
			while ((line = readLine(reader)) != null) {
				if (line.length() == 0)
					continue;
				result = split(line, SEPARATOR);
				// A line whose key starts with "//" is a comment, and a line without a separator
				// has no value: both are skipped. A later line with the same key replaces the
				// earlier value.
				if (result[0].startsWith("//") || result.length < 2)
					continue;
				text.put(result[0], result[1]);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			reader.close();
		}
	}
	
	/**
	 * The value is parsed as hh:mm:ss, mm:ss or ss.
	 */
	public static Time getTime(String key) {
		String timeString = getString(key);
		System.out.println("time = " + timeString);
		return new Time(timeString);
	}
	
	/**
	 * Reads one line and drops '\r', so CRLF and LF files give the same keys. Returns null only at
	 * end of input, and "" for an empty line.
	 */
	private String readLine(Reader reader) throws IOException {
		int readChar = reader.read();
		
		if (readChar == -1)
			return null;

		StringBuffer string = new StringBuffer("");
		while (readChar != -1 && readChar != (int) '\n') {
			if (readChar != (int) '\r')
				string.append((char) readChar);
				
			readChar = reader.read();
		}
		return string.toString();
	}
	
	/**
	 * Splits the string at each occurrence of the separator.
	 * @param original
	 * @param separator
	 */
	static String[] split(String original, String separator) {
		// Splits at every separator and keeps empty parts: "a||b" gives "a", "", "b", and "a|"
		// gives "a", "". readFile uses only the first two parts, so any text after a second '|' is
		// not part of the value.
		Vector nodes = new Vector();
          
		// Parse nodes into vector
		int index = original.indexOf(separator);  
		while(index>=0) {  
			nodes.addElement(new String(original.substring(0, index)));  
			original = original.substring(index+separator.length());  
			index = original.indexOf(separator);  
		}  
     
		// Get the last node  
		nodes.addElement(original);  
          
		// Create split string array
		String[] result = new String[ nodes.size() ];  
		if( nodes.size() > 0 ) {
			for (int loop=0; loop < nodes.size(); loop++)  
				result[loop] = (String)nodes.elementAt(loop);
		}
		return result;  
	}
	
	public static int getInt(String key) {
            return getInt(key, 10);
        }
        
        /**
         * A missing or non-numeric value logs an error and returns 0. A missing key reads as " ",
         * which does not parse.
         */
        public static int getInt(String key, int radix) {
            int val = 0;
            
            try {
                val = Integer.parseInt(getString(key), radix);
            } catch (NumberFormatException ex) {
                System.out.println("[Settings] ERROR: Using getInt for key " + key + ". Value for this key is not int! (Value = " + getString(key) + ", radix = " + radix + ")");
            }
           
            return val;
        }

}
