/*
 * Reads each regular file in ./data into one string, has Former.allFromProfile turn it into
 * profile data, and inserts the resulting FirmenProfilDTO into the database. A single connection
 * is opened before the loop and shared by help.clearDB and every insert, so each run first clears
 * the database and then fills it from the files. If reading or parsing one file fails, the error
 * is logged and the loop goes on with the next file. The connection is closed once, after all
 * files.
 */
package crawler;

import db.help;
import db.dbaccess.FirmenProfilDB;
import db.dbconnection.DBObject;
import db.dto.FirmenProfilDTO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holt aus gespeicherten Profilen mit Former die nötigen Informationen
 *  und schreibt sie in die Datenbank
 *
 */

public class CrawlFromFile {
	
	private static Log log = LogFactory.getLog(CrawlFromFile.class);
	
	public static void main(String[] args) {
		// Wo liegen die Profile?
		String location = "./data/";
		
		File dir = new File(location);
		
		if (dir != null)
		{
			// listFiles returns null when the path is not a directory or cannot be read, which is
			// checked next; the order of the files is not defined.
			File[] files = dir.listFiles();
			
			// Verzeichnis fehlt oder ist nicht lesbar
			if (files == null) {
				log.error("Verzeichnis nicht lesbar: " + location);
				return;
			}
			
			Connection cn = new DBObject().get_connection();
			// Clearing comes before any insert, so rows from earlier runs do not stay next to the
			// new ones.
			help.clearDB(cn);
			
			for (int i = 0; i <= files.length - 1; i++) {
				System.out.println("Lese die Datei " + files[i].getName());
				
			
				try {
					if ( files[i].isFile() ) {
						BufferedReader br = new BufferedReader( new FileReader( files[i]) );
						String fileContent = "";
						String tmp = "";
						// readLine drops line terminators, so lines are joined with no separator;
						// for example, "<td>" followed by "Name" becomes "<td>Name".
						while ( (tmp = br.readLine()) != null ) {
							fileContent += tmp;	
						}
						br.close();
						FirmenProfilDTO dto = new FirmenProfilDTO(
								//prof ist ein String
								Former.allFromProfile(fileContent));
						FirmenProfilDB.insert(cn, dto);
						System.out.println("Profil in Datenbank geschrieben...");
					}
					else {
						System.out.println("Eintrag ist ein Ordner und wurde übersprungen");
					}
				} catch (FileNotFoundException e) {
					log.error("Datei nicht gefunden: " + e.toString());
				} catch (IOException e) {
					log.error("IO-Fehler: " + e.toString());
				} catch (NullPointerException e) {
					log.error("dto ist null! " + e.toString());
				}
			}
			try {
				// Reached after every file has been tried; a failing close is only logged.
				cn.close();
			} catch (SQLException e) {
				log.error("DB-FEHLER: " + e);
			}
		}
	}
}
