package db.dto;

import db.dbaccess.UnternehmensfunktionDB;
import db.dbconnection.DBObject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PolitikerProfilDTO {
	
	private String pname;
	private String nebentaetigkeit;
	private Object[] unternehmensfunktion;
	
	
	public PolitikerProfilDTO(String pname,String nebentaetigkeit, Object[] unternehmensfunktion) { 
		this.pname = pname;
		this.nebentaetigkeit = nebentaetigkeit;
		this.unternehmensfunktion = unternehmensfunktion;
		
	}
	
	public PolitikerProfilDTO(){
		
		
		}
	
	public PolitikerProfilDTO(ResultSet rs) // Konstruktor der Ergebenisse auf den gesetzten DTO-Attributen eines jeweiligen Objektes setzt
	{
		// A SQLException is printed and leaves the object partly filled, with any field not yet set still null.
		try {
			this.setPname(rs.getString("polname"));
			this.setNebentaetigkeit(rs.getString("nebentaetigkeit"));
			
			// Opens a second connection per row, so a list of n politicians costs n extra
			// connections; the caller's row must still be open here because polname is read again.
			// The connection is closed when the lookup ends, also when it throws.
			try (Connection cn = new DBObject().get_connection()) {
				this.setUnternehmensfunktion( UnternehmensfunktionDB.findByname(cn, rs.getString("polname")).toArray());
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}

		


	}
	
	public PolitikerProfilDTO(PolitikerProfilDTO dto){
		
		this.pname = dto.getPname();
		this.nebentaetigkeit= dto.getNebentaetigkeit();
		// Shares the same array, so changes through either object show in both.
		this.unternehmensfunktion = dto.getUnternehmensfunktion();
		
			
		
		
		}
	
 
		public String toString(){
		String s="leer";
		try {
			s = "\nName:\n_________________________________________________\n\n"+pname+"\n\n\n"+
		 "Nebentätigkeit:\n"+
		 "_________________________________________________\n\n"+nebentaetigkeit.replace(";", "\n\n")+"\n"+
		 "Unternehmensfunktion :\n"+
		 "_________________________________________________\n\n";
		// An empty array prints "keine"; a null array or null nebentaetigkeit throws, is caught,
		// and the text is cut off where it failed.
		if(unternehmensfunktion.length>=1)
		{for(int i=0;i<unternehmensfunktion.length;i++)
		 {s = s+unternehmensfunktion[i].toString()+"\n\n";} 	
		}else{s = s+"keine \n\n";}
			
			
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return s;
		}


		public String getPname() {
			return pname;
		}


		public void setPname(String pname) {
			this.pname = pname;
		}


		public String getNebentaetigkeit() {
			return nebentaetigkeit;
		}


		public void setNebentaetigkeit(String nebentaetigkeit) {
			this.nebentaetigkeit = nebentaetigkeit;
		}


		public Object[] getUnternehmensfunktion() {
			return unternehmensfunktion;
		}


		public void setUnternehmensfunktion(Object[] unternehmensfunktion) {
			this.unternehmensfunktion = unternehmensfunktion;
		}
	
	
	
	
}
