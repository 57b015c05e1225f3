package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Ein Objekt von Vorstand ist ein Datenspeicher fuer einen Vorstand-Datensatz.
 * 
 * Es verkörpert alle Eigenschaften der einen Vorstand-Datensatz.
 */


public class VorstandDTO {

	private String name;
	private int fkFid;

	public VorstandDTO() {
	name="";
	fkFid=0;
	}


	public VorstandDTO(Object name, int fid) {

		// Throws ClassCastException if name is not a String or null.
		this.name = (String) name;
		this.fkFid = fid;

	}

	public VorstandDTO(ResultSet rs) {
		// On a DB error name may stay null, so toString returns null.
		try {
			this.name = rs.getString("vorname");
			this.fkFid = rs.getInt("fk_fid");

		} catch (SQLException e) {

			System.err.print("DB-Fehler: " + e);

		}
	}
	
	public void setName(String bName) {
		name = bName;
	}
	
	
	public String getName() {

		return this.name;
	}

	
	public void setFkFid(int bFkFid) {
		fkFid = bFkFid;
	}

	public int getFkFid() {
		return this.fkFid;
	}


	public String toString(){
		return this.name;
	}
}
