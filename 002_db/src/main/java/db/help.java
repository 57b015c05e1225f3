/*
 * Resets the database with fixed DELETE statements. clearDB empties the company tables in turn on
 * one Statement and then inserts a placeholder firma row with fid -1. clearPolitDB empties
 * Unternehmensfunktion and Politiker. In both methods, the first SQLException skips the remaining
 * statements and makes the method return false.
 */
package db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class help {
	private static String base_query0 = "DELETE FROM Aufsichtsrat;";

	private static String base_query1 = "DELETE FROM Banken;";

	private static String base_query2 = " DELETE FROM Beschaeftigte;";

	private static String base_query3 = " DELETE FROM Beteiligungen;";

	/**
	 * Unternehmensfunktion is emptied by both clearDB and clearPolitDB.
	 */
	private static String base_query4 = " DELETE FROM Unternehmensfunktion";

	private static String base_query5 = " DELETE FROM Firma;";

	private static String base_query6 = " DELETE FROM Konzernumsatz;";

	private static String base_query7 = " DELETE FROM Politiker;";

	private static String base_query8 = " DELETE FROM Umsatz;";

	private static String base_query9 = " DELETE FROM Vorstand;";

	// placeholder company row with fid -1
	private static String base_query10 = "INSERT INTO firma (fid, name, rechtsform, url, handelsreg, plz, ort, strasse, tel, fax, postfach) VALUES(-1,'?','?','?','?','?','?','?','?','?',-1);";

	public static boolean clearDB(Connection cn) {
		System.out.println("clearDB ausgeführt");
		boolean erg=true;
		try {
			Statement stmt = cn.createStatement();

			stmt.executeUpdate(base_query0);
			stmt.executeUpdate(base_query1);
			stmt.executeUpdate(base_query2);
			stmt.executeUpdate(base_query3);
			stmt.executeUpdate(base_query4);
			stmt.executeUpdate(base_query5);
			stmt.executeUpdate(base_query6);
			// Politiker (base_query7) is left out here and is deleted only by clearPolitDB.
			stmt.executeUpdate(base_query8);
			stmt.executeUpdate(base_query9);
			// This runs after Firma was emptied, so the placeholder row survives. The '?' values
			// are plain string literals, because a Statement binds no parameters.
			stmt.executeUpdate(base_query10);
			erg = true;
			stmt.close();
		} catch (SQLException e) {
			System.out.println("Ein DB-Fehler ist aufgetreten:" + e);
			erg = false;
		}
		return erg;
	}

	public static boolean clearPolitDB(Connection cn) {
		System.out.println("clearPolitDB ausgeführt");
		boolean erg=true;
		try {
			Statement stmt = cn.createStatement();
			stmt.executeUpdate(base_query4);
			stmt.executeUpdate(base_query7);
			erg = true;
			stmt.close();
		} catch (SQLException e) {
			erg = false;
		}
		return erg;
		
	}
}
