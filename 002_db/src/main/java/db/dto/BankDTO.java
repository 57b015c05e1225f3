/*
 * Same shape as AufsichtsratDTO but reads the banname column; a failed read prints the error and
 * leaves unread fields at null or 0.
 */
package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BankDTO {

	private String name;

	private int fkFid;

	public BankDTO(Object name, int fid) {
		this.name = (String) name;
		fkFid = fid;

	}

	public BankDTO(ResultSet rs) {
		try {
			name = rs.getString("banname");
			fkFid = rs.getInt("fk_fid");
		} catch (SQLException e) {
			System.err.print("DB-Fehler: " + e);
		}
	}

	public void setBName(String bName) {
		name = bName;
	}

	public String getBName() {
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
