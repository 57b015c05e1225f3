package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class StringUtil {

	/**
	 * Each element is reduced to its first link text; a non-link element contributes an empty
	 * string but still gets a separator.
	 */
	public static String arrayToString(String[] stringArray) {
		String s = "";
		for (int i = 0; i < stringArray.length; i++) {
			s += RegExExtractor.extractLinkText(stringArray[i]);
			if (i < (stringArray.length - 1)) {
				s += ", ";
			}
		}
		return s;
	}

	public static String killHTMLTags(String html) {
		// Longer codes must not be prefixes of later ones; "&#93" runs before "&#9"-style shorter
		// codes would. The trailing ";" of each entity is left in place.
		html = html.replace("&#353", "");
		html = html.replace("&#252", "ue");
		html = html.replace("&#248", "o");
		html = html.replace("&#246", "oe");
		html = html.replace("&#244", "oe");
		html = html.replace("&#243", "o");
		html = html.replace("&#235", "e");
		html = html.replace("&#233", "e");
		html = html.replace("&#232", "e");
		html = html.replace("&#231", "c");
		html = html.replace("&#229", "a");
		html = html.replace("&#228", "ae");
		html = html.replace("&#226", "a");
		html = html.replace("&#223", "ß");

		html = html.replace("&#220", "Ue");
		html = html.replace("&#214", "Oe");
		html = html.replace("&#197", "Ae");
		html = html.replace("&#196", "Ae");
		html = html.replace("&#193", "A");

		html = html.replace("&#183", ".");
		html = html.replace("&#160", " ");
		html = html.replace("&#93", "");
		html = html.replace("&#91", "");
		html = html.replace("&#42", "*");
		// "&#38" runs after the longer codes, so "&#38" inside them is not hit first.
		html = html.replace("&#38", " und ");
		html = html.replace("&#34", "\"");
		html = html.replace("&#33", "!");
		html = html.replace("<br>", "");
		html = html.replace("%", "");

		// Sonderfaelle mit Anfuehrungszeichen in Namen und Bezeichnungen
		html = html.replace("Ha\"kan", "Hakan");
		html = html.replace("Geschäftsbereich: \"Unterhaltung\"",
				"Geschäftsbereich: Unterhaltung");
		html = html.replace("\"Americas\"", "Americas");

		return html;
	}

	/**
	 * Writes &, <, > and " as the XML entities, so that the text may stand in an XML element or
	 * attribute value.
	 */
	public static String escapeXML(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * den Container des übergebenen ArrayList-Parameters nach Strings mit
	 * toString() durchsuchen und gefundene anhängen
	 * 
	 * @param l
	 *            ArrayList
	 * @return Konkatenation der Elemente-ToString-Strings
	 * 
	 */
	public static String arrayListToString(ArrayList l) {
		String s = "";

		// A null list gives the marker "nullValue", not an exception.
		if (l == null) {
			return "nullValue";
		}
		for (Iterator it = l.iterator(); it.hasNext();) {
			// Every element, the last included, is followed by "; "; a null element throws.
			s += it.next().toString() + "; ";
		}

		return s;
	}

	/**
	 * 
	 * @param pattern
	 *            z.B. "EEE, dd MMM yyyy HH:mm:ss z"
	 * @param source
	 *            z.B. Sat, 05 May 2007 17:37:44 GMT
	 * @return das geparste Datum oder null, wenn nicht geparst werden konnte
	 */
	public static Date stringToDate(String pattern, String source) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);

		Date date = null;
		try {
			date = sdf.parse(source);
		} catch (ParseException e) {

			// On a parse failure the trace is printed and null is returned.
			e.printStackTrace();
		}
		return date;
	}

	public static String replaceNbsp(String original) {
		return original.replaceAll("&nbsp;", " ");
	}

}
