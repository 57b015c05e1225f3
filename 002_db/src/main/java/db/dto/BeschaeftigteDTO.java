/*
 * Holds a year, a count and a firm key, read from the jahr, anzahl and fk_fid columns or given
 * directly.
 */
package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BeschaeftigteDTO {

	private int jahr;

	private int anzahl;

	private int fkFid;


	public BeschaeftigteDTO(int jahr, int anz, int fid) {
		this.jahr = jahr;
		anzahl = anz;
		fkFid = fid;
	}

	public BeschaeftigteDTO(ResultSet rs) {
		try {

			jahr = rs.getInt("jahr");
			anzahl = rs.getInt("anzahl");
			fkFid = rs.getInt("fk_fid");
		} catch (SQLException e) {
			System.err.print("DB-Fehler: " + e);
		}

	}

	public void setJahr(int jahr) {
		this.jahr = jahr;
	}

	public int getJahr() {
		return jahr;
	}

	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
	}

	public int getAnzahl() {
		return anzahl;
	}

	public void setFkFid(int fkFid) {
		this.fkFid = fkFid;
	}

	public int getFkFid() {
		return fkFid;
	}

	/**
	 * For jahr 2005 and anzahl 1200 this gives "Jahr 2005: ", a tab, then 1200.
	 */
	public String toString() {

		return "Jahr " + jahr + ": " + "\t" + anzahl;
	}
}
