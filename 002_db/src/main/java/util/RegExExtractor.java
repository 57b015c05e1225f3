package util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExExtractor {

	public static String extract(Pattern pattern, StringBuffer dataSource) {
		String found = "";
		// Only the first match is used, and group 1 must exist in the pattern or start(1) throws.
		Matcher m = pattern.matcher(dataSource);
		if (m.find()) {
			System.out.println("starts at: " + m.start(1));
			System.out.println("ends at: " + m.end(1));
			found = dataSource.substring(m.start(1), m.end(1));

		}
		// With no match the result is the empty string, never null.
		return found;

	}

	public static ArrayList<String> extractArrayList(Pattern pattern,
			StringBuffer dataSource) {
		ArrayList<String> found = new ArrayList<String>();
		Matcher m = pattern.matcher(dataSource);
		int count = 0;

		while (m.find()) {
			// Each captured group 1 has "&nbsp;" replaced by a space before it is stored, in match
			// order.
			found.add(StringUtil.replaceNbsp(dataSource.substring(m.start(1), m
					.end(1))));
			count++;
		}
		return found;
	}

	public static boolean matches(String regex, String dataSource) {
		return Pattern.matches(regex, dataSource);
	}

	public static String extractLinkText(String sourceData) {
		// The reluctant quantifiers stop at the first closing quote and the first "</a>", so only
		// the first link's text is captured.
		String prefix = "<a href=\".*?\">";
		String aimedString = "(.*?)";
		String postfix = "</a>";
		// wenn prefix in ()-Klammer steht, wird der ganze String nicht
		// verwendet, da ein Objekt mit anderem "erkannten" Inhalt erzeugt wird
		Pattern pattern = Pattern.compile(prefix + aimedString + postfix);
		return extract(pattern, new StringBuffer(sourceData));
	}

	/**
	 * 
	 * @param idName
	 *            Name der ID im HTML-Code
	 * @param sourceData
	 *            gesamter HTML-Code
	 * @return Inhalt der gesuchten ID
	 */
	public static String extractId(String idName, String sourceData) {
		// idName is used as regex syntax, not quoted, so metacharacters in it change the match.
		String prefix = ".*?" + idName + "=";

		// wenn prefix in ()-Klammer steht, wird der ganze String nicht
		// verwendet, da ein Objekt mit anderem "erkannten" Inhalt erzeugt wird
		String aimedString = "([a-zA-Z_0-9]*)";

		String postfix = ".*?";
		Pattern pattern = Pattern.compile(prefix + aimedString + postfix);
		System.out.println("RegEx-source=" + sourceData + " pattern="
				+ pattern.toString());
		return extract(pattern, new StringBuffer(sourceData));
	}
}
