/*
 * Holds one year's revenue of a firm, built either from plain values or from the current row of a
 * ResultSet with the columns jahr, wert and fk_fid.
 */
package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Revenue of one year for a company; toString gives e.g. "Jahr 2005: \t1.2E7".
 */
public class UmsatzDTO {

	private int jahr;

	private double wert;

	private int fkFid;


	public UmsatzDTO(int jahr, double wert, int fid) {
		this.jahr = jahr;
		this.wert = wert;
		fkFid = fid;
	}

	public UmsatzDTO(ResultSet rs) {
		try {

			jahr = rs.getInt("jahr");
			wert = rs.getDouble("wert");
			fkFid = rs.getInt("fk_fid");
		} catch (SQLException e) {
			System.err.print("DB-Fehler: " + e);
		}

	}

	public int getJahr() {
		return jahr;
	}

	public double getWert() {
		return wert;
	}

	public int getFkFid() {
		return fkFid;
	}

	public String toString() {

		return "Jahr " + jahr + ": " + "\t" + wert;
	}
}
