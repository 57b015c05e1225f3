/*
 * Static helpers read and write the beteiligungen table, which holds a name, seat, share and
 * company id per row. Connection methods map rows through BeteiligungenDTO into LinkedLists, while
 * findByFidDS returns a prefuse Table. Errors are printed or swallowed rather than thrown.
 */
package db.dbaccess;

import db.dto.BeteiligungenDTO;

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

public class BeteiligungenDB {

	public static final String basicQuery = "SELECT * FROM beteiligungen ";

	/**
	 * The share is bound as a float. Any SQLException prints the duplicate-record message and
	 * leaves the result at 0.
	 */
	public static int insert(Connection cn, BeteiligungenDTO dto) {
		String query = "INSERT INTO beteiligungen (betname,sitz,anteil,fk_fid) VALUES (?,?,?,?);";
		int anz = 0;

		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setString(1, dto.getName());
			sth.setString(2, dto.getSitz());
			sth.setFloat(3, dto.getAnteil());
			sth.setInt(4, dto.getFkFid());
			
			anz = sth.executeUpdate();
			sth.close();
		} catch (SQLException e) {
			System.out.println("Datensatz [Beteiligung] bereits vorhanden");
		}
		return anz;
	}

	/**
	 * A failure prints a stack trace and returns the rows collected so far, never null.
	 */
	public static Collection findByFid(Connection cn, int fid) {
		String query = basicQuery + "WHERE fk_fid=?;";

		Collection erg = new LinkedList();

		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1, fid);

			ResultSet rs = sth.executeQuery();
			BeteiligungenDTO dto = null;

			while (rs.next()) {
				dto = new BeteiligungenDTO(rs);
				erg.add(dto);
			}
			sth.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return erg;
	}

	/**
	 * The int fid is concatenated into the SQL, and the result is null when getData throws.
	 */
	public static Table findByFidDS(DatabaseDataSource ds, int fid) {
		String query = "SELECT * FROM beteiligungen WHERE fk_fid=" + fid + ";";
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

			BeteiligungenDTO dto = null;

			while (rs.next()) {
				dto = new BeteiligungenDTO(rs);
				erg.add(dto);
			}
		} catch (SQLException e) {
		}

		return erg;
	}
	
	/**
	 * An empty table first returns true without deleting. Otherwise the result is true only when
	 * rows with fk_fid > 0 were deleted, so a table with only fk_fid <= 0 rows gives false.
	 */
	public static boolean clear(Connection cn){
		boolean cleared=false;
		String query ="DELETE  FROM beteiligungen WHERE fk_fid > 0 ;";
		try{
			Statement sth = cn.createStatement();
			ResultSet rs=sth.executeQuery(basicQuery);
			// an empty table counts as cleared
			if(!rs.next())
				cleared=true;
			else{
			// Running the update on the same Statement closes rs, which is no longer read at this
			// point.
			cleared= (sth.executeUpdate(query)!=0);
			cn.commit();
			}
			
		}catch (SQLException e){
		}
		return cleared;
	}

	public static int update(Connection cn, BeteiligungenDTO dto){
		String query = "UPDATE beteiligte SET aufname=? WHERE ;";
		int anz=0;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1, dto.getName());
			
			
		}catch (SQLException e){
			
		}
		
		
		return -1;
	}

}//public class
