/*
 * Reads and writes rows of the vorstand table, each pairing a name (vorname) with a firm key
 * (fk_fid). Methods that take a JDBC Connection return VorstandDTO lists, single DTOs, counts or
 * flags. The *DS methods run their query through a prefuse DatabaseDataSource and return a prefuse
 * Table. The class keeps no state beyond basicQuery, which findAll and findAllDS share. When SQL
 * fails, the Connection methods do not throw; they return what they held at that point, such as a
 * partly filled list, null, 0 or false.
 */
package db.dbaccess;

import db.dto.VorstandDTO;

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

public class VorstandDB {

	public final static String basicQuery = "SELECT * FROM vorstand ";

	/**
	 * Returns the row count from executeUpdate, or 0 if the statement fails. It does not commit,
	 * so on a connection from DBObject.get_connection (auto-commit off) the row reaches other
	 * connections only after the caller commits.
	 */
	public static int insert(Connection cn, VorstandDTO dto) {
		String query = "INSERT INTO vorstand (vorname,fk_fid) VALUES (?,?);";
		int anz = 0;
		try {
			PreparedStatement sth = cn.prepareStatement(query);

			sth.setString(1, dto.getName());
			sth.setInt(2, dto.getFkFid());
			anz = sth.executeUpdate();
		} catch (SQLException e) {
			System.out.println("Nicht m\u00f6glich");

		}
		return anz;
	}

	/**
	 * Returns the rows of one firm key in result order; an unknown key gives an empty list, not
	 * null.
	 */
	public static Collection findByFid(Connection cn, int fid) {
		String query = "SELECT * FROM vorstand WHERE fk_fid=?;";
		Collection erg = new LinkedList();
		PreparedStatement sth;
		try {
			sth = cn.prepareStatement(query);
			sth.setInt(1, fid);
			ResultSet rs = sth.executeQuery();
			VorstandDTO dto = null;
			while (rs.next()) {
				dto = new VorstandDTO(rs);
				erg.add(dto);
			}
		} catch (SQLException e) {
		}
		return erg;

	}

	/**
	 * fid is an int, so joining it into the SQL cannot alter the statement; a DataIOException
	 * yields null.
	 */
	public static Table findByFidDS(DatabaseDataSource ds, int fid) {
		String query = "SELECT * FROM vorstand WHERE fk_fid=" + fid + ";";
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
			VorstandDTO dto = null;
			while (rs.next()) {
				dto = new VorstandDTO(rs);
				erg.add(dto);
			}
		} catch (SQLException e) {
		}
		return erg;
	}

	/**
	 * DISTINCT over vorname drops the tie to a firm, so each name is wrapped with -1 as its firm
	 * key, sorted ascending.
	 */
	public static Collection findAllNames(Connection cn) {

		String query = "SELECT distinct vorname from vorstand ORDER BY vorname ASC;";
		System.out.println(query);
		Collection erg = null;

		try {
			erg = new LinkedList();
			Statement sth = cn.createStatement();
			ResultSet rs = sth.executeQuery(query);
			VorstandDTO dto = null;
			while (rs.next()) {
				dto = new VorstandDTO(rs.getString("vorname"), -1);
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
	 * Only rows with fk_fid above 0 are deleted and then committed; true means at least one row
	 * went, false means none matched or the statement failed before the commit.
	 */
	public static boolean clear(Connection cn) {
		String query = "DELETE  FROM vorstand WHERE fk_fid > 0 ;";
		boolean cleared = false;
		try {
			Statement sth = cn.createStatement();
			int anz = sth.executeUpdate(query);
			if (anz != 0)
				cleared = true;
			cn.commit();
		} catch (SQLException e) {
		}
		return cleared;
	}

	/**
	 * Both sides are upper-cased and the name is wrapped in %, so this is a case-insensitive
	 * substring match: "mei" finds "Meier". A null name becomes the pattern "%null%".
	 */
	public static Collection findByName(Connection cn, String name) {

		String query = "SELECT * FROM vorstand  WHERE UPPER(vorname) LIKE UPPER(?);";

		Collection erg = null;
		PreparedStatement sth;
		try {

			sth = cn.prepareStatement(query);
			sth.setString(1, ("%" + name + "%"));

			erg = new LinkedList();
			ResultSet rs = sth.executeQuery();
			while (rs.next()) {
				VorstandDTO dto = new VorstandDTO(rs);
				erg.add(dto);
			}
		} catch (SQLException e) {
		}
		return erg;
	}

	/**
	 * Same substring match as findByName, narrowed to one firm key; returns the first matching row
	 * or null.
	 */
	public static VorstandDTO findByNameID(Connection cn, String name, int id) {
		String query = "SELECT * FROM vorstand WHERE UPPER(vorname) LIKE UPPER(?)AND fk_fid=?;";

		VorstandDTO dto = null;
		PreparedStatement sth;
		try {

			sth = cn.prepareStatement(query);
			sth.setString(1, ("%" + name + "%"));
			sth.setInt(2, id);
			ResultSet rs = sth.executeQuery();
			if (rs.next()) {
				dto = new VorstandDTO(rs);
			}
		} catch (SQLException e) {
		}
		return dto;

	}

	/**
	 * No wildcards are added, so a name without % or _ works as a case-insensitive equality test;
	 * only the first match is returned, null if none.
	 */
	public static VorstandDTO findByoneName(Connection cn, String name) {
		String query = "SELECT * FROM vorstand WHERE UPPER(vorname) LIKE UPPER(?);";

		VorstandDTO dto = null;
		PreparedStatement sth;
		try {

			sth = cn.prepareStatement(query);
			sth.setString(1, (name));

			ResultSet rs = sth.executeQuery();
			if (rs.next()) {
				dto = new VorstandDTO(rs);
			}
		} catch (SQLException e) {
		}
		return dto;

	}

	/**
	 * Uses the same pattern rule as findByoneName; 0 means no match or a failed query.
	 */
	public static int CountbyName(Connection cn, String name) {
		String query = "SELECT COUNT(*) FROM Vorstand WHERE UPPER(vorname) LIKE UPPER(?);";

		int erg = 0;
		PreparedStatement sth;
		try {

			sth = cn.prepareStatement(query);
			sth.setString(1, (name));

			ResultSet rs = sth.executeQuery();
			if (rs.next()) {
				erg = rs.getInt(1);

			}
		} catch (SQLException e) {
		}
		return erg;
	}

	public static Table findByNameDS(DatabaseDataSource ds, String name) {
		// the data source offers no parameter binding, so quotes are escaped
		String query = "SELECT * FROM vorstand  WHERE UPPER(vorname) LIKE UPPER('"
				+ String.valueOf(name).replace("'", "''") + "');";
		Table tab = null;
		try {
			tab = ds.getData(query);
		} catch (DataIOException e) {
			e.printStackTrace();
		}
		return tab;

	}

	/**
	 * Unlike the other name lookups this comparison is case-sensitive; the list holds Integer firm
	 * keys, one per row, duplicates kept.
	 */
	public static LinkedList findAllFidsByName(Connection cn, String name) {
		String query = "SELECT fk_fid FROM vorstand WHERE vorname LIKE ?;";

		LinkedList erg = null;
		PreparedStatement sth;
		try {

			sth = cn.prepareStatement(query);
			sth.setString(1, name);

			erg = new LinkedList();
			ResultSet rs = sth.executeQuery();
			while (rs.next()) {
				VorstandDTO dto = new VorstandDTO(rs);
				erg.add(dto.getFkFid());
			}
		} catch (SQLException e) {
		}
		return erg;

	}

	public static int update(Connection cn, VorstandDTO dto) {
		String query = "UPDATE vorstand SET vorname=? WHERE ;";
		int anz = 0;

		try {
			PreparedStatement sth = cn.prepareStatement(query);
			sth.setString(1, dto.getName());
		} catch (SQLException e) {
		}

		return -1;
	}

}
