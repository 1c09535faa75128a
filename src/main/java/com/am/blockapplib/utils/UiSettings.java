package com.am.blockapplib.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Loads UI strings from /strings plus a locale suffix plus .txt, for example "/strings_de.txt".
 * Unknown locales and missing files fall back to "/strings_en.txt".
 */
public class UiSettings {
	public static final String MICROEDITION_PLATFORM = "microedition.platform";
	public static final String MICROEDITION_LOCALE = "microedition.locale";
	public static final String DEFAULT_LOCALE = "_en";

        public static final String EN = "en";
        public static final String ES = "es";
        public static final String DE = "de";
        public static final String FR = "fr";
        public static final String PT = "pt";
        public static final String IT = "it";
        public static final String RU = "ru";
        public static final String ZH = "zh";

        
        private static Hashtable listLocale = new Hashtable();
	
	public static final String TXT = ".txt";
	
	private static String pathToFolder = "/";
	private static String prefixForFiles = "strings";
	
    /**
     * Parallel arrays: entry i maps language code strKey[i] to file suffix strLocale[i], so both
     * must keep the same order and length.
     */
    private static String[] strLocale = {"_en", "_es", "_de", "_ru", "_fr", "_it", "_pt", "_zh"};
    private static String[] strKey = {EN, ES, DE, RU, FR, IT, PT, ZH};
	private static String locale;
	
	private static Hashtable text = new Hashtable();
	public static final String SEPARATOR = "|";
	private static boolean initialized = false;

	/**
	 * Initialize hash data for a selected file.
	 * @param filename full path to file
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	private static void initTextRes(String filename) throws UnsupportedEncodingException, IOException {
		// Clears the previous entries so keys from an earlier locale file do not linger.
		if (!text.isEmpty())
			text.clear();
		UiSettings tr = new UiSettings();
		tr.readFile(filename);
	}
	
	private static void silentInitTextRes() {
		StringBuffer pathToTextFile = new StringBuffer();
		
		// The locale is resolved once and kept for later loads, including after the English
		// fallback replaces it.
		if (locale == null) {
			locale = identifyLocale();
			System.out.println("Locale is: " + locale);
		}
		
		pathToTextFile.append(pathToFolder).append(prefixForFiles).append(locale).append(TXT);
		try {
			initTextRes(pathToTextFile.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			// the resource for this locale is missing, fall back to English
			System.err.println("    !!!!NOT FOUND " + pathToTextFile.toString() + " FILE! SET DEFAULT EN!");
			locale = DEFAULT_LOCALE;
			pathToTextFile.delete(0, pathToTextFile.length());
			pathToTextFile.append(pathToFolder).append(prefixForFiles).append(locale).append(TXT);
			try {
				initTextRes(pathToTextFile.toString());
			} catch (UnsupportedEncodingException e2) {
				System.err.println("Unsupported Encoding by files " + pathToTextFile.toString());
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			} catch (NullPointerException e2) {
				System.err.println("    !!!!NOT FOUND " + pathToTextFile.toString() + " FILE!");
				e2.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
      	// Set even when every load failed, so the files are read at most once. getString then
      	// returns " " for every key.
      	initialized = true;
	}
    
    /**
     * Maps the first two characters of microedition.locale to a file suffix. The lookup is
     * case-sensitive, so "de-DE" gives "_de" while "DE" falls back to "_en". The table is filled
     * on the first call.
     */
    private static String identifyLocale() {
        
            if (listLocale.isEmpty())
               for (int i = 0; i < strLocale.length; i++)
                  listLocale.put(strKey[i], strLocale[i]);
            
            String locale = System.getProperty(MICROEDITION_LOCALE);
            if (locale.length() > 2) 
                locale = locale.substring(0, 2);
            System.out.println("in locale " + locale);
              String result = null;  
              Object value = listLocale.get(locale);
              System.out.println("value " + value);
              result = (String) (value != null ? (String) value : DEFAULT_LOCALE);
              return result;
    }
	
	/**
	 * Returns the UI text stored under the given key.
	 * @param key the KEY
	 * @return text for the key, or a single space if the key is missing
	 */
	public static String getString(String key) {
		if (! initialized)
			silentInitTextRes();
		
		String result = null;  
		Object value = text.get(key);
		// A missing key yields a single space, never null, so callers can call equals on the
		// result.
		result = (String) (value != null ? (String) value : " ");
		return result;
	}
	
	/**
	 * Get font from that string which stored in text file under a given key
	 * @param key given key
	 * @return font
	 */
	public static Font getFont(String key) {
		// Any value other than SMALL or LARGE, including a missing key, gives the medium size,
		// always proportional italic.
		String fontName = getString(key);
		if (fontName.equals("SMALL"))
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
		if (fontName.equals("LARGE"))
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	}
	
	/**
	 * Reads a file and collect all variable into a hash table.
	 * @param filename path to file
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	private void readFile(String filename) throws UnsupportedEncodingException, IOException {
		// A missing file gives a null stream here. The resulting NullPointerException is what
		// silentInitTextRes catches to switch to English.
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
	 * Drops '\r', so CRLF and LF files read alike. Returns null only at end of input, and "" for
	 * an empty line.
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
	private String[] split(String original, String separator) {
		// Keeps empty parts: "a||b" gives "a", "", "b". Only the first two parts are stored by
		// readFile.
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

}
