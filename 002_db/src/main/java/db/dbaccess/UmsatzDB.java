/*
 * Maps rows of the umsatz table to UmsatzDTO objects through static JDBC methods that each use a
 * Connection opened by the caller. Callers can insert rows, look them up by the foreign key
 * fk_fid, list them all, get a per-fid maximum or average, search on per-fid maxima and delete
 * rows. The only state the methods share is the basicQuery prefix. Each method catches
 * SQLException itself, so callers get a default result instead of an exception: 0 rows, an empty
 * list, -1 or false.
 */
package db.dbaccess;

import db.dto.UmsatzDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedList;

/**
 * korrespondiert mit einer spezifischen Datenbanktabelle (Umsatz)
 * bildet Umsatz objekten auf Zeilen einer Datenbanktabelle ab
 * (object -relational-mapping) 
 */



public class UmsatzDB {


	/**
	 * The query ends with a space so that callers can append a WHERE clause directly, as findByFid
	 * does.
	 */
	public final static String basicQuery =

			"SELECT *"
			+ " FROM umsatz ";


	public static int insert (
			Connection    cn,
			UmsatzDTO dto) {
		// Parameters are bound in column order jahr, wert, fk_fid; executeUpdate returns the
		// number of affected rows, and anz stays 0 if any step throws.
		String query = "INSERT INTO umsatz (jahr,wert,fk_fid)"
				+ " VALUES (?,?,?);";

		int anz = 0;
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1,dto.getJahr());
			sth.setDouble(2,dto.getWert());
			sth.setInt(3, dto.getFkFid());

			anz = sth.executeUpdate(); 
			sth.close();
		} catch (SQLException ex){
		}
		return anz;
	}


	public static Collection findByFid(
			Connection cn,int fid) {

		String query =                                                        
				basicQuery + "WHERE fk_fid=?;";

		// The list is created before the query runs, so the method returns an empty list, not
		// null, when nothing matches or the query fails.
		Collection erg = new LinkedList();
		try {
			PreparedStatement sth =
					cn.prepareStatement(query);
			sth.setInt(1, fid);

			ResultSet rs = sth.executeQuery();

			                                 
			UmsatzDTO dto = null;
			while(rs.next()) {
				dto = new UmsatzDTO(rs);                                       
				erg.add(dto);                                                          
			} 	

		} 
		catch(SQLException ex) {
		}
		return erg;

	}


	public static Collection findAll(
			Connection cn) {
		Collection erg = new LinkedList();

		try {
			Statement sth = cn.createStatement();
			ResultSet  rs = 
					sth.executeQuery(basicQuery);

			UmsatzDTO dto = null;
			while (rs.next()) {
				dto = new UmsatzDTO (rs);
				erg.add(dto);
			}

			sth.close();
		} catch (SQLException ex) {

		}
		return erg;
	}


	public static Collection findByUmsatz(
			Connection cn,
			double min,
			double max) {
		// The inner query reduces each fk_fid to its largest wert, and the outer BETWEEN keeps
		// maxima within min and max, both ends inclusive; e.g. fid 7 with values 50 and 120 yields
		// one row of 120, which is kept for min 100 and max 200.
		String    query = "select * from (select  MAX(wert) AS \"WERT\" ,fk_fid " + 
				" from umsatz group by fk_fid) AS maxumsatz WHERE   WERT " + 
				" BETWEEN ? AND ?    ;";


		LinkedList   erg   = new LinkedList();
		try {

			PreparedStatement sth = cn.prepareStatement(query);
			sth.setDouble(1,min);
			sth.setDouble(2,max);

			ResultSet  rs = sth.executeQuery();
			while(rs.next()) {

				// The year is set to 0 because an aggregated row has no single year; only wert and
				// fk_fid come from the result.
				UmsatzDTO dto =
						new UmsatzDTO(0,rs.getDouble("wert"),rs.getInt("fk_fid"));

				erg.add(dto);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return  erg;
	}

	/**
	 * loescht alle eintraege mit fid groesser 0
	 * @param cn
	 * @return ob es geklappt hat
	 */
	public static boolean clear(
			Connection cn) {
		String query = "DELETE  FROM umsatz WHERE fk_fid > 0 ;";
		boolean cleared = false;

		try {
			Statement sth = cn.createStatement();
			// This is true only when at least one row with fk_fid > 0 was deleted, so an already
			// empty table gives false.
			cleared = 
					cleared = sth.executeUpdate(query) != 0;
			cn.commit();
		} catch (SQLException ex) {
		}
		return cleared;
	}

	/**
	 * holt den Max Umsatzwert aus der DB
	 * @param cn Connection zur DB
	 * @param fid firmenid
	 * @return den maximalwert der Umsaetze
	 */
	public static double getMaxUmsatzByFid(
			Connection cn, int fid) {
		// The GROUP BY with a HAVING on fk_fid returns at most one row, that fid's maximum; an
		// unknown fid produces no group, so the else branch returns -1.
		String query =
				"select max(wert) AS \"WERT\" " + 
						" from umsatz group by fk_fid " + 
						" HAVING fk_fid=?  ;";

		double erg = -1;
		try {
			java.sql.PreparedStatement sth =  
					cn.prepareStatement(query);
			sth.setInt(1,fid);
			ResultSet rs = sth.executeQuery();

			if (rs.next())
				erg = rs.getDouble("wert");
			else {
				erg = -1;
			}
		}
		catch
		(SQLException ex) {

		}
		return erg;
	}

	/**
	 * holt den AVG Umsatzwert aus der DB
	 * @param cn Connection zur DB
	 * @param fid firmenid
	 * @return AVG value der Umsaetze
	 */
	public static double getAvgUmsatzByFid(
			Connection cn, int fid) {
		// This works like getMaxUmsatzByFid but averages wert; e.g. the values 50 and 150 give
		// 100.0, and an unknown fid gives -1.
		String query =
				"select avg(wert) AS \"WERT\" " + 
						" from umsatz group by fk_fid " + 
						" HAVING fk_fid=?  ;";

		double erg = -1;
		try {
			java.sql.PreparedStatement sth =  
					cn.prepareStatement(query);
			sth.setInt(1,fid);
			ResultSet rs = sth.executeQuery();

			if (rs.next())
				erg = rs.getDouble("wert");
			else {
				erg = -1;
			}
		}
		catch
		(SQLException ex) {

		}
		return erg;
	}

	/**
	 * update fuer umsatzmethoden; fuehrt nichts aus
	 * und liefert immer -1
	 * @param cn
	 * @param dto
	 * @return -1
	 */
	public static int update (
			Connection cn,
			UmsatzDTO dto){
		String query = "UPDATE umsatz SET "
				+ "jahr=? "
				+"WHERE ;";

		int anz = 0;
		try{
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1, dto.getJahr());
		}catch (SQLException ex){

		}
		return -1;

	}

	
}
