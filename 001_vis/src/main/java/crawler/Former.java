package crawler;

import db.Beschaeftigte;
import db.KUmsatz;
import db.Umsatz;
import db.dto.BeteiligungenDTO;
import db.dto.FirmenProfilDTO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Modul, das aus den Rohdaten der HTML-Seiten eines Unternehmensprofils
 * alle ben&ouml;tigten Informationen extrahiert. Dabei kommt das Regular Expresion
 * Modul (regex) von Java zum Einsatz.
 */
public class Former {
    /**
     * Sucht die Profil-Links im HTML-Quellcode und formatiert sie.
     * Die ben&ouml;tigten Parameter bleiben erhalten.
     * @param html   HTML-Quellcode, in dem nach den Profil-Verweisen gesucht wird
     * @return       Liste der Profil-Verweise (20 Eintr&auml;ge)
     */
    public static String[] getProfilLinks(String html){
        String[] links = new String[20];
        Pattern p = Pattern.compile("hdb_firma_x[\\p{Punct}a-zA-Z0-9]*");
        Matcher m = p.matcher(html);
        
        int i=0;
        while(m.find()){
            // Strips the query prefix and quotes so only the parameters stay. The array has a
            // fixed size of 20, so a 21st match throws ArrayIndexOutOfBoundsException; with fewer
            // matches the remaining slots stay null.
            links[i] = m.group().replace("hdb_firma_kurz.cgi?", "").replace("\"","").trim();
            i++;
        }
        
        return links;
    }
        
    /**
     * Liest aus dem HTML-Quelltext die Session-ID heraus, die zwischen
     * <code>src="/</code> und dem folgenden <code>/e</code> steht.
     * @param html   HTML-Quellcode als String, indem nach der eindeutigen Session-ID gesucht wird
     * @return       die gefundene Session-ID
     */
    public static String getSessionID(String html){
        int start = html.indexOf("src=\"/");       //Startpunkt für Suche nach ID
        int finish = html.indexOf("/e", start);    //Endpunkt für Suche nach ID
        // The offset 6 is the length of src="/, so the ID starts right after the slash. If src="/
        // is missing, start is -1 and the substring begins at 5; if /e is missing, finish is -1
        // and substring throws.
        return html.substring(start+6, finish);
    }
    
    /**
     * Diese Methode ist ein Wrapper f&uuml;r die Methode
     * {@link java.util.regex.Pattern#compile()} der Klasse <code>Pattern</code>
     * und von {@link java.util.regex.Matcher#group()}.
     * @param html  Rohdaten (HTML), aus dem die Daten extrahiert werden
     * @param regex Regular Expresion, um den Bereich der Rohdaten isoliert zu bekommen
     * @return      Die Daten, die {@link java.util.regex.Matcher#find()} und 
     * {@link java.util.regex.Matcher#group()} zur&uuml;ckgegeben hat,
     * oder ein leerer String, wenn <i>regex</i> nichts finden konnte.
     */
    public static String ausgabe(String html, String regex){
    	try{
	        Pattern p = Pattern.compile(regex);
	        Matcher m = p.matcher(html);
    	// The result of find() is not checked. With no match, group() throws
    	// IllegalStateException, which is caught below and turns into "".
    	m.find();       
    	

    	return m.group().trim();
    	}catch(Exception e){
    		System.err.println(e.toString());
    	}
    	return "";
    }

    /**
     * Liefert den Text zwischen <i>startTXT</i> und dem darauf folgenden
     * <i>endTXT</i>, ohne regul&auml;ren Ausdruck.
     * @param data     Rohdaten (HTML), aus dem die Daten extrahiert werden
     * @param startTXT Text, nach dem der gesuchte Bereich beginnt
     * @param endTXT   Text, vor dem der gesuchte Bereich endet
     * @return      Der gefundene Text ohne f&uuml;hrende und folgende Leerzeichen,
     * oder ein leerer String, wenn nichts gefunden wurde.
     */
    public static String ausgabe(String data, String startTXT, String endTXT){
		//jetzt uebernehme ich die daten ohne regEx
    	String ding = "";
		int	start = data.indexOf(startTXT);		// finde wo startTXT beginnt
		// The test is start > 0, not >= 0, so a startTXT at the very beginning of data counts as
		// not found and gives "".
		if(start > 0){			
			int	end = data.indexOf(endTXT, start);	//suche nach endTXT
			// An end that directly follows startTXT (empty content), or no end at all, leaves ding
			// empty.
			if(end > start+startTXT.length()){
				ding= data.substring(start + startTXT.length(),end);
			}
		}else{
			return "";
		}
		return ding.trim();
    	
    }
    
    /**
     * Diese Methode ist ein Wrapper f&uuml;r die Methode
     * {@link java.util.regex.Pattern#compile()} der Klasse <code>Pattern</code>
     * und von {@link java.util.regex.Matcher#group()}. Allerdings ist
     * dies Methode speziell f&uuml;r Elemente gedacht, die eine
     * Liste an Ausgaben haben, im Gegensatz zur einfachen Wrapper-Methode.
     * Zus&auml;tzlich wird der Separator &uuml;bergeben, der die Differenzierung
     * der Listenelemente vollzieht.
     * <br/><b>ACHTUNG:</b><br/><em>Die Methode ruft die o.g. Methoden &auml;hnlich
     * wie <i>ausgabe()</i> auf, nur dass hier noch <i>replaceTXT</i> und Erg&auml;nzungen
     * in Klammern aus dem String entfernt werden. Am Ende wird der String mit dem
     * Separator gesplittet und als String-Array zur&uuml;ck gegeben. Man achte auf das
     * Vorkommen des Separators in der Liste. Neue Listen in HTML-Seiten k&ouml;nnen
     * Probleme verursachen!
     * </em>
     * @param html  Rohdaten (HTML), aus dem die Daten extrahiert werden
     * @param regex Regular Expresion, um den Bereich der Rohdaten isoliert zu bekommen
     * @param trennung Separator der Listenelemente
     * @param replaceTXT Ausdruck, der aus dem gefundenen Bereich entfernt wird
     * @return      Die gesplitteten Daten, die {@link java.util.regex.Matcher#find()} und 
     * {@link java.util.regex.Matcher#group()} zur&uuml;ckgegeben hat,
     * oder <code>null</code>, wenn <i>regex</i> nichts finden konnte oder die Liste
     * weniger als zwei Elemente hat.
     * @see crawler.Former#ausgabe
     */
    public static String[] multiAusgabe(String html, String regex, String trennung, String replaceTXT){
    	try{
        Pattern p = Pattern.compile(regex);
	        Matcher m = p.matcher(html);
    	m.find();

    	String s = m.group();
    	
    		// replaceTXT is used as a regex, so characters such as ( and ) in it must be escaped;
    		// replaceBanken does this, replaceAufsichtsrat does not.
    		s =  s.replace("*)","");	//Streichung des Kommentar-Endzeichens
    		s =  s.replaceAll(replaceTXT,"");	//Pfade rausloeschen
	
    	// entferen der Ergaenzung wie z.B. (DG)	
    	s =  s.replaceAll("\\([a-zA-Z\\s,.;]*\\)","").trim();
    	
	    	// trennung is also a regex in split.
	    	String[] erg = s.split(trennung);
	    	// The return value is discarded, so this line changes nothing in erg. Its real effect
	    	// is to throw when the list has fewer than two elements, so the method returns null in
	    	// that case.
	    	erg[1].replaceAll(replaceTXT, "");
	    	return erg;
		}catch(Exception e){
	        // Both a failed match and a one-element list end up here, so callers must expect null.
	        return null;
	    }
    }
    
    /**
     * Diese Methode ersetzt im HTML-Quelltext Zeichen-Entities durch die
     * entsprechenden Zeichen, <code>&lt;br/></code> durch den Listen-Trenner
     * <code>;</code> und entfernt Prozentzeichen.
     * @param html
     * @return <p>bereinigter quelltext
     */
    public static String killHTMLTags(String html){
    	// The order matters: &#38; is only replaced after the other entities, so the & inside
    	// &#252; and the others is still intact while those are replaced.
    	html =  html.replaceAll("&#252;", "ü");
    	html =  html.replaceAll("&#220;", "Ü");
    	html =  html.replaceAll("&#196;", "Ä");
    	html =  html.replaceAll("&#228;", "ä");
    	html =  html.replaceAll("&#246;", "ö");
    	html =  html.replaceAll("&#214;", "Ö");
    	html =  html.replaceAll("&#223;", "ß");
    	html =  html.replaceAll("&#160;", ""); 
    	html =  html.replaceAll("&#233;", "é"); 
    	html =  html.replaceAll("&#38;", " und "); 
    	// After this, <br/> no longer exists, so the regexes in allFromProfile must use ; as the
    	// list separator.
    	html =  html.replaceAll("<br/>", ";");	//Listen-Trenner
    	// Every percent sign is removed, so share values in Beteiligungen reach Float.parseFloat
    	// without %.
    	html =  html.replaceAll("%", "");	//Prozentzeichen rausloeschen
    	
    	return html;
    }
    
    /**
     * Methode gibt eine Zusammenfassung der gewonnenen Informationen als DTO
     * weiter. Um diese Information aus dem Quelltext der Profilseite isoliert
     * zu bekommen, werden verschiedene regulaere Ausdruecke eingesetzt. Dabei sei
     * jedoch eine Unterscheidung in Einzel- und Multi-Elemente gemacht.
     * <p>
     * Bei den <u>Multi-Elementen besteht das Problem, dass der Trenner nicht
     * standardisiert ist (wie z.B. html-tag oder Standard-Trennzeichen)
     * </u>
     * <p>
     * Einfachstes Beispiel eines Single-Elements:<br/><i class=code>&lt;b>Beispiel&lt;/b></i>
     * <br/><b>Regex:</b><br/><i class=code>&lt;b>[a-zA-Z0-9]*&lt;/b></i>
     * <br/><b>Replace-Ausdruck:</b><br/><i class=code>&lt;b></i>
     * <p>
     * Einfachstes Beispiel eines Multi-Elements:<br/><i class=code>Aufsichtsrat : XXX,xx;AAA,a;BBB,b</i>
     * <br/><b>Regex:</b><br/><i class=code>Listentag[\W]*:[a-zA-Z0-9\p{Blank},.-]*</i>
     * <br/><b>Replace-Ausdruck:</b><br/><i class=code>Aufsichtsrat :&lt;/td>&lt;td class=pl colspan=3></i>
     * <br/><b>Trennzeichen:</b><br/><i class=code>;</i>
     * <p>
     * Die Regulaeren Ausdruecke werden mit Hilfe der einzelnden
     * Wrapper (<i>ausgabe</i> und <i>multiAusgabe</i>) aufgerufen.
     * Anschlie&szlig;end werden aus dem String/String[] die zuvor
     * &uuml;bergebenen "Ersetze"-Elemente entfernt.
     * Weitere Daten werden nur f&uuml;r Firmen mit der Rechtsform AG ermittelt.
     * @param html Der komplette HTML-Quelltext der Firmenauskunft-seite
     * @return     DTO mit den wichtigsten Informationen der Firmenauskunft
     */
    
    public static FirmenProfilDTO allFromProfile(String html){
    	// dto stays null only if the constructor throws. Any later exception returns the partly
    	// filled dto.
    	FirmenProfilDTO dto = null;
        
        /* Einzelelemente */
        String regexFName = "firma>[a-zA-Z0-9a\u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\u00df\\s\\p{Punct}&&[^<>]]*";
    	String replaceFName = "firma>";
    	
    	String regexRechtsform = "Rechtsform :</td><td class=pl colspan=3>[a-zA-Z]*";
    	// Unlike the regex, this replace text has no closing >, so the stored Rechtsform keeps a
    	// leading > (for example ">AG"). The comparison below relies on that.
    	String replaceRechtsform = "Rechtsform :</td><td class=pl colspan=3";

    	String regexURL = "Internet :</td><td class=pl>[a-z\\p{Punct}&&[^<]]*";
    	String replaceURL = "Internet :</td><td class=pl>";
    	
    	String regexHRG = "Handelsregister :</td><td class=pl>[a-zA-Z\\W]*[0-9]*";
    	String replaceHRG = "Handelsregister :</td><td class=pl>";
    	
    	/* Multielemente */
    	String regexBanken = "Bank\\(en\\)[\\W]*:</td><td class=pl colspan=3>[a-zA-Z0-9\u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\\p{Blank},.-]*";
    	String replaceBanken = "Bank\\(en\\) :</td><td class=pl colspan=3>";

    	String regexStrasse = "Strasse :</td><td class=pl>[0-9a-zA-Z\u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\u00df,-.\\p{Blank}]*";
    	String replaceStrasse = "Strasse :</td><td class=pl>";
    	
    	String regexOrt = "Ort :</td><td class=pl>[0-9a-zA-Z\u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\u00df,.\\p{Blank}]*";
    	String replaceOrt = "Ort :</td><td class=pl>";
    	
    	String regexTel = "Telefon :</td><td class=pl>[0-9()\\-\\p{Blank}]*";
    	String replaceTel = "Telefon :</td><td class=pl>";
     
    	String regexFax = "Fax :</td><td class=pl>[0-9()\\-\\p{Blank}]*";
    	String replaceFax = "Fax :</td><td class=pl>";
 
    	String regexAufsichtsrat = "Aufsichtsrat[\\W]*:</td><td class=pl colspan=3>[a-zA-Z\u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\u00df\\s\\p{Punct}][^</]*";
    	String replaceAufsichtsrat = "Aufsichtsrat :</td><td class=pl colspan=3> ";
    	
    	String regexVorstand = "Vorstand\\s*:</td><td class=pl colspan=3>[a-zA-Z\u00f6\u00e4\u00fc\u00d6\u00c4\u00dc\u00df\\s\\p{Punct}][^</]*";
    	String replaceVorstand = "Vorstand :</td><td class=pl colspan=3>";
    	
    	String regexBeteiligungen = "Beteiligung[(]en[)]</td></tr><tr><td colspan=4 class=ab1></td></tr><tr><td class=pl></td><td colspan=3 class=pl>[a-zA-Z\u00fc\u00e4\u00f6\u00dc\u00d6\u00c4\u00df0-9%*\\s?*,*?.*?\\-()\\;*\\*\\\\*/*:*]*";/*wegen *) */
    	String replaceBeteiligungen = "Beteiligung[(]en[)]</td></tr><tr><td colspan=4 class=ab1></td></tr><tr><td class=pl></td><td colspan=3 class=pl>";
    	
    try{
    	dto = new FirmenProfilDTO();
    	
    	// Entities and <br/> must be replaced before the regexes run, because their character
    	// classes expect umlauts and ; rather than entities.
    	html = killHTMLTags(html);
    	
        /******* allgemeine Firmendaten *******/
		dto.setFName( ausgabe(html, regexFName).replace(replaceFName,"").replace("<",""));
		dto.setRechtsform( ausgabe(html,regexRechtsform).replace(replaceRechtsform,""));
    	dto.setUrl( ausgabe(html, regexURL).replace(replaceURL,""));
    	dto.setHandelsReg( ausgabe(html, regexHRG).replace(replaceHRG,""));
		
		
		/******* Bank(en)? Daten *******/
		dto.setBanken(multiAusgabe(html, regexBanken,",", replaceBanken));

		
		/**
		 * Arbeit mit "AG"-Firmen. 
		 * Es kommen noch weitere Datenmodelle in Frage, wie etwa die der GmbH oder GbR.
		 * Es wird fuer spaetere Test mit anderen (Unternehmens) modellen empfohlen:
		 * ein Datenprofile anzulegen, in dem zum Einen die regulaeren Ausdruecke enthalten
		 * sind und zum zweiten die Eigenschaftsvariablen des EntitaetsDTO.
		 *  DTO.xxx = regEX 
		 */
		if(dto.getRechtsform().equals(">AG")|| dto.getRechtsform().equals(">Aktiengesellschaft") || dto.getRechtsform().equals(">Wirtschaftsunternehmen")){
		/******* Adressdaten *******/
			dto.setRechtsform("AG");
			dto.setStrasse( ausgabe(html, regexStrasse).replace(replaceStrasse,""));
	
			// Expects "PLZ Ort" separated by a space; the place keeps all its words. A missing
			// place throws, which ends the method with the rest of the fields empty.
			String[] plz_ort = ausgabe(html, regexOrt).replace(replaceOrt,"").split(" ", 2);
			dto.setPlz( Integer.parseInt(plz_ort[0].trim()));
			dto.setOrt( plz_ort[1].trim());
	
			dto.setTel( ausgabe(html, regexTel).replaceAll(replaceTel,""));
			dto.setFax( ausgabe(html, regexFax).replaceAll(replaceFax,""));
	
			/**
			 * Ermittlung der Wertelisten fuer Aufsichtsrat und Vorstand
			 */
			String[] tmp = multiAusgabe(html, regexAufsichtsrat,";", replaceAufsichtsrat);
			// multiAusgabe returns null for fewer than two entries; the list then stays unset and
			// the rest of the page is still read.
			for(int i=0;tmp!=null && i<=tmp.length-1;i++){
				// Keeps only the name before the first comma and drops anything in parentheses,
				// for example "Meyer (Vors.), Kaufmann" becomes "Meyer".
				tmp[i] = tmp[i].split(",")[0];
				tmp[i] = tmp[i].replaceAll("\\(.*\\)","").trim();
			}
			dto.setAufsRat(tmp);		
			
			tmp = multiAusgabe(html, regexVorstand,";", replaceVorstand);
			for(int i=0;tmp!=null && i<=tmp.length-1;i++){
				tmp[i] = tmp[i].split(",")[0];
				tmp[i] = tmp[i].replaceAll("[\\(][a-zA-Z]*\\)","").trim();
			}
			dto.setVorstand(tmp);
			
		
		/******* Beteiligungen *******/
			String[] beteiligungenTXT = multiAusgabe(html, regexBeteiligungen, ";", replaceBeteiligungen);
			if(beteiligungenTXT==null) beteiligungenTXT = new String[0];
			// The array has the same length as the text list, so skipped entries leave null holes
			// instead of shortening it.
			BeteiligungenDTO[] beteiligungen = new BeteiligungenDTO[beteiligungenTXT.length];
			for(int i=0;i<=beteiligungenTXT.length-1;i++){
				tmp = beteiligungenTXT[i].split(",");
				System.out.println("Bet. besteht aus "+tmp.length+" Teilen...");
				// Only entries of the form "name,place,share" are taken. A comma inside a name
				// changes the count and drops the entry.
				if(tmp.length==3) {
					/* Beteiligungen mit einer anderen Anzahl an Feldern werden nicht uebernommen */
					beteiligungen[i] = new BeteiligungenDTO(tmp[0].trim(),tmp[1].trim(),Float.parseFloat(tmp[2]),0);}
				else { beteiligungen[i]= null;}
			}
			dto.setBeteiligungen(beteiligungen);
			
			/*******Konsolidierte (?) Umsatz **********/
			LinkedList kUmsatzList = new LinkedList();
			
			// Decimal commas become points for parseDouble, for example "12,5" gives 12.5 and then
			// 12500000.0 after the factor of a million.
			String ku2003s = ausgabe(html, "2003: EUR", "Mio").replace(",", ".");
			String ku2004s = ausgabe(html, "2004: EUR", "Mio").replace(",", ".");
			String ku2005s = ausgabe(html, "2005: EUR", "Mio").replace(",", ".");
			String ku2006s = ausgabe(html, "2006: EUR", "Mio").replace(",", ".");
			
			KUmsatz ku2003= null;
			KUmsatz ku2004= null;
			KUmsatz ku2005= null;
			KUmsatz ku2006= null;
			Object[] kUmsatz = null;
			
			// An empty string means the year was not found, so that year is left out of the list
			// rather than stored as zero.
			if(!ku2003s.equals("")){
				ku2003 = new KUmsatz(2003,Double.parseDouble(ku2003s) * 1000000);
				kUmsatzList.add(ku2003); 
			}
			
			if(!ku2004s.equals("")){
				ku2004 = new KUmsatz(2004,Double.parseDouble(ku2004s) * 1000000);
				kUmsatzList.add(ku2004); 
			}
			
			if(!ku2005s.equals("")){
				ku2005 = new KUmsatz(2005,Double.parseDouble(ku2005s) * 1000000);
				kUmsatzList.add(ku2005); 
			}
			
			if(!ku2006s.equals("")){
				ku2006 = new KUmsatz(2006,Double.parseDouble(ku2006s) * 1000000);
				kUmsatzList.add(ku2006);
			}
			// toArray always returns an Object[], so this test is always true. The resulting array
			// holds the years in the order 2003 to 2006, without gaps.
			if(kUmsatzList.toArray() instanceof Object[])kUmsatz = kUmsatzList.toArray();
			
			dto.setKUmsatz(kUmsatz);
	
			/*******Umsatz **********/
			LinkedList umsatzList = new LinkedList();
			
			// Reads the first "YEAR:  " occurrence in the page; the Beschaeftigte lookups below use
			// the same markers inside their own row.
			String u2003s = ausgabe(html, "2003:  ", " (").replace(",", ".");
			String u2004s = ausgabe(html, "2004:  ", " (").replace(",", ".");
			String u2005s = ausgabe(html, "2005:  ", " (").replace(",", ".");
			String u2006s = ausgabe(html, "2006:  ", " (").replace(",", ".");
			
			Umsatz u2003= null;
			Umsatz u2004= null;
			Umsatz u2005= null;
			Umsatz u2006= null;
			
			if(!u2003s.equals("")){
				u2003 = new Umsatz(2003, Double.parseDouble(u2003s) * 1000000);
				umsatzList.add(u2003); 
			}
			
			if(!u2004s.equals("")){
				u2004 = new Umsatz(2004, Double.parseDouble(u2004s) * 1000000);
				umsatzList.add(u2004); 
			}
			
			if(!u2005s.equals("")){
				u2005 = new Umsatz(2005, Double.parseDouble(u2005s) * 1000000);
				umsatzList.add(u2005); 
			}
			
			if(!u2006s.equals("")){
				u2006 = new Umsatz(2006, Double.parseDouble(u2006s) * 1000000);
				umsatzList.add(u2006); 
			}
			
			Object[] umsatz=null;
			
			if(umsatzList.toArray() instanceof Object[])umsatz = umsatzList.toArray();
				
			dto.setUmsatz(umsatz);
			
			/*******Beschaeftigte **********/
			LinkedList beschaeftigteList = new LinkedList();
			
			// parseInt fails on "12,5" or on thousands separators, and any failure ends the
			// method.
			String beschHtml = ausgabe(html, "Besch", "</tr>");
			String b2003s = ausgabe(beschHtml, "2003:  ", " (");
			String b2004s = ausgabe(beschHtml, "2004:  ", " (");
			String b2005s = ausgabe(beschHtml, "2005:  ", " (");
			String b2006s = ausgabe(beschHtml, "2006:  ", " (");
			
			Beschaeftigte b2003 = null;
			Beschaeftigte b2004 = null;
			Beschaeftigte b2005 = null;
			Beschaeftigte b2006 = null;
			
			if(!b2003s.equals("")){
				b2003 = new Beschaeftigte(2003,Integer.parseInt(b2003s));
				beschaeftigteList.add(b2003);
			}
			
			if(!b2004s.equals("")){
				b2004 = new Beschaeftigte(2004,Integer.parseInt(b2004s));
				beschaeftigteList.add(b2004);
			}
			
			if(!b2005s.equals("")){
				b2005 = new Beschaeftigte(2005,Integer.parseInt(b2005s));
				beschaeftigteList.add(b2005);
			}
			
			if(!b2006s.equals("")){
				b2006 = new Beschaeftigte(2006,Integer.parseInt(b2006s));
				beschaeftigteList.add(b2006);		
			}
			
			Object[] beschaeftigte = null;
				
			if(beschaeftigteList.toArray() instanceof Object[])beschaeftigte = beschaeftigteList.toArray();
			dto.setBeschaeftigte(beschaeftigte);
			
		}
								
        return dto;
		}catch(Exception nfe){
			System.err.println(nfe.toString());
		}
		return dto;
    }
    
    /**
     * Methode gibt eine Zusammenfassung der gewonnenen Informationen als DTO
     * weiter. Die klassische Methode braucht einen String, in dem
     * die Profil-Seite als HTML gespeichert ist. <p>
     * Diese Methode liest den InputStream (vom Profil) zeilenweise
     * in einen String ein und gibt diesen dann an die o.g. Methode weiter.
     * Tritt beim Lesen ein Fehler auf, wird das bis dahin Gelesene verwendet.
     * @param is InputStream, in dem der Profilcontent steht
     * @return DTO mit den wichtigsten Informationen der Firmenauskunft
     */
    public static FirmenProfilDTO allFromProfile(InputStream is){
        String html = "";
        String tmphtml = "";
        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while( (tmphtml = br.readLine()) != null) html += tmphtml;            
        }catch(Exception e){
            System.err.println("Fehler: "+e);
            // On a read error, the text read up to that point is still parsed.
            return Former.allFromProfile( html );
        }
        
        return Former.allFromProfile(html); 
    } 
 
}
