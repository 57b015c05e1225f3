/*
 * Holds one name and firm key, set directly or read from the aufname and fk_fid columns of the
 * current row; toString gives the bare name for display in lists. The Object name must be a String
 * or null, else the cast throws.
 */
package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AufsichtsratDTO {

	private String name;

	private int fkFid;

	public AufsichtsratDTO() {
		name = "";
		fkFid = 0;
	}

	public AufsichtsratDTO(Object name, int fid) {
		this.name = (String) name;
		fkFid = fid;
	}

	public AufsichtsratDTO(ResultSet rs) {
		try {
			name = rs.getString("aufname");
			fkFid = rs.getInt("fk_fid");
		} catch (SQLException e) {
			System.err.print("DB-Fehler: " + e);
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

	public String toString() {
		return name;
	}
}
