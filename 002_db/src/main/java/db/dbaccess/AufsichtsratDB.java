/*
 * Static helpers read and write the aufsichtsrat table, which holds board member names per company
 * id. Each takes either a caller-owned JDBC Connection or a prefuse DatabaseDataSource. Connection
 * methods turn each row into an AufsichtsratDTO and collect them in a LinkedList, while the DS
 * methods return a prefuse Table. SQLExceptions are mostly swallowed, so callers see an empty or
 * partial list, null, 0 or false instead of an exception.
 */
package db.dbaccess;

import db.dto.AufsichtsratDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedList;

import prefuse.data.Table;
import prefuse.data.io.DataIOException;
import prefuse.data.io.sql.DatabaseDataSource;

public class AufsichtsratDB {

	/**
	 * DISTINCT on name and company id collapses repeated rows for the same member and company. The
	 * trailing space matters because findByNameID and findByoneName append "WHERE" directly.
	 */
	public static final String basicQuery = "SELECT distinct "
			+" aufname , fk_fid"
			+" FROM aufsichtsrat ";

	/**
	 * Returns the executeUpdate count, which is 1 for one inserted row, or 0 when the statement
	 * fails.
	 */
	public static int insert(Connection cn, AufsichtsratDTO dto) {
		String query = "INSERT INTO aufsichtsrat (aufname,fk_fid) VALUES (?,?);";
		int anz = 0;

		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setString(1, dto.getName());
			sth.setInt(2, dto.getFkFid());
			
			anz = sth.executeUpdate();
			sth.close();
		} catch (SQLException e) {
			// Every SQLException ends up here and prints this duplicate-record message, and anz
			// stays 0.
			System.out.println("Datensatz [Aufsichtsrat] bereits vorhanden");
		}
		return anz;
	}

	/**
	 * The list is created before the try, so a failure yields an empty or partly filled list,
	 * never null.
	 */
	public static Collection findByFid(Connection cn, int fid) {
		String query = "SELECT distinct "
			+" aufname , fk_fid"
			+" FROM aufsichtsrat "
			+ "WHERE fk_fid=?;";

		Collection erg = new LinkedList();

		try {
			PreparedStatement sth = null;
			sth = cn.prepareStatement(query);
			sth.setInt(1, fid);

			ResultSet rs = sth.executeQuery();
			AufsichtsratDTO dto = null;

			while (rs.next()) {
				dto = new AufsichtsratDTO(rs);
				erg.add(dto);
			}
			sth.close();
		} catch (SQLException e) {
		}
		return erg;
	}

	/**
	 * The int fid is concatenated into the SQL, and the result is null if getData throws.
	 */
	public static Table findByFidDS(DatabaseDataSource ds, int fid) {
		String query = "SELECT DISTINCT "+
		"aufname, fk_fid from aufsichtsrat WHERE fk_fid="+fid+";";
		Table tab = null;
		try {
			tab = ds.getData(query);
		} catch (DataIOException e) {
			e.printStackTrace();
		}
		return tab;
	}

	public static Collection findAll(Connection cn) {
		Collection erg = null;
		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();

			ResultSet rs = sth.executeQuery(basicQuery);

			AufsichtsratDTO dto = null;

			while (rs.next()) {
				dto = new AufsichtsratDTO(rs);
				// Adding a row already in the list is skipped according to AufsichtsratDTO.equals,
				// at the cost of a linear scan of the list per row.
				if (!erg.contains(dto))
					erg.add(dto);
			}
		} catch (SQLException e) {
		}

		return erg;
	}
	
	/**
	 * Names are merged across companies, so each DTO carries -1 as its company id, and the names
	 * come back in ascending order.
	 */
	public static Collection findAllNames(Connection cn) {
		String query = "SELECT distinct aufname from aufsichtsrat ORDER BY aufname ASC;";
		
		Collection erg = null;
		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();

			ResultSet rs = sth.executeQuery(query);

			AufsichtsratDTO dto = null;

			while (rs.next()) {
				// The DTO is built before the filter, so a neutral-member row's DTO is simply
				// dropped. Both capitalisations of the placeholder name are excluded.
				dto = new AufsichtsratDTO(rs.getString("aufname"), -1);
				// neutral members are left out
				if(!rs.getString("aufname").equals("* neutrales Mitglied") && 
				   !rs.getString("aufname").equals("* Neutrales Mitglied"))
					erg.add(dto);

			}
		} catch (SQLException e) {
		}


		return erg;
	}

	public static Table findAllDS(DatabaseDataSource ds) {
		Table tab = null;
		try {
			tab = ds.getData(basicQuery);
		} catch (DataIOException e) {
			e.printStackTrace();
		}
		return tab;
	}

	/**
	 * Only rows with fk_fid > 0 are deleted, so rows tied to the fid -1 placeholder company that
	 * help.clearDB inserts stay. The result is true only if at least one row went, and it is set
	 * before commit, so a failing commit still returns it.
	 */
	public static boolean clear(Connection cn){
		boolean cleared=false;
		String query ="DELETE  FROM aufsichtsrat WHERE fk_fid > 0 ;";
		try{
			Statement sth = cn.createStatement();
			cleared= (sth.executeUpdate(query)!=0);
			cn.commit();
	
			
		}catch (SQLException e){
		}
		return cleared;
	}
	
	/**
	 * This is a case-insensitive substring search: "ab" becomes "%AB%". The result is null if
	 * preparing fails, and a null name throws a NullPointerException, which the catch does not
	 * cover.
	 */
	public static Collection findByName(Connection cn, String name) {
		String query = basicQuery + " WHERE UPPER(aufname) LIKE UPPER(?);";
		Collection erg = null;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1,"%"+name.toUpperCase()+"%");
			erg = new LinkedList();
			ResultSet rs=sth.executeQuery();
			
			while (rs.next()){
				AufsichtsratDTO dto = null;
				dto = new AufsichtsratDTO(rs);
				erg.add(dto);
			}
		}catch (SQLException e){}
		
		return erg;
	}
	
	public static AufsichtsratDTO findByNameID (Connection cn,String name, int id) {
		// This matches the name by substring within one company id and returns only the first row,
		// or null when nothing matches or an error occurs.
		String query = basicQuery + "WHERE UPPER(aufname) LIKE UPPER(?)AND fk_fid=?;";
		AufsichtsratDTO dto = null;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1,"%"+name+"%");
			sth.setInt(2, id);
			ResultSet rs=sth.executeQuery();
			
			
			if (rs.next()){
				dto = new AufsichtsratDTO(rs);
			}
		}catch (SQLException e){}
		
		return dto;
	}
	
	/**
	 * The name is bound as given, so this is an exact case-insensitive match unless the caller
	 * adds % or _ wildcards. It returns the first row or null.
	 */
	public static AufsichtsratDTO findByoneName (Connection cn,String name) {
		String query = basicQuery + "WHERE UPPER(aufname) LIKE UPPER(?);";
		AufsichtsratDTO dto = null;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1, name);

			ResultSet rs=sth.executeQuery();

			if (rs.next()){
				dto = new AufsichtsratDTO(rs);
			}
		}catch (SQLException e){}
		
		return dto;
	}
	
	/**
	 * COUNT(*) runs over the raw table without DISTINCT, so duplicate rows are counted. It returns
	 * 0 on no match or error.
	 */
	public static int CountbyName(Connection cn, String name){
		String query="SELECT COUNT(*) FROM Aufsichtsrat WHERE UPPER(aufname) LIKE UPPER(?);";
		int erg=0;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1, name);

			ResultSet rs=sth.executeQuery();

			if (rs.next()){
				erg=rs.getInt(1);
			}
		}catch (SQLException e){}
		
		return erg;
		
	}
	
	/**
	 * String.valueOf turns a null name into the text "null", and an input of a'b becomes the
	 * literal 'a''b'.
	 */
	public static Table findByNameDS(DatabaseDataSource ds, String name) {
		// quotes are doubled so the name stays a single SQL literal
		String query ="SELECT distinct "
			+" aufname , fk_fid"
			+" FROM aufsichtsrat  WHERE UPPER(aufname) LIKE UPPER('" + String.valueOf(name).replace("'", "''") + "');";

		Table tab = null;
		try {
			tab = ds.getData(query);
		} catch (DataIOException e) {
			e.printStackTrace();
		}
		return tab;
	}
	
	public static int update(Connection cn, AufsichtsratDTO dto){
		String query = "UPDATE aufsichtsrat SET aufname=? WHERE ;";
		int anz=0;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1, dto.getName());
			
		}catch (SQLException e){
			
		}
		
		
		return -1;
	}

	/**
	 * Each matching row adds its fk_fid as an Integer, so a name that occurs for several companies
	 * yields several ids, duplicates included.
	 */
	public static LinkedList findAllFidsByName(Connection cn, String name) {
		String query = "SELECT fk_fid FROM aufsichtsrat WHERE aufname LIKE ?;";
		LinkedList erg = null;
		AufsichtsratDTO dto;
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString (1,name);

			erg = new LinkedList();
			
			ResultSet rs = sth.executeQuery();

			while (rs.next()) {
				dto = new AufsichtsratDTO(rs);
				erg.add(dto.getFkFid());
			}
		} catch (SQLException e) {
		}
		return erg;
	}
	
	
	
}//public class
