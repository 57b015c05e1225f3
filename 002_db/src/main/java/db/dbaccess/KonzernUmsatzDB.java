package db.dbaccess;

import db.dto.KonzernUmsatzDTO;
import db.dto.UmsatzDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedList;

/**
 * korrespondiert mit einer spezifischen Datenbanktabelle (Konzernumsatz).
 * bildet die Konzernumsaetze als Objekte auf Zeilen einer Datenbanktabelle ab
 * (object -relational-mapping) 
 */


public class KonzernUmsatzDB {

	// Konzernumsatz komplett abfragen
	public final static String basicQuery =

			"SELECT *"
			+ " FROM konzernumsatz ";

	// Konzernumsatz einfuegen

	public static int insert (
			Connection    cn,
			KonzernUmsatzDTO dto) {
		// Every failure is swallowed: an SQLException leaves anz at 0, so the caller sees 0 both
		// for "nothing inserted" and for any database error.
		String query = "INSERT INTO konzernumsatz (jahr,wert,fk_fid)"
				+ " VALUES (?,?,?);";

		int anz = 0;
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1,dto.getJahr());
			sth.setDouble(2,dto.getWert());
			sth.setInt(3, dto.getFkFid());


			// Führe das Update aus
			anz = sth.executeUpdate(); 

			sth.close();
		} catch (SQLException ex){
		}
		return anz;
	}

	// Alle Konzernumsaetze nach Fid heraussuchen
	public static Collection findByFid(
			Connection cn,int fid) {

		// basicQuery ends in a space, so appending "WHERE" directly yields valid SQL; keep that
		// trailing space if basicQuery is edited.
		String query =                                                        
				basicQuery + "WHERE fk_fid=?;";

		// The list is created before the try, so callers always get a non-null collection, empty
		// on no rows or on an error.
		Collection erg = new LinkedList();
		try {
			PreparedStatement sth =
					cn.prepareStatement(query);
			sth.setInt(1, fid);

			ResultSet rs = sth.executeQuery();

			// Ergebnis abarbeiten                                       
			KonzernUmsatzDTO dto = null;
			while(rs.next()) {
				dto = new KonzernUmsatzDTO(rs);                                       
				erg.add(dto);                                                          
			} 	
			sth.close();

		} 
		catch(SQLException ex) {
		}
		return erg;

	}

	//alle Konzernumsaetze zurückgeben
	public static Collection findAll(
			Connection cn) {
		Collection erg = new LinkedList();

		try {
			Statement sth = cn.createStatement();
			ResultSet  rs = 
					sth.executeQuery(basicQuery);

			KonzernUmsatzDTO dto = null;
			while (rs.next()) {
				dto = new KonzernUmsatzDTO (rs);
				erg.add(dto);
			}

			sth.close();
		} catch (SQLException ex) {

		}
		return erg;
	}

	/**
	 * loescht alle Eintraege mit FID groesser 0
	 * @param cn Connection zur Datenbank
	 * @return Loeschvorgang geklappt?
	 * 
	 */
	public static boolean clear(
			Connection cn) {
		// Only rows with fk_fid > 0 are removed; rows with fid 0 or negative fids such as -1
		// survive a clear.
		String query = "DELETE  FROM Konzernumsatz WHERE fk_fid > 0 ;";
		boolean cleared = false;

		try {
			Statement sth = cn.createStatement();
			cleared = 
					cleared = sth.executeUpdate(query) != 0;
			// The commit assumes the connection is not in auto-commit mode; with auto-commit on,
			// the driver may throw, which is swallowed after the delete already took effect.
			cn.commit();
			sth.close();
		} catch (SQLException ex) {
		}
		return cleared;
	}


	/**
	 * sucht alle Dtos, deren maximaler Umsatz zwischen min-wert und max-wert liegt
	 * @param cn Connection zur Datenbank
	 * @param min Minimalwert (Grenze)
	 * @param max Maximalwert (Grenze)
	 * @return findet die Werte die zwischen den Grenzen liegen
	 */

	public static Collection findByKUmsatz(
			Connection cn,
			double min,
			double max) {
		// The inner query reduces each fid to its largest wert; the outer BETWEEN keeps fids whose
		// maximum lies in [min, max], both bounds inclusive.
		String    query = "select * from (select  MAX(wert) AS \"WERT\" ,fk_fid " + 
				" from Konzernumsatz group by fk_fid) AS maxumsatz WHERE   WERT " + 
				" BETWEEN ? AND ?    ;";


		LinkedList   erg   = new LinkedList();
		try {

			PreparedStatement sth = cn.prepareStatement(query);
			sth.setDouble(1,min);
			sth.setDouble(2,max);

			ResultSet  rs = sth.executeQuery();
			while(rs.next()) {

				// jahr is not selected, so each DTO carries 0 as its year; only wert and fk_fid
				// are meaningful here.
				KonzernUmsatzDTO dto =
						new KonzernUmsatzDTO(0,rs.getDouble("wert"),rs.getInt("fk_fid"));

				erg.add(dto);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return  erg;
	}

	/**
	 * Update des Jahres; fuehrt nichts aus und liefert immer -1
	 * @param cn
	 * @param dto
	 * @return -1
	 */

	public static int update (
			Connection cn,
			UmsatzDTO dto){
		String query = "UPDATE Konzernumsatz SET "
				+ "jahr=? "
				+"WHERE ;";

		int anz = 0;
		try{
			// The statement is prepared but never executed, and the method returns -1 regardless.
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setInt(1, dto.getJahr());
		}catch (SQLException ex){

		}
		return -1;

	}

	/**
	 * liefert den max Wert 
	 * @param cn Connection zur Datenbank, 
	 * @param fid Fremdschluessel zum finden der FID
	 * @return max.Konzernumsatz Wert
	 */
	public static double getMaxKUmsatzByFid(
			Connection cn, int fid) {
		String query =
				"select max(wert) AS \"WERT\" " + 
						" from konzernumsatz group by fk_fid " + 
						" HAVING fk_fid=?  ;";

		// -1 marks "no row for this fid"; an SQLException also leaves -1, so both cases look the
		// same to callers.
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
	 * liefert den avg Wert
	 * @param cn Connection zur Datenbank, 
	 * @param fid Fremdschluessel zum finden der FID
	 * @return avg.Konzernumsatz Wert
	 */
	public static double getAvgKUmsatzByFid(
			Connection cn, int fid) {
		String query =
				"select avg(wert) AS \"WERT\" " + 
						" from konzernumsatz group by fk_fid " + 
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

}
