/*
 * Static helpers read and write the banken table, which holds bank names per company id, in the
 * same way as AufsichtsratDB. Connection methods map rows through BankDTO into LinkedLists, while
 * DS methods return prefuse Tables. SQLExceptions are swallowed or printed, so failures show up as
 * 0, empty lists or null Tables.
 */
package db.dbaccess;

import db.dto.BankDTO;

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

public class BankDB {

	/**
	 * The trailing space lets findByFid append "WHERE" without a separator.
	 */
	public static final String basicQuery = "SELECT * FROM banken ";

	/**
	 * Returns 1 for one inserted row, or 0 when the statement fails, with nothing printed.
	 */
	public static int insert(Connection cn, BankDTO dto) {
		String query = "INSERT INTO banken (banname,fk_fid) VALUES (?,?);";
		int anz = 0;

		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setString(1, dto.getBName());
			sth.setInt(2, dto.getFkFid());
			
			anz = sth.executeUpdate();
			sth.close();
		} catch (SQLException e) {
		}
		return anz;
	}

	/**
	 * The list exists before the try, so the caller always gets a list, possibly empty or partial.
	 */
	public static Collection findByFid(Connection cn, int fid) {
		String query = basicQuery + "WHERE fk_fid=?;";

		Collection erg = new LinkedList();

		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1, fid);

			ResultSet rs = sth.executeQuery();
			BankDTO dto = null;

			while (rs.next()) {
				dto = new BankDTO(rs);
				erg.add(dto);
			}
			sth.close();
		} catch (SQLException e) {
		}
		return erg;
	}

	/**
	 * The int fid is concatenated into the SQL, and the result is null when getData throws.
	 */
	public static Table findByFidDS(DatabaseDataSource ds, int fid) {
		String query = "SELECT * FROM banken WHERE fk_fid=" + fid + ";";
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

			BankDTO dto = null;

			while (rs.next()) {
				dto = new BankDTO(rs);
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
	 * The result is an array of plain name strings. When alle is true, "alle" is always element 0,
	 * so two banks give ["alle", name1, name2]. There is no ORDER BY, so names come in database
	 * order. erg is created before any JDBC call, so toArray never sees null.
	 */
	public static Object[] findAllNames(Connection cn,boolean alle) {
		Collection erg = null;
		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();

			ResultSet rs = sth.executeQuery("select  distinct banname  from banken;");

			BankDTO dto = null;
			if (alle)
				erg.add("alle");
			while (rs.next()) {
				dto = new BankDTO(rs);
				String name=dto.getBName();
				erg.add(name);
			}
		} catch (SQLException e) {
		}

		return erg.toArray();
	}
	
	/**
	 * This is a substring match ("x" becomes "%x%"), and case sensitivity is left to the database.
	 * Because erg is assigned before the try, a failure returns an empty list, not null.
	 */
	public static Collection findByName(Connection cn, String name) {
		String query = basicQuery + " WHERE banname LIKE ?;";
		Collection erg = new LinkedList();
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1,"%"+name+"%");
			erg = new LinkedList();
			ResultSet rs=sth.executeQuery();
			while (rs.next()){
				BankDTO dto = null;
				dto = new BankDTO(rs);
				erg.add(dto);
			}
		}catch (SQLException e){}
		
		return erg;
	}


	/**
	 * The match is exact, apart from case, unless the name itself contains wildcards. A null name
	 * searches for the text "null".
	 */
	public static Table findByNameDS(DatabaseDataSource ds, String name) {
		// quotes are doubled so the name stays a single SQL literal
		String query = basicQuery + " WHERE UPPER(banname) LIKE UPPER('" + String.valueOf(name).replace("'", "''") + "');";
		Table tab = null;
		try {
			tab = ds.getData(query);
		} catch (DataIOException e) {
			e.printStackTrace();
		}
		return tab;
	}
	
	/**
	 * This deletes rows with fk_fid > 0 and reports true only if some row was removed. A table
	 * holding only fk_fid <= 0 rows gives false.
	 */
	public static boolean clear(Connection cn){
		boolean cleared=false;
		String query ="DELETE  FROM banken WHERE fk_fid > 0 ;";
		try{
			Statement sth = cn.createStatement();
			cleared= (sth.executeUpdate(query)!=0);
			cn.commit();
	
			
		}catch (SQLException e){
		}
		return cleared;
	}
	
	public static int update(Connection cn, BankDTO dto){
		String query = "UPDATE banken SET banname=? WHERE ;";
		int anz=0;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1, dto.getBName());
			
			
		}catch (SQLException e){
			
		}
		
		
		return -1;
	}

}//public class
