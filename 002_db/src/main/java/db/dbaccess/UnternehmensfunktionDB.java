package db.dbaccess;

import db.dto.UnternehmensfunktionDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Table access for company functions of politicians; every method swallows SQLException and
 * returns its default value.
 */
public class UnternehmensfunktionDB {
	// Unternehmensfunktionen komplett abfragen
	public final static String basicQuery = "SELECT *"
			+ " FROM Unternehmensfunktion ";

	/**
	 * methode zum einfuegen der Unternehmensfunktionen zu den Polis in die DB
	 * 
	 * @param cn
	 *            Connection zur Datenbank
	 * @param dto
	 *            Objekte zum einfuegen
	 * @return Anzahl der eingefuegten Zeilen
	 */
	public static int insert(Connection cn, UnternehmensfunktionDTO dto) {

		String query = "INSERT INTO Unternehmensfunktion"
				+ " (fk_polname,fk_fid,stufe,intervall,fk_fnamepolitiker)"
				+ " VALUES (?,?,?,?,?);";

		// Stays 0 when the insert fails, so callers summing the result count only successful rows.
		int anz = 0;
		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setString(1, dto.getFkPolname());
			sth.setInt(2, dto.getFkFid());
			sth.setInt(3, dto.getStufe());
			sth.setString(4, dto.getIntervall());
			sth.setString(5, dto.getFnamepolitiker());

			// Führe das Update aus
			anz = sth.executeUpdate();

			sth.close();
		} catch (SQLException ex) {
		}
		return anz;
	}

	/**
	 * sucht alle Objekte raus bei denen der subjektstring vorkommt
	 * 
	 * @param cn
	 *            Connection zur Datenbank
	 * @param name
	 *            name, der enthalten sein soll
	 * @return findet die Unternehmensfunktionen eines Namens
	 */
	public static Collection findByname(Connection cn, String name) {

		String query = "SELECT * FROM Unternehmensfunktion WHERE UPPER(fk_polname) LIKE UPPER(?);";

		Collection erg = new LinkedList();

		try {
			PreparedStatement sth = cn.prepareStatement(query);

			// Substring match ignoring case; a name like "Mül" also matches "Müller".
			sth.setString(1, "%" + name + "%");

			ResultSet rs = sth.executeQuery();

			// Ergebnis abarbeiten
			UnternehmensfunktionDTO dto = null;

			while (rs.next()) {

				dto = new UnternehmensfunktionDTO(rs);

				erg.add(dto);

			}

		} catch (SQLException ex) {
		}
		return erg;
	}

	/**
	 * sucht die erste Unternehmensfunktion mit gueltiger fid zu einem Namen
	 * 
	 * @param cn
	 *            Connection zur db
	 * @param name
	 *            Name, nach dem gesucht werden soll
	 * @return DTO der daten aus der db, ein leeres DTO mit fid -1 wenn
	 *         nichts gefunden
	 */
	public static UnternehmensfunktionDTO findByoneName(Connection cn,
			String name) {

		String query = "SELECT DISTINCT * FROM Unternehmensfunktion "
				+ "WHERE UPPER(fk_polname) LIKE UPPER(?)"
				+ "AND fk_fid NOT LIKE -1;";

		UnternehmensfunktionDTO dto = null;

		try {

			PreparedStatement sth = cn.prepareStatement(query);

			// No % wildcards, so this is a full-name match ignoring case unless the caller passes
			// wildcards.
			sth.setString(1, name);

			ResultSet rs = sth.executeQuery();

			if (rs.next()) {
				dto = new UnternehmensfunktionDTO(rs);
			} else {
				// A placeholder with fid -1 instead of null when nothing matches; on SQLException
				// null is still returned.
				dto = new UnternehmensfunktionDTO("", -1, 0, "", "");
			}
		} catch (SQLException ex) {
		}
		return dto;

	}

	/**
	 * sucht die Objekte und erzeugt Obejkte und fügt diese in Collection ein
	 * 
	 * @param cn
	 *            Connection zur db
	 * @return Collection mit Unternehmensfunktionen
	 */
	public static Collection findAll(Connection cn) {

		Collection erg = null;
		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();
			ResultSet rs = sth
					.executeQuery("SELECT * FROM Unternehmensfunktion "
							+ " WHERE fk_fid NOT LIKE -1 ");

			UnternehmensfunktionDTO dto = null;

			while (rs.next()) {
				dto = new UnternehmensfunktionDTO(rs);
				// Deduplication depends on UnternehmensfunktionDTO.equals; rows with fid -1 are
				// excluded by the query.
				if (!erg.contains(dto)) {
					erg.add(dto);
				}
			}
		} catch (SQLException ex) {

		}
		return erg;
	}

	/**
	 * wie findAll, nur unter anderem Funktionsnamen
	 */
	public static Collection findAllWithout(Connection cn) {

		Collection erg = null;
		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();
			ResultSet rs = sth
					.executeQuery("SELECT * FROM Unternehmensfunktion "
							+ " WHERE fk_fid NOT LIKE -1 ");

			UnternehmensfunktionDTO dto = null;

			while (rs.next()) {
				dto = new UnternehmensfunktionDTO(rs);
				if (!erg.contains(dto)) {
					erg.add(dto);
				}
			}
		} catch (SQLException ex) {

		}
		return erg;
	}

	/**
	 * zaehlt die anzahl der instanzen eines ueber den subjektstring
	 * politikernames
	 * 
	 * @param cn
	 *            Connection zur Datenbank
	 * @param name
	 *            Name, nach dem gesucht werden soll
	 * @return anzahl von findungen
	 */
	public static int countname(Connection cn, String name) {
		int erg = 0;
		String query = "SELECT count(*) FROM Unternehmensfunktion WHERE UPPER(fk_polname) LIKE UPPER(?);";

		try {
			PreparedStatement sth = cn.prepareStatement(query);
			// Counts all rows whose name contains the text, including those with fid -1.
			sth.setString(1, "%" + name + "%");

			ResultSet rs = sth.executeQuery();

			if (rs.next()) {
				erg = rs.getInt(1);
			}
		} catch (SQLException ex) {

		}
		return erg;
	}

	/**
	 * findet die anzahl der nebentaetigkeiten eines bestimmten politi's in
	 * bestimmten stufen
	 * 
	 * @param cn
	 *            Connection zur DB
	 * @param name
	 *            name des politi's
	 * @param stufe
	 *            nebentaetigkeitsstufe der "arbeit"
	 * @return Anzahl der nebentaetigkeiten in der bestimmten Stufe von einem
	 *         bestimmeten politi
	 */
	public static int countufst(Connection cn, String name, int stufe) {

		int erg = 0;
		// Backtick quoting is MySQL syntax. Unlike the other counts the name match here is
		// case-sensitive or not according to the column collation.
		String query = "SELECT count(*) FROM `unternehmensfunktion` "
				+ "WHERE stufe=? AND fk_polname LIKE ?;";

		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setInt(1, stufe);
			sth.setString(2, "%" + name + "%");
			ResultSet rs = sth.executeQuery();

			if (rs.next()) {
				erg = rs.getInt(1);
			}
		} catch (SQLException ex) {

		}

		return erg;
	}
}
