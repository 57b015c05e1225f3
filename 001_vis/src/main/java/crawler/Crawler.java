/*
 * Talks to a web database over one HttpClient, so whatever state the client holds is carried from
 * request to request. A first GET returns a page from which Former extracts a session ID, and that
 * ID is appended to the host, so every later path includes it. Next come frame pages, a login
 * page, a search form and one search with fixed parameters, in a fixed order and with their bodies
 * unread. Then the result lists are paged by curhit in steps of 20. Each profile page linked from
 * a list is parsed into a FirmenProfilDTO and inserted over its own database connection, added to
 * whatever the database already holds.
 */
package crawler;

import db.dbaccess.FirmenProfilDB;
import db.dbconnection.DBObject;
import db.dto.FirmenProfilDTO;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;

public class Crawler {
	public static void main(String args[]) {
		
		// HTTPClient ziehen
		HttpClient client = new HttpClient();
		
		// Adresse der Firmendatenbank, einstellbar mit -Dcrawler.url=...
		String host = System.getProperty("crawler.url", "http://www.hoppenstedt-hochschuldatenbank.de/");
		
		// Startseite schon mal in HTTPClient
		HttpMethod method = new GetMethod(host);
		
		// Session ID
		// Deklaration außerhalb von try, damit es nachher benutzt werden kann
		String sessid = null;
		
		// Header fakes
				
		// User-Agent
		method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
		
		// Keep-Alive
		method.addRequestHeader("Keep-Alive", "300");
		
		// Connection
		method.addRequestHeader("Connection", "Keep-Alive");
		
		// Cache-Control
		method.addRequestHeader("Cache-Control", "max-age=0");
		
		try {
			// The status code is not checked here; an HttpException or IOException at any step
			// jumps to the catch blocks and ends the whole crawl.
			client.executeMethod(method);
			
			// Session-ID, die fürs weitere Anfragen benötigt wird
			sessid = Former.getSessionID(method.getResponseBodyAsString());
			
			// von dieser Zeile an zählt alles mit SessionID
			host += sessid;
			System.out.println("SessionID = " + sessid);
			
			
			
			// empty.htm holen
			method= new GetMethod(host + "/empty.htm");
			
			// User-Agent
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			// Keep-Alive
			method.addRequestHeader("Keep-Alive", "300");
			// Connection
			method.addRequestHeader("Connection", "Keep-Alive");
			// Cache-Control
			method.addRequestHeader("Cache-Control", "max-age=0");
			// Referer
			method.addRequestHeader("Referer", "http://www.hoppenstedt-hochschuldatenbank.de/");
			
			client.executeMethod(method);
			
			
			// start.htm holen
			method= new GetMethod(host + "/start.htm");
			// Header
			// User-Agent
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			// Keep-Alive
			method.addRequestHeader("Keep-Alive", "300");
			// Connection
			method.addRequestHeader("Connection", "Keep-Alive");
			// Cache-Control
			method.addRequestHeader("Cache-Control", "max-age=0");
			// Referer
			method.addRequestHeader("Referer", "http://www.hoppenstedt-hochschuldatenbank.de/");
			
			client.executeMethod(method);
			
			
			// bottom.html holen
			method= new GetMethod(host + "/bottom.htm");
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			method.addRequestHeader("Keep-Alive", "300");
			method.addRequestHeader("Connection", "Keep-Alive");
			method.addRequestHeader("Cache-Control", "max-age=0");
			method.addRequestHeader("Referer", host + "/start.htm");
			
			client.executeMethod(method);
			
			
			
			// top_streifen.htm holen
			method = new GetMethod(host + "/top_streifen.htm");
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			method.addRequestHeader("Keep-Alive", "300");
			method.addRequestHeader("Connection", "Keep-Alive");
			method.addRequestHeader("Cache-Control", "max-age=0");
			method.addRequestHeader("Referer", host + "/start.htm");
			
			client.executeMethod(method);
			
			
			// empty.htm holen (anderer Referer)
			method = new GetMethod(host + "/empty.htm");
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			method.addRequestHeader("Keep-Alive", "300");
			method.addRequestHeader("Connection", "Keep-Alive");
			method.addRequestHeader("Cache-Control", "max-age=0");
			method.addRequestHeader("Referer", host + "/start.htm");
			
			client.executeMethod(method);
			
			
			
			// HDB_Login
			method = new GetMethod(host + "/cgi-bin/hdb_login.cgi");
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			method.addRequestHeader("Keep-Alive", "300");
			method.addRequestHeader("Connection", "Keep-Alive");
			method.addRequestHeader("Cache-Control", "max-age=0");
			method.addRequestHeader("Referer", host + "/start.htm");
			
			client.executeMethod(method);
			
			
			// HDB_Suchmaske
			method = new GetMethod(host + "/cgi-bin/hdb_suchmaske.cgi?z=prem");
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			method.addRequestHeader("Keep-Alive", "300");
			method.addRequestHeader("Connection", "Keep-Alive");
			method.addRequestHeader("Cache-Control", "max-age=0");
			method.addRequestHeader("Referer", host + "/cgi-bin/hdb_login.cgi");
			
			client.executeMethod(method);
			
			
			
			// HDB_Suche
			method = new GetMethod(host + "/cgi-bin/hdb_suche.cgi?curhit=0&open=start&markierung=&markierung_art=negativ&bool_formula=&firmenname=&ort=&plz=&bundesland=&kreis=&branche=&produkte=&umsatz=u8+u9&beschaeftigte=&rechtsform=AG&beteilig=&n");
			method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
			method.addRequestHeader("Keep-Alive", "300");
			method.addRequestHeader("Connection", "Keep-Alive");
			method.addRequestHeader("Cache-Control", "max-age=0");
			method.addRequestHeader("Referer", host + "/cgi-bin/hdb_suchmaske.cgi?z=prem");

			// uns interessiert der ResponseBody nicht...
			client.executeMethod(method);
			
			// Anzahl der zu iterierenden Profile, ab diesem Link zählt alles mit CurHit=
			int anzProfile = 500;
			
			// So viele Profile pro Liste.
			int profProListe = 20;
			
			// Because the test is <=, i takes the values 0, 20, …, 500, which is 26 result-list
			// pages and up to 520 profile links if every list holds 20.
			for (int i = 0; i <= anzProfile; i=i + profProListe) {
				method = new GetMethod(host + "/cgi-bin/hdb_trefferliste.cgi?curhit=" + i);
				method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
				method.addRequestHeader("Keep-Alive", "300");
				method.addRequestHeader("Connection", "Keep-Alive");
				method.addRequestHeader("Cache-Control", "max-age=0");
				method.addRequestHeader("Referer", host + "/cgi-bin/hdb_trefferliste.cgi");
				
				client.executeMethod(method);
				
				// 404
				if (method.getStatusCode() == 404) {
					System.out.println("Keine Profile mehr zum crawlen - steige aus.");
					System.exit(-2);
				}
				
				// The links are relative and are prefixed with host + "/cgi-bin/" below.
				String[] profLinks = Former.getProfilLinks(method.getResponseBodyAsString());
			
				// DTO vom FirmenProfil bekommen
				FirmenProfilDTO dto = new FirmenProfilDTO();
					
				// alle gefundenen Profile herholen
				for (int j = 0; j <= profLinks.length - 1; j++) {
					method = new GetMethod(host + "/cgi-bin/" + profLinks[j]);
					method.addRequestHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; de; rv:1.8.1.3) Gecko/20070309 Firefox/2.0.0.3");
					method.addRequestHeader("Keep-Alive", "300");
					method.addRequestHeader("Connection", "Keep-Alive");
					method.addRequestHeader("Cache-Control", "max-age=0");
					
					client.executeMethod(method);
					
					// Former findet alle Einträge und gibt völlig gefülltes DTO zurück
					dto = Former.allFromProfile(method.getResponseBodyAsStream());
								
					// one connection a profile, closed once the profile is stored
					DBObject dbo = new DBObject();
					FirmenProfilDB.insert( dbo.get_connection(), dto );
					dbo.close();
					} 
				
			}
			// releaseConnection()
			method.releaseConnection();
			} catch (HttpException e) { 
				// Errors are only printed to stderr; main then returns, and pages not yet fetched
				// are not crawled.
				System.err.println(e); 
			} catch (IOException e) { 
				System.err.println(e); 
			}
		}
}
