/*
 * Opens a file-based HSQLDB database named gagvis in data/database under the system temp
 * directory, with auto-commit off. When a connection finds no FIRMA table, it first runs the
 * classpath script /db/schema.sql to create the schema. getDataSource wraps such a connection for
 * prefuse, and close shuts the connection stored last.
 */
package db.dbconnection;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

import prefuse.data.io.sql.ConnectionFactory;
import prefuse.data.io.sql.DatabaseDataSource;

public class DBObject {

	/**
	 * Each get_connection call replaces this, so close reaches only the newest connection.
	 */
	private Connection c = null;

	String path = new File(System.getProperty("java.io.tmpdir"), "data" + File.separator + "database")
			.getPath() + File.separator;

	public Connection get_connection() {
		try {

			Class.forName("org.hsqldb.jdbcDriver");
			c = DriverManager.getConnection("jdbc:hsqldb:file:" + path
					+ "/gagvis", "sa", "");
			c.setAutoCommit(false);
			// A new database gets its tables first.
			if (!c.getMetaData().getTables(null, null, "FIRMA", null).next())
				createTables(c);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return c;
	}

	public DatabaseDataSource getDataSource() {

		DatabaseDataSource ds = null;
		try {

			// get_connection creates the tables of a new database; the data source reads through
			// that connection.
			ds = ConnectionFactory.getDatabaseConnection(get_connection());

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ds;
	}

	/**
	 * Runs the statements of db/schema.sql, separated by ";", and commits them.
	 */
	private static void createTables(Connection cn) throws SQLException {
		// The \A delimiter makes next() return the whole resource as one token; -- lines are
		// blanked before splitting, and no statement may contain a semicolon inside a literal.
		String schema = new Scanner(DBObject.class.getResourceAsStream("/db/schema.sql"), "UTF-8")
				.useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
		Statement stmt = cn.createStatement();
		for (String sql : schema.split(";")) {
			if (sql.trim().length() > 0)
				stmt.execute(sql.trim());
		}
		cn.commit();
	}

	public void close() {

		try {
			c.close();
		} catch (SQLException e) {
		}
	}

}
