package db.dbconnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import prefuse.data.io.sql.ConnectionFactory;
import prefuse.data.io.sql.DatabaseDataSource;

/**
 * Opens the embedded HSQLDB file database under the temp directory, both as a JDBC connection and
 * as a prefuse data source.
 */
public class DBObject {

	private Connection c = null;

	String path = System.getProperty("java.io.tmpdir") + "data\\database\\";

	public Connection get_connection() {
		try {

			Class.forName("org.hsqldb.jdbcDriver");
			c = DriverManager.getConnection("jdbc:hsqldb:file:" + path
					+ "/gagvis", "sa", "");
			// Auto-commit is off, so every write through this connection needs an explicit commit.
			c.setAutoCommit(false);
		} catch (ClassNotFoundException e1) {

		} catch (SQLException e1) {

		}
		return c;
	}

	public DatabaseDataSource getDataSource() {

		String driver = "org.hsqldb.jdbcDriver";
		String user = "sa";
		String password = "";
		String url = "jdbc:hsqldb:file:" + path + "/gagvis";

		DatabaseDataSource ds = null;
		try {

			ds = ConnectionFactory.getDatabaseConnection(driver, url, user,
					password);

		} catch (ClassNotFoundException e1) {
		} catch (SQLException e) {
		}
		return ds;
	}

	/**
	 * Closes only the last connection from get_connection; earlier ones stay open.
	 */
	public void close() {

		try {
			c.close();
		} catch (SQLException e) {
		}
	}

}
