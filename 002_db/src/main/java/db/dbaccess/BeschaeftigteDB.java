/*
 * Static helpers read and write the beschaeftigte table, which holds a yearly employee count
 * (jahr, anzahl) per company id, through a caller-owned Connection. Row methods build
 * BeschaeftigteDTOs, while findByBeschAnz and getMaxBeschByFid work on the highest count per
 * company.
 */
package db.dbaccess;

import db.dto.BeschaeftigteDTO;
import db.dto.UmsatzDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedList;

public class BeschaeftigteDB {

	public static final String basicQuery = "SELECT * FROM beschaeftigte ";

	/**
	 * Parameters are bound in column order: year, count, company id. The method returns 0 on
	 * failure.
	 */
	public static int insert(Connection cn, BeschaeftigteDTO dto) {
		String query = "INSERT INTO beschaeftigte (jahr,anzahl,fk_fid) VALUES (?,?,?);";
		int anz = 0;

		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setInt(1, dto.getJahr());
			sth.setInt(2, dto.getAnzahl());
			sth.setInt(3, dto.getFkFid());
			
			anz = sth.executeUpdate();
			sth.close();
		} catch (SQLException e) {
		}
		return anz;
	}

	/**
	 * A failure prints a stack trace and returns whatever rows were already collected.
	 */
	public static Collection findByFid(Connection cn, int fid) {
		String query = basicQuery + "WHERE fk_fid=?;";

		Collection erg = new LinkedList();

		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1, fid);

			ResultSet rs = sth.executeQuery();
			BeschaeftigteDTO dto = null;

			while (rs.next()) {
				dto = new BeschaeftigteDTO(rs);
				erg.add(dto);
			}
			sth.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return erg;
	}

	public static Collection findAll(Connection cn) {
		Collection erg = null;
		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();

			ResultSet rs = sth.executeQuery(basicQuery);

			BeschaeftigteDTO dto = null;

			while (rs.next()) {
				dto = new BeschaeftigteDTO(rs);
				erg.add(dto);
			}
		} catch (SQLException e) {
		}

		return erg;
	}
	
	/**
	 * Only rows with fk_fid > 0 are deleted, and the result is true only if at least one was.
	 */
	public static boolean clear(Connection cn){
		boolean cleared=false;
		String query ="DELETE  FROM beschaeftigte WHERE fk_fid > 0 ;";
		try{
			Statement sth = cn.createStatement();
			cleared= (sth.executeUpdate(query)!=0);
			cn.commit();
	
			
		}catch (SQLException e){
		}
		return cleared;
	}
	
	// companies whose highest employee count lies between min and max
	public static Collection findByBeschAnz(Connection cn,int min, int max){
		// The inner query reduces each company to its highest count, and BETWEEN is inclusive.
		// With counts 80 and 150, the maximum is 150, so the company matches min 100, max 200 but
		// not min 50, max 100, even though 80 lies in that range.
		String query="select * from ("+
		"\nselect  MAX(anzahl) AS \"ANZAHL\" ,fk_fid  from beschaeftigte group by fk_fid) AS maxanzahl"+
		"";
		query=query+"\n WHERE   anzahl BETWEEN ? AND ?;";
		Collection erg=new LinkedList();
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1, min);
			sth.setInt(2, max);
			System.out.println(sth.toString());
			ResultSet rs=sth.executeQuery();
			
			while (rs.next()){
				BeschaeftigteDTO dto = null;
				// Year and count are set to 0, so only the company id in these DTOs carries data.
				dto = new BeschaeftigteDTO(0, 0, rs.getInt("fk_fid"));
				erg.add(dto);
			}
			sth.close();
		}catch (SQLException e){
			e.printStackTrace();
		}
		
		return erg;
	}

	
	public static int update(Connection cn, UmsatzDTO dto){
		String query = "UPDATE beschaeftigte SET jahr=? WHERE ;";
		int anz=0;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1, dto.getJahr());
			
			
		}catch (SQLException e){
			
		}
		
		
		return -1;
	}
	
	/**
	 * This groups by company and keeps the group for fid. It returns -1 when fid has no rows or
	 * the query fails, and getInt yields 0 if the maximum is SQL NULL.
	 */
	public static int getMaxBeschByFid(Connection cn, int fid){
		String query="select max(anzahl) AS \"ANZAHL\"  from beschaeftigte group by fk_fid "+
		" HAVING fk_fid=?  ;";
		int erg =-1;
		try{
			PreparedStatement sth= cn.prepareStatement(query);
			sth.setInt(1, fid);
			ResultSet rs=sth.executeQuery();
			if(!rs.next())
				return erg;
			else
				return rs.getInt("anzahl");
		}catch (SQLException e){}
	
		return erg;
	}
	
}//public class
