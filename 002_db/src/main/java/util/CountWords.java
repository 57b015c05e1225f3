package util;

public class CountWords {

	/**
	 * Zaehlt wie oft ein String 'such' in dem String 'text' vorkommt
	 */
	public static int count(String text, String such) {
		// Overlapping matches are counted, because the search resumes one char after each hit:
		// "aaa" contains "aa" twice. An empty 'such' never ends the loop.
		int anzahlVorkommnisse = 0;
		int stringPos = 0;
		// solange bis 'such' nicht mehr im text gefunden wird
		while (text.indexOf(such, stringPos) != -1) {
			// dann nehme die Position, an der 'such' steht
			stringPos = text.indexOf(such, stringPos);
			// addiere eins zum Suchindex, für naechstes Vorkommen
			stringPos++;
			anzahlVorkommnisse++;
		}
		stringPos = 0;
		System.out.println("In " + text + " kommt " + such + " "
				+ anzahlVorkommnisse + " mal vor.");
		return anzahlVorkommnisse;
	}
}
