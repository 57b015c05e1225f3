/*
 * Holds a name, a sitz text, a float anteil and a firm key from columns betname, sitz, anteil and
 * fk_fid; a failed read silently leaves later fields unset.
 */
package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BeteiligungenDTO {

	private String name;

	private String sitz;

	private float anteil;

	private int fkFid;


	public BeteiligungenDTO(Object name, String sitz, float anteil, int fid) {
		this.name = (String) name;
		this.sitz = sitz;
		this.anteil = anteil;
		fkFid = fid;

	}

	public BeteiligungenDTO(ResultSet rs) {
		try {
			name = rs.getString("betname");
			sitz = rs.getString("sitz");
			anteil = rs.getFloat("anteil");
			fkFid = rs.getInt("fk_fid");
		} catch (SQLException e) {

		}
	}

	public void setName(String bName) {
		name = bName;
	}

	public String getName() {
		return name;
	}

	public void setFkFid(int fkFid) {
		this.fkFid = fkFid;
	}

	public int getFkFid() {
		return fkFid;
	}

	/**
	 * Strips placeholder parts in order: anteil -1 with sitz "unbekannt" turns "X, unbekannt,
	 * -1.0%" into "X, unbekannt", then "X"; sitz "Sitz: Berlin" with 25.5 gives "X,  Berlin,
	 * 25.5%".
	 */
	public String toString() {

		String ergebnis = name + ", " + sitz + ", " + anteil + "%";
		return ergebnis.replace(", -1.0%", "").replace(", unbekannt", "")
				.replace("Sitz:", "").replace("Verw.:", "");

	}

	public void setSitz(String sitz) {
		this.sitz = sitz;
	}

	public String getSitz() {
		return sitz;
	}

	public void setAnteil(float anteil) {
		this.anteil = anteil;
	}

	public float getAnteil() {
		return anteil;
	}
}
