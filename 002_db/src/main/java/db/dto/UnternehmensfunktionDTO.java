/*
 * Holds one company-function record: a politician name, a function id, a level, an interval and
 * the company name shown as "Firma". Fields are filled from constructor arguments or from the
 * named columns of the current ResultSet row, and toString renders them as a labelled text block.
 */
package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * Das Funktionsobjekt ist ein Datenspeicher fuer einen
 * Unternehmensfunktion-Datensatz.
 * 
 * Es verkörpert alle Eigenschaften der einen Unternehmensfunktion-Datensatz.
 */

public class UnternehmensfunktionDTO {
	
	private String fkPolname;
	private int fkFid;
	private int stufe;
	private String intervall;
	private String fnamepolitiker;

	public UnternehmensfunktionDTO() 
	{
		
	}
	
	
	public UnternehmensfunktionDTO(Object name,int fid, int stufe , String intervall, String fnamepolitiker){
		
		// The cast throws ClassCastException unless name is a String or null.
		this.fkPolname=(String)name;
		this.fkFid=fid;
		this.stufe=stufe;
		this.intervall=intervall;
		this.fnamepolitiker=fnamepolitiker;
		
		
		
	}
public UnternehmensfunktionDTO(ResultSet rs)
{
	// On a SQLException the error goes to stderr and the fields not yet read keep their defaults;
	// a failure at "Stufe" leaves stufe 0 and intervall null.
	try {
		this.fkPolname = rs.getString("fk_polname");
		this.fkFid = rs.getInt("fk_fid");
		this.stufe = rs.getInt("Stufe");
		this.intervall = rs.getString("intervall");
		this.fnamepolitiker = rs.getString("fk_fnamepolitiker");		

	} catch (SQLException e) {

		System.err.print("DB-Fehler: " + e);
	
	}
}

public String toString(){
	String s = "leer";
	String strstufe="";
	// A level of -1 prints as "nicht definiert"; any other value, such as 3, prints as "3".
	if(this.stufe==-1){strstufe="nicht definiert";}else{strstufe=this.stufe+"";}
	try {
		// String concatenation turns null fields into the text "null" instead of throwing.
		s = "\nFirma:	" + this.fnamepolitiker + "\n" +
			"Stufe:	" + strstufe + "\n" +
			"Intervall:	" + this.intervall + "\n"
			;
		
		
	} catch (Exception e) {
		System.out.println(e.toString());
	}

	return s;
}
	public String getFkPolname() {
	return fkPolname;
}

public void setFkPolname(String fkPolname) {
	this.fkPolname = fkPolname;
}

public int getFkFid() {
	return fkFid;
}

public void setFkFid(int fkFid) {
	this.fkFid = fkFid;
}

public int getStufe() {
	return stufe;
}

public void setStufe(int stufe) {
	this.stufe = stufe;
}

public String getIntervall() {
	return intervall;
}

public void setIntervall(String intervall) {
	this.intervall = intervall;
}

public String getFnamepolitiker() {
	return fnamepolitiker;
}

public void setFnamepolitiker(String fnamepolitiker) {
	this.fnamepolitiker = fnamepolitiker;
}

	
	
}
