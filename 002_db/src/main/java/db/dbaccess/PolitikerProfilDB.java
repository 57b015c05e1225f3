package db.dbaccess;

import db.dto.PolitikerProfilDTO;
import db.dto.UnternehmensfunktionDTO;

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

import util.CountWords;

/**
 * Korrespondiert mit der Datenbank
 * und uebernimmt das Mapping
 * Daten in Tabellenform
 */

public class PolitikerProfilDB {

	private static String basicQuery =
			"SELECT *" +
					" FROM politiker ";



	/**
	 * methode in der die Prof_politiker liste ueber eine Connection in die DB gespeichert wird
	 * @param cn
	 *            Connection zu DB
	 * @param dto
	 *            Zu speichernde Daten
	 * @return immer true
	 */
	public static boolean insert(Connection cn, PolitikerProfilDTO dto) {

		boolean erg = true;

		int id = -1;
		/**
		 * Wird bei der Einfuegung einer Unternehmensfunktion kumulativ aufgezaehlt,
		 * gibt die Anzahl der Einfuegungen an
		 */
		int anzUnter = 0;

		// FID fuer unternehemnsfunktion finden
		int firmid = -1;

		// Only polname is selected, so reading "fid" below fails; the exception is swallowed and
		// id stays -1.
		String findpolQuery = "SELECT polname FROM Politiker where polname=?";

		PreparedStatement sth;	
		try {
			sth = cn.prepareStatement(findpolQuery);
			sth.setString(1, dto.getPname());
			ResultSet rset = sth.executeQuery();

			if (rset.next()) {
				// wird erfragt, um zu wissen ob doppelte Einfuegung
				id = rset.getInt("fid");

			}
			rset.close();

			sth.close();
		} catch (SQLException ex) {
		}

		// This local basicQuery shadows the class field of the same name inside this method.
		String basicQuery = "INSERT INTO politiker" + " (Nebentaetigkeit, polname)" + "VALUES(?,?);";;

		PreparedStatement sth2;		
		try {

			sth2 = cn.prepareStatement(basicQuery);
			sth2.setString(1, dto.getNebentaetigkeit());
			sth2.setString(2, dto.getPname());


			// erfragte Informationen ab in DB, Exception bei doppelter
			// Einfuegung
			sth2.executeUpdate();
			sth2.close();

			

			if(dto.getUnternehmensfunktion() == null) {

				// -1 marks "no company functions given"; otherwise anzUnter counts inserted rows,
				// and it is never returned.
				anzUnter = -1;

			}else{

				UnternehmensfunktionDTO ufdto = null;
				for (int i = 0; i < dto.getUnternehmensfunktion().length; i++) {

					// Each entry is expected as "company, ...": the text before the first comma
					// becomes the company name used for the fid lookup.
					String[] tmpfirma = dto.getUnternehmensfunktion()[i].toString()
							.split(",");
					
					String tmpfirmname = tmpfirma[0].trim();

					firmid =  findrealFid(cn,tmpfirmname);

					
					int tmpstufe = -1;
					// Checks run in order, so a text containing both "Stufe 1" and "Stufe 2" gets
					// level 1; none matching gives -1.
					if (dto.getUnternehmensfunktion()[i].toString().contains("Stufe 1")) {
						tmpstufe = 1;
					} else if (dto.getUnternehmensfunktion()[i].toString().contains("Stufe 2")) {
						tmpstufe = 2;
					} else if (dto.getUnternehmensfunktion()[i].toString().contains("Stufe 3")) {
						tmpstufe = 3;
					} else{
						tmpstufe = -1;
					}

					String tmpintervall = "";
					if (dto.getUnternehmensfunktion()[i].toString().contains 
							("jährlich")) {
						tmpintervall = "jährlich";
					} else if (dto.getUnternehmensfunktion()[i].toString()
							.contains("monatlich")) {
						tmpintervall = "monatlich";
					} else if (dto.getUnternehmensfunktion()[i].toString()
							.contains("ehrenamtlich")) {
						tmpintervall = "ehrenamtlich";
					} else {
						// Entries with no known interval keyword are stored with the fixed text
						// "nicht definiert".
						tmpintervall = "nicht definiert";
					}

					ufdto = new UnternehmensfunktionDTO
							(dto.getPname(), 
									firmid, 
									tmpstufe, 
									tmpintervall,
									tmpfirmname);

					// Mitgliedschaften und Jahresangaben ausnehmen
					if (ufdto.getFnamepolitiker().contains("Mitglied des") 
							|| ufdto.getFnamepolitiker().contains("2006")
							|| ufdto.getFnamepolitiker().contains("2007")) {
						// ein Eintrag ohne Firma wird nicht eingefuegt
					} else {

						anzUnter +=  UnternehmensfunktionDB.insert(cn, ufdto);

					}
				}
			}
			erg = true;
		} catch (Exception ex) {
		}
		return erg;
	}

	/**
	 * Ausgabe aller Politiker aus der DB
	 * @param cn Connection, 
	 * @return Liste aller Politiker
	 */
	public static Collection findAll(Connection cn){
		Collection erg = null;

		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();
			ResultSet rs = sth.executeQuery(basicQuery);

			// Iterieren und und Politiker in Liste einfuegen
			PolitikerProfilDTO dto = null;
			while (rs.next()) {
				dto = new PolitikerProfilDTO(rs);
				// contains relies on PolitikerProfilDTO.equals; the list scan makes this O(n²) for
				// large tables.
				if (!erg.contains(dto)) {
					erg.add(dto);
				}
			}
			sth.close();
		} catch (SQLException ex) {
		}
		return erg;
	}

	/**
	 * liefert alle Politiker mit mindestens einer Unternehmensfunktion mit gueltiger fid
	 * @param cn Connection zur Datenbank
	 * @return Liste der Politiker
	 */

	public static Collection findAllWithout(Connection cn){
		Collection erg = null;

		try{
			erg = new LinkedList();

			Statement sth = cn.createStatement();
			// Only Polname is selected, so PolitikerProfilDTO(rs) must cope with that single
			// column. fid -1 marks an unknown company.
			ResultSet rs = sth.executeQuery("Select " +
					"Distinct Polname " +
					"from Politiker,Unternehmensfunktion" +
					" where polname LIKE fk_polname" +
					" and fk_fid NOT LIKE -1;");

			PolitikerProfilDTO dto = null;
			while (rs.next()){
				dto = new PolitikerProfilDTO(rs);
				if (!erg.contains(dto)){
					erg.add(dto);
				}
			}
			sth.close();
		}  catch (SQLException ex) {
		}
		return erg;

	}


	/**
	 * Ausgabe der Daten als eine direkt ueber prefuse verwertbare 
	 *
	 * Tabelle anstatt von Java Objects
	 * @param ds Datenbankadapter
	 * @return Tabelle mit allen Politiker daten, null bei nicht vorhandenen
	 */
	public static Table findAllDS(DatabaseDataSource ds) {

		String query = basicQuery;

		// null is returned when prefuse reports a DataIOException.
		Table tab = null;
		try {
			tab = ds.getData(query);
		} catch (DataIOException ex) {
			ex.printStackTrace();
		}
		return tab;
	}

	/**
	 * sucht die fid zu einem Firmennamen aus der Politikerliste
	 * @param cn connection zur Datenbank
	 * @param firmname name der Firma, die gesucht wird
	 * @return fid der Firma, -1 wenn nicht gefunden
	 */
	public static int findrealFid(Connection cn, String firmname) {

		String query = "SELECT fid FROM fidzuordnung where fnamepolitiker=?;";

		int erg = -1;
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setString(1,firmname); 

			ResultSet  rs = sth.executeQuery();


			if (rs.next()) {
				erg = rs.getInt("fid");
			} else {
				erg = -1;
			}
			sth.close();
		} catch (SQLException ex) {

		}
		return erg;

	}

	/**
	 * sucht den Hoppenstedt-Firmennamen zu einem Firmennamen aus der Politikerliste
	 * @param cn Connection zur DB
	 * @param firmname Firmenname aus der Politikerliste
	 * @return Hoppenstedt-Firmenname, "-1" wenn nicht vorhanden
	 */
	public static String findHopFirmname(Connection cn, String firmname) {

		String query =
				"SELECT fNameHoppenstedt " +
						"FROM firmtranslate " +
						"WHERE fNamePolitiker=?;";

		String erg = "-1";
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1, firmname);
			ResultSet rs = sth.executeQuery();
			if (rs.next()) {
				erg = rs.getString("fNameHoppenstedt");
			}

			// A mapping row stored with the text "nicht vorhanden" is treated like a missing row;
			// a null column value would throw here instead.
			if (erg.equals("nicht vorhanden")) {
				erg = "-1";
			}
		} catch (SQLException ex) {
		}
		return erg;
	}

	/**
	 * @param cn Connection zur Datenbank
	 * @param name Name
	 * @return fids der Unternehmensfunktionen des Politikers
	 */
	public static LinkedList findAllFidsByName (Connection cn, String name) {

		String    query =
				"SELECT fk_fid"+
						" FROM politiker"+
						" WHERE polname LIKE ?;";
		// Stays null if preparing the statement fails; after that the list exists even when the
		// query fails.
		LinkedList   erg   = null;
		try {
			java.sql.PreparedStatement sth = 
					cn.prepareStatement(query);
			// No % wildcards are added, so LIKE compares the whole name except for wildcards the
			// caller includes.
			sth.setString(1, name);
			erg = new LinkedList();

			ResultSet      rs = sth.executeQuery();
			while(rs.next()) {
				UnternehmensfunktionDTO dto = new UnternehmensfunktionDTO(rs);
				erg.add(dto.getFkFid());
			}
		}
		catch
		(SQLException ex) {
		}
		return  erg;
	}

	/**
	 * liefert den Politiker mit genau diesem Namen zurueck
	 * @param cn Connection zur Datenbank
	 * @param name Name des Politikers
	 * @return Dto des Politikers, null wenn nicht gefunden
	 */
	public  static PolitikerProfilDTO findByName (Connection cn,
			String name){
		String query = basicQuery + "WHERE Polname=?;";		
		LinkedList   erg   = new LinkedList();
		PolitikerProfilDTO dto = null;
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1,name);
			ResultSet  rs = sth.executeQuery();

			// With several matches, the last row wins; no match returns null.
			while(rs.next()) {
				dto = new PolitikerProfilDTO(rs);
			}           
		} catch (SQLException ex) {
		}
		return dto;
	}


	/**
	 * liefert alle Objekte zurueck, die einen gewissen Subjektstring enthalten
	 * @param cn Connection zur Datenbank
	 * @param name name zum Abgleich
	 * @return alle Objekte mit Namen
	 */

	public static Collection findBySomeName(
			Connection cn,
			String name) {
		String query = basicQuery + 
				" WHERE UPPER(polname) LIKE UPPER(?);";

		Collection erg = null;
		try {
			PreparedStatement sth = 
					cn.prepareStatement(query);

			// Wrapped in % for a substring match; a null name throws NullPointerException, which
			// is not caught.
			sth.setString(1,"%"+name.toUpperCase()+"%");
			erg = new LinkedList();
			ResultSet rs = sth.executeQuery();


			// Vergleich ohne Beachtung der Gross-/Kleinschreibung

			while(rs.next()) {

				PolitikerProfilDTO dto =
						new PolitikerProfilDTO(rs);
				erg.add(dto);
			}        

		} catch (SQLException ex) {

		}
		return erg;
	}


	/**
	 * 
	 * @param cn Connection zur Datenbank
	 * @param name Name der Pers.
	 * @return Anzahl der Unternehmensfunktionen mit gueltiger fid
	 */
	public static int CountbyName(Connection cn, String name) {
		// Exact name match ignoring case unless the caller passes wildcards; rows with fid -1 are
		// excluded.
		String query = "SELECT COUNT(*) FROM Unternehmensfunktion WHERE UPPER(fk_polname) LIKE UPPER(?)AND fk_fid NOT LIKE -1;";

		int erg = 0;
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1,name);
			ResultSet rs = sth.executeQuery();

			if (rs.next()) {
				erg = rs.getInt(1);
			}
		} catch (SQLException ex) {

		} 
		return erg;
	}

	/**
	 * liefert die anzahl der verschiednen nebentaetigkeiten zurueck
	 * @param cn connection zur db
	 * @param name name des politi
	 * @return Anzahl der ';' im Nebentaetigkeitstext
	 */
	public static int countnt(Connection cn, String name) {
		String query = "SELECT nebentaetigkeit FROM politiker WHERE UPPER(polname) LIKE UPPER(?);";
		String nebent = "";
		int erg=0;

		try {
			PreparedStatement sth = cn.prepareStatement(query);
			// Substring match: only the first matching politician is counted if several names
			// contain the text.
			sth.setString(1,"%"+name+"%");
			ResultSet rs = sth.executeQuery();
			// A null column value leaves the empty text, which counts 0.
			if (rs.next() && rs.getString(1) != null) {
				nebent = rs.getString(1);
			}

			// Counts separators, not entries: "A;B;C" yields 2, a single entry without ';' yields
			// 0.
			for (char c: nebent.toCharArray()) {
				if (c ==';'){
					erg++;
				}
			}

		} catch (SQLException ex) {

		}  
		return erg;
	}

	/**
	 * liefert die anzahlen der nebentaetigkeiten der Verwaltungsstufe 1,2,3
	 * @param cn
	 * @param name
	 * @param stufe
	 * @return
	 */
	public static int countntst(Connection cn, String name, int stufe) {
		int erg = 0;
		String nebent = "";
		String query = "SELECT nebentaetigkeit FROM politiker WHERE UPPER(polname) LIKE UPPER(?);";
		
		
		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1,"%"+name+"%");
			ResultSet rs = sth.executeQuery();
			if (rs.next() && rs.getString(1) != null) {
				nebent = rs.getString(1);

			}
		} catch (SQLException ex) {
		}

		// Any stufe other than 1, 2 or 3 returns 0.
		if (stufe==1) {

			erg =  CountWords.count (nebent, "Stufe 1");
		} 
		if (stufe==2) {

			erg =  CountWords.count (nebent, "Stufe 2");
		} 
		if (stufe==3) {

			erg =  CountWords.count (nebent, "Stufe 3");
		} 

		return erg;
	}

}
