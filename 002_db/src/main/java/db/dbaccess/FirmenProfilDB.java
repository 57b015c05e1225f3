package db.dbaccess;

import db.Beschaeftigte;
import db.KUmsatz;
import db.Umsatz;
import db.dto.AufsichtsratDTO;
import db.dto.BankDTO;
import db.dto.BeschaeftigteDTO;
import db.dto.BeteiligungenDTO;
import db.dto.FirmenProfilDTO;
import db.dto.KonzernUmsatzDTO;
import db.dto.UmsatzDTO;
import db.dto.VorstandDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import prefuse.data.Table;
import prefuse.data.io.DataIOException;
import prefuse.data.io.sql.DatabaseDataSource;

/**
 * Stellt Methoden zum speichern, abfragen und loeschen von Firmen und
 * Firmenattributen der DB bereit.
 * 
 * @see ResultSet
 */
public class FirmenProfilDB { 
  /** String, das das Grundgeruest einer SQL-Abfrage darstellt */
  private static String basicQuery = "SELECT * FROM firma ";
  
  /**
   * Fuegt einer Firma mit allen ihren Eigenschaften in die Datenbank ein.
   * 
   * @param cn  Offene Verbindung zur Datenbank
   * @param dto Enthaelt die Informationen der Firma, die eingefuegt werden soll
   * @return    true falls Einfuegen erfolgreich war, ansonsten false 
   */
  public static boolean insert(Connection cn, FirmenProfilDTO dto){
    //Test, ob ID bereits vergeben wurde
    int id = (int)(Math.random()*10000000.0);
    // The new id is drawn at random from 0 to 9,999,999 (for example, Math.random() = 0.5 gives
    // 5000000). The draw repeats until idExists finds no firma row with that fid. If idExists hits
    // an SQLException it reports false, so the id is then taken as free.
    while(idExists(cn, id)){
      System.out.println("ID schon vergeben.. Neue ID generieren...");
      id = (int)(Math.random()*10000000.0);
    }

    //Deklaration vieler Variablen
    boolean erg = false;
    int anzFirma = 0;
    int anzUms = 0;
    int anzKums = 0;
    int anzBank = 0;
    int anzAufs = 0;
    int anzVorst = 0;
    int anzBet = 0;
    int anzBesch = 0;
    boolean autoCommit = false;
    // This local query hides the class field basicQuery, so the SELECT prefix is not used here.
    String basicQuery = "INSERT INTO firma " +
       "(fid, name, rechtsform, url, handelsreg, plz, ort, strasse, tel, fax, postfach)" +
       "VALUES(?,?,?,?,?,?,?,?,?,?,?);";

    // Any exception inside this block is printed and the rows written so far are rolled back. erg
    // then keeps the value it had when the exception occurred, which is false if it happens before
    // the result is computed.
    try{
      // All rows of the firm are one transaction; what the caller wrote before is committed first,
      // so that a rollback undoes only the firm. The caller's auto-commit mode is restored at the
      // end.
      autoCommit = cn.getAutoCommit();
      cn.setAutoCommit(false);
      cn.commit();
      //Zuerst Firmenname mit eindeutiger ID in die Datenbank einfuegen
      PreparedStatement sth = cn.prepareStatement(basicQuery);

      sth.setInt(1, id);
      sth.setString(2, dto.getFName());
      sth.setString(3, dto.getRechtsform());
      sth.setString(4, dto.getUrl());
      sth.setString(5, dto.getHandelsReg());
      sth.setInt(6, dto.getPlz());
      sth.setString(7, dto.getOrt());
      sth.setString(8, dto.getStrasse());
      sth.setString(9, dto.getTel());
      sth.setString(10, dto.getFax());
      sth.setInt(11, dto.getPostfach());
      // The firma row is written only if the trimmed name has at least 3 characters. Otherwise
      // anzFirma stays 0, the child rows below are rolled back at the end, and the method
      // returns false.
      if(dto.getFName().trim().length()>=3) anzFirma = sth.executeUpdate();
      sth.close();

      //Umsatzdaten setzen
      if(dto.getUmsatz()!=null){
        UmsatzDTO udto = null;
        Umsatz cur;
        for(int i=0;i<dto.getUmsatz().length;i++){
          // Entries are cast to Umsatz, so every element must be an Umsatz. Any other element ends
          // the method through the catch below.
          cur = (Umsatz) dto.getUmsatz()[i];
          udto = new UmsatzDTO(cur.getYear(), cur.getUmsatz(),id);
          anzUms += UmsatzDB.insert(cn, udto);
        }
      }else anzUms = -1;

      //Konzernumsatzdaten setzen
      if(dto.getKUmsatz()!=null){
        KonzernUmsatzDTO kudto = null;
        KUmsatz cur;
        for(int i=0;i<dto.getKUmsatz().length;i++){
          cur = (KUmsatz) dto.getKUmsatz()[i];
          kudto = new KonzernUmsatzDTO(cur.getYear(), cur.getUmsatz(),id);
          anzKums += KonzernUmsatzDB.insert(cn, kudto);
        }
      }else anzKums = -1;

      //Bankdaten setzen
      if(dto.getBanken()!=null){
        BankDTO badto = null;
        for(int i=0;i<dto.getBanken().length;i++){
          badto = new BankDTO(dto.getBanken()[i],id);
          anzBank += BankDB.insert(cn, badto);
        }
      }else anzBank = -1;

      //Aufsichtsratdaten setzen
      if(dto.getAufsRat()!=null){
        AufsichtsratDTO audto = null;
        for(int i=0;i<dto.getAufsRat().length;i++){
          audto = new AufsichtsratDTO(dto.getAufsRat()[i],id);
          // Board members whose trimmed name is shorter than 3 characters are skipped and do not
          // count.
          if(audto.getName().trim().length()>=3) anzAufs += AufsichtsratDB.insert(cn, audto);
        }
      }else anzAufs = -1;

      //Vorstanddaten setzen
      if(dto.getVorstand()!=null){
        VorstandDTO vdto = null;
        for(int i=0;i<dto.getVorstand().length;i++){
          vdto = new VorstandDTO(dto.getVorstand()[i],id);
          // Executive board members whose trimmed name is shorter than 3 characters are skipped
          // and do not count.
          if(vdto.getName().trim().length()>=3) anzVorst += VorstandDB.insert(cn, vdto);
        }
      }else anzVorst = -1;

      //Beschaeftigtendaten setzen
      if(dto.getBeschaeftigte()!=null){
        BeschaeftigteDTO beschdto = null;
        Beschaeftigte cur;
        for(int i=0;i<dto.getBeschaeftigte().length;i++){
          cur = (Beschaeftigte) dto.getBeschaeftigte()[i];
          beschdto = new BeschaeftigteDTO(cur.getYear(), cur.getAnzahl(),id);
          anzBesch += BeschaeftigteDB.insert(cn, beschdto);
        }
      }else anzBesch = -1;

      //Beteiligungendaten setzen
      if(dto.getBeteiligungen()!=null){
        BeteiligungenDTO betdto = null;
        for(int i=0;i<dto.getBeteiligungen().length;i++){
          betdto = (BeteiligungenDTO) dto.getBeteiligungen()[i];
          // Null entries are skipped. The DTO in the caller's array is changed in place: its
          // foreign key is set to the new id.
          if(betdto!=null){
            betdto.setFkFid(id);
            anzBet += BeteiligungenDB.insert(cn, betdto);
          }
        }
      }else anzBet = -1;

      //Firma eingefuegt und alle Attributlisten vorhanden?
      erg = ( anzFirma>0 && anzUms!=-1 && anzKums!=-1 && anzBank!=-1 && anzVorst!=-1 && anzAufs!=-1 && anzBet!=-1 && anzBesch!=-1);

      //DB Aenderungen bestaetigen, ohne Firma keine
      if(anzFirma>0) cn.commit(); else cn.rollback();
      cn.setAutoCommit(autoCommit);
    }catch(Exception e){
      e.printStackTrace();
      try{ cn.rollback(); cn.setAutoCommit(autoCommit); }catch(SQLException ex){}
    }

    return erg;
  }

  /**
   * Gibt alle in der DB gespeicherten Firmen zurueck.
   * 
   * @param ds  Offene DatabaseDataSource zur Datenbank
   * @return    Eine Table, die alle in der DB gespeicherten Firmen beinhaltet
   */
  public static Table findAllDS(DatabaseDataSource ds){
    String query = basicQuery;
    Table tab = null;
    try{
      // On DataIOException this returns null.
      tab = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return tab;
  }

  /**
   * Gibt alle in der DB gespeicherten Firmen nach Namen sortiert zurueck.
   *
   * @param cn  Offene Verbindung zur DB
   * @return    Collection mit FirmenprofilDTOs, null bei einem Fehler
   */
  public static Collection findAll(Connection cn){
    LinkedList erg = new LinkedList();
    try{
      Statement sth = cn.createStatement();
      // Rows with fid -1 are left out. clear also never deletes rows with fid 0 or below.
      ResultSet rs = sth.executeQuery(basicQuery + " WHERE fid Not Like -1 ORDER BY name ASC");
      FirmenProfilDTO dto=null;
      while(rs.next()){
        dto = new FirmenProfilDTO(rs);
        erg.add(dto);
      }
    }catch(SQLException e){
      // A database error gives null, not an empty collection.
      return null;
    }

    return erg;
  }
  
  /**
   * Gibt die in der DB gespeicherte Firma mit der uebergebenen ID zurck.
   * 
   * @param cn  Offene Verbindung zur DB
   * @param fid Id, nach der gesucht werden soll.
   * @return    FirmenprofilDTO, das die entsprechende Firma enthaelt
   */
  public static FirmenProfilDTO findByFid(Connection cn, int fid){
    String query = basicQuery + " WHERE fid = ?";
    FirmenProfilDTO dto = null;
    try{
      PreparedStatement sth = cn.prepareStatement(query);
      sth.setInt(1, fid);
      ResultSet rs = sth.executeQuery();
      // The result of next() is not checked. Only the first matching row is used, and the related
      // lists are loaded with one query each.
      rs.next();
      dto = new FirmenProfilDTO(rs);
      Object[] banken = BankDB.findByFid(cn, dto.getFid()).toArray();
      Object[] ausraete = AufsichtsratDB.findByFid(cn, dto.getFid()).toArray();
      Object[] vorstaende = VorstandDB.findByFid(cn, dto.getFid()).toArray();
      Object[] bet = BeteiligungenDB.findByFid(cn, dto.getFid()).toArray();
      Object[] umsaetze = UmsatzDB.findByFid(cn, dto.getFid()).toArray();
      Object[] kumsaetze = KonzernUmsatzDB.findByFid(cn, dto.getFid()).toArray();
      Object[] besch = BeschaeftigteDB.findByFid(cn, dto.getFid()).toArray();

      dto.setBanken(banken);
      dto.setAufsRat(ausraete);
      dto.setVorstand(vorstaende);
      dto.setBeteiligungen(bet);
      dto.setUmsatz(umsaetze);
      dto.setKUmsatz(kumsaetze);
      dto.setBeschaeftigte(besch);
      sth.close();
    }catch(SQLException e){
      // Any SQLException, including one from a related-list lookup, gives null.
      return null;
    }
    return dto;
  }

  /**
   * Gibt die in der DB gespeicherte Firma zurueck, deren Name (ohne Beachtung
   * der Gross-/Kleinschreibung) dem uebergebenen Namen entspricht.
   *
   * @param cn    Offene Verbindung zur DB
   * @param name  Name, nach dem gesucht werden soll.
   * @return      FirmenprofilDTO der gefundenen Firma, null bei einem Fehler
   */
  public static FirmenProfilDTO findOneByName(Connection cn, String name){
    String query = basicQuery + " WHERE UPPER(name)  = UPPER(?)";
    FirmenProfilDTO dto = null;
    try{
      PreparedStatement sth = cn.prepareStatement(query);
      sth.setString(1, name);
      ResultSet rs = sth.executeQuery();
      // If several names match regardless of case, only the first row returned is used.
      rs.next();
      dto = new FirmenProfilDTO(rs);
      Object[] banken = BankDB.findByFid(cn, dto.getFid()).toArray();
      Object[] ausraete = AufsichtsratDB.findByFid(cn, dto.getFid()).toArray();
      Object[] vorstaende = VorstandDB.findByFid(cn, dto.getFid()).toArray();
      Object[] bet = BeteiligungenDB.findByFid(cn, dto.getFid()).toArray();
      Object[] umsaetze = UmsatzDB.findByFid(cn, dto.getFid()).toArray();
      Object[] kumsaetze = KonzernUmsatzDB.findByFid(cn, dto.getFid()).toArray();
      Object[] besch = BeschaeftigteDB.findByFid(cn, dto.getFid()).toArray();

      dto.setBanken(banken);
      dto.setAufsRat(ausraete);
      dto.setVorstand(vorstaende);
      dto.setBeteiligungen(bet);
      dto.setUmsatz(umsaetze);
      dto.setKUmsatz(kumsaetze);
      dto.setBeschaeftigte(besch);
    }catch(SQLException e){
      return null;
    }
    return dto;
  }

  /**
   * Gibt die in der DB gespeicherte Firma mit der uebergebenen ID zurueck.
   * 
   * @param ds  Offene DatabaseDataSource zur DB
   * @param fid ID, nach der gesucht werden soll.
   * @return    Table, die die Firma mit der ID fid enthaelt
   */
  public static Table findByFidDS(DatabaseDataSource ds, int fid){
    // fid is an int, so joining it into the SQL text as a number is enough here.
    String query = basicQuery + " WHERE fid = " + fid;
    Table tab = null;
    try{
      tab = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }
    
    return tab;
  }

  /**
   * Gibt alle in der DB gespeicherten Firmen zurueck, deren Name den
   * uebergebenen Namen (ohne Beachtung der Gross-/Kleinschreibung) enthaelt.
   *
   * @param cn    Offene Verbindung zur DB
   * @param name  Name, nach dem gesucht werden soll.
   * @return      Collection mit FirmenprofilDTOs, die dem uebergebenen Namen entsprechen
   */
  public static Collection findByName(Connection cn, String name){
    // The name is wrapped in % on both sides, so it matches anywhere in the name. Any % or _
    // inside name also acts as a LIKE wildcard. A null name becomes the text "null".
    String query = basicQuery +" WHERE UPPER(name) LIKE UPPER(?);";
    Collection erg =new LinkedList();
    try{
        PreparedStatement sth = cn.prepareStatement(query);
        // For example, "bau" becomes "%bau%", and UPPER on both sides matches "Hochbau AG".
        sth.setString(1,"%"+name+"%");

        FirmenProfilDTO dto = null;
        Object[] banken,ausraete,vorstaende,bet,umsaetze,besch,kumsaetze;
        ResultSet rs = sth.executeQuery();
        while(rs.next()){
          dto = new FirmenProfilDTO(rs);
          banken = BankDB.findByFid(cn, dto.getFid()).toArray();
          ausraete = AufsichtsratDB.findByFid(cn, dto.getFid()).toArray();
          vorstaende = VorstandDB.findByFid(cn, dto.getFid()).toArray();
          bet = BeteiligungenDB.findByFid(cn, dto.getFid()).toArray();
          umsaetze = UmsatzDB.findByFid(cn, dto.getFid()).toArray();
          kumsaetze = KonzernUmsatzDB.findByFid(cn, dto.getFid()).toArray();
          besch = BeschaeftigteDB.findByFid(cn, dto.getFid()).toArray();

          dto.setBanken(banken);
          dto.setAufsRat(ausraete);
          dto.setVorstand(vorstaende);
          dto.setBeteiligungen(bet);
          dto.setUmsatz(umsaetze);
          dto.setKUmsatz(kumsaetze);
          dto.setBeschaeftigte(besch);
          erg.add(dto);
        }
        sth.close();
    }catch(SQLException e){ e.printStackTrace(); }

    return erg;
  }

  /**
   * Gibt alle in der DB gespeicherten Firmen zurueck, deren Ort den
   * uebergebenen Ort (ohne Beachtung der Gross-/Kleinschreibung) enthaelt.
   *
   * @param cn    Offene Verbindung zur DB
   * @param ort   Ort, nach dem gesucht werden soll.
   * @return      Collection mit FirmenprofilDTOs, die dem uebergebenen Ort entsprechen
   */
  public static Collection findByOrt(Connection cn, String ort){
    // Same matching rules as findByName, applied to ort.
    String query = basicQuery +" WHERE UPPER(ort) LIKE UPPER(?);";
    Collection erg =new LinkedList();
    try{
        PreparedStatement sth = cn.prepareStatement(query);
        sth.setString(1,"%"+ort+"%");
        System.out.println(sth.toString());

        FirmenProfilDTO dto = null;
        Object[] banken,ausraete,vorstaende,bet,umsaetze,besch,kumsaetze;
        ResultSet rs = sth.executeQuery();
        while(rs.next()){
          dto = new FirmenProfilDTO(rs);
          banken = BankDB.findByFid(cn, dto.getFid()).toArray();
          ausraete = AufsichtsratDB.findByFid(cn, dto.getFid()).toArray();
          vorstaende = VorstandDB.findByFid(cn, dto.getFid()).toArray();
          bet = BeteiligungenDB.findByFid(cn, dto.getFid()).toArray();
          umsaetze = UmsatzDB.findByFid(cn, dto.getFid()).toArray();
          kumsaetze = KonzernUmsatzDB.findByFid(cn, dto.getFid()).toArray();
          besch = BeschaeftigteDB.findByFid(cn, dto.getFid()).toArray();

          dto.setBanken(banken);
          dto.setAufsRat(ausraete);
          dto.setVorstand(vorstaende);
          dto.setBeteiligungen(bet);
          dto.setUmsatz(umsaetze);
          dto.setKUmsatz(kumsaetze);
          dto.setBeschaeftigte(besch);
          erg.add(dto);
        }
        sth.close();
    }catch(SQLException e){ e.printStackTrace(); }

    return erg;
  }
  
  /**
   * Gibt alle in der DB gespeicherten Firmen zurueck, deren Name (ohne Beachtung
   * der Gross-/Kleinschreibung) dem uebergebenen Namen entspricht.
   *
   * @param ds    Offene DatabaseDataSource zur DB
   * @param name  Name, nach dem gesucht werden soll.
   * @return      Table, die Name und fid der gefundenen Firmen enthaelt
   */
  public static Table findByNameDS(DatabaseDataSource ds, String name){
    // Single quotes are doubled so the name stays inside the SQL literal. For example, O'Neil
    // becomes O''Neil. String.valueOf turns a null name into "null".
    String query = "SELECT name, fid from firma WHERE UPPER(name)  = UPPER('"+String.valueOf(name).replace("'", "''")+"')";
    Table tab = null;
    try{
      tab = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return tab;
  }

  /**
   * Gibt alle Firmen zurueck, die einen Umsatz zwischen min und max haben.
   * 
   * @param cn    Offene Verbindung zur DB
   * @param min   Kleinster Wert, bei dem der maximale Umsatz einer Firma gesucht wird
   * @param max   Groesster Wert, bei dem die Suche abgebrochen wird
   * @return      Collection, mit FirmenprofilDTOs, deren Umsatz zwischen min und max liegt
   */
  public static Collection findByUmsatz(Connection cn, double min, double max){
    // findByFid is called once per returned entry. Several entries with the same fk_fid therefore
    // give that firm several times, and a failed lookup adds null.
    LinkedList umsaetze = (LinkedList) UmsatzDB.findByUmsatz(cn, min, max);
    Iterator it = umsaetze.iterator();
    FirmenProfilDTO dto;
    LinkedList erg = new LinkedList();
    while(it.hasNext()){
      dto = findByFid(cn, ((UmsatzDTO)it.next()).getFkFid());
      erg.add(dto);
    }
    return erg;
  }

  /**
   * Gibt alle Firmen zurueck, deren maximaler Umsatz zwischen min und max liegt.
   *
   * @param ds    Offene DatabaseDataSource zur DB
   * @param min   Kleinster Wert, bei dem der maximale Umsatz einer Firma gesucht wird
   * @param max   Groesster Wert, bei dem die Suche abgebrochen wird
   * @return      Table, die alle gefundenen Firmen beinhaltet
   */
  public static Table findByUmsatzDS(DatabaseDataSource ds, double min, double max){
    // Only each firm's largest wert is compared, so a firm matches only if its maximum lies in
    // [min, max]. min and max are joined as Java doubles. For example, 5000.0 becomes "5000.0",
    // and 1.0E7 is written in exponent form.
    String query = "select * from firma WHERE fid IN (select fk_fid from " +
        "(select  MAX(wert) AS \"WERT\" ,fk_fid  from Umsatz group by fk_fid) AS maxumsatz" +
        " WHERE   wert BETWEEN "+min+" AND "+max+");";
    Table erg = null;
    try{
      erg = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return erg;
  }

  /**
   * Gibt alle Firmen zurueck, die einen Konzernumsatz zwischen min und max haben.
   *
   * @param cn    Offene Verbindung zur DB
   * @param min   Kleinster Wert, bei dem der maximale Konzernumsatz einer Firma gesucht wird
   * @param max   Groesster Wert, bei dem die Suche abgebrochen wird
   * @return      Collection, deren Konzernumsatz zwischen min und max liegt
   */
  public static Collection findByKUmsatz(Connection cn, double min, double max){
    // Same rules as findByUmsatz: one lookup per entry, with possible duplicates and null entries.
    LinkedList umsaetze = (LinkedList) KonzernUmsatzDB.findByKUmsatz(cn, min, max);
    Iterator it = umsaetze.iterator();
    FirmenProfilDTO dto;
    LinkedList erg = new LinkedList();
    while(it.hasNext()){
      dto = findByFid(cn, ((KonzernUmsatzDTO)it.next()).getFkFid());
      erg.add(dto);
    }
    return erg;
  }

  /**
   * Gibt alle Firmen zurueck, deren maximaler Konzernumsatz zwischen min und max liegt.
   *
   * @param ds    Offene DatabaseDataSource zur DB
   * @param min   Kleinster Wert, bei dem der maximale Konzernumsatz einer Firma gesucht wird
   * @param max   Groesster Wert, bei dem die Suche abgebrochen wird
   * @return      Table, die alles gefundenen Firmen enthaelt
   */
  public static Table findByKUmsatzDS(DatabaseDataSource ds, double min, double max){
    // Same rule as findByUmsatzDS, applied to the Konzernumsatz table.
    String query = "select * from firma WHERE fid IN (select fk_fid from " +
        "(select  MAX(wert) AS \"WERT\" ,fk_fid  from Konzernumsatz group by fk_fid) AS maxumsatz" +
        " WHERE   wert BETWEEN "+min+" AND "+max+");";
    Table erg = null;
    try{
      erg = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return erg;
  }
  
  /**
   * Gibt alle Firmen zurueck, die nur eine Anzahl von Mitarbeitern in einem Jahr haben,
   * die zwischen min und max liegt.
   * Diese Methode gibt Firmenprofil in einer Collection zurueck.
   *
   * @param cn      Offene Verbindung zur DB
   * @param min     Kleinste Mitarbeiterzahl, bei der die Suche beginnt
   * @param max     Groesste Mitarbeiterzahl, bei der die Suche abgebrochen wird
   * @return        Collection mit FirmenprofilDTOs, die dem Vergleich entsprechen
   */
  public static Collection findByBeschAnz(Connection cn, int min, int max){
    // One findByFid per Beschaeftigte entry, so a firm with several matching years appears several
    // times.
    LinkedList besch = (LinkedList)BeschaeftigteDB.findByBeschAnz(cn, min, max);
    Iterator it = besch.iterator();
    FirmenProfilDTO dto;
    LinkedList erg = new LinkedList();
    while(it.hasNext()){
      dto = findByFid(cn, ((BeschaeftigteDTO)it.next()).getFkFid());
      erg.add(dto);
    }
    return erg;
  }

  /**
   * Gibt alle Firmen zurueck, deren maximale Anzahl von Mitarbeitern zwischen
   * min und max liegt.
   * Diese Methode gibt eine Table zurueck, deren Zeilen eine Firma darstellen.
   *
   * @param ds      Offene DateSource zur DB
   * @param min     Kleinste Mitarbeiterzahl, bei der die Suche beginnt
   * @param max     Groesste Mitarbeiterzahl, bei der die Suche abgebrochen wird
   * @return        Table mit den gefundenen Firmen, die dem Vergleich entsprechen
   */
  public static Table findByBeschAnzDS(DatabaseDataSource ds, int min, int max){
    // Only each firm's largest anzahl is compared. min and max are ints, so they are written as
    // plain numbers.
    String query = "select * from firma WHERE fid IN (select fk_fid from " +
        "(select  MAX(anzahl) AS \"ANZAHL\" ,fk_fid  from beschaeftigte group by fk_fid) AS maxanzahl" +
        " WHERE   anzahl BETWEEN "+min+" AND "+max+");";
    Table erg = null;
    try{
      erg = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return erg;
  }

  /**
   * Loescht alle gespeicherten Firmen aus der DB.
   * 
   * @param cn  Offene Verbindung zur DB
   * @return    true, falls Loeschen erfolgreich, ansonst false
   */
  public static boolean clear(Connection cn){
    // Only rows with fid > 0 are removed. Rows with fid 0 or below, such as the -1 row, stay in
    // the table.
    String query = "DELETE  FROM firma " +
      "WHERE fid > 0 ;";
    boolean cleared = false;
    Statement sth;
    try{
        sth = cn.createStatement();
        // This returns true only if at least one row was deleted, so an already empty table gives
        // false.
        cleared = (sth.executeUpdate(query))!=0;
        //Loeschen bestaetigen
        cn.commit();
    }catch(SQLException e){}

    return cleared;
  }

  /**
   * Stellt eine Anfrage an datenbank, um alle Firmen zurückzugeben bei denen
   * der uebergebene name in den aufsichtsraeten vorkommt.
   * @param cn Verbindung zur Datenbank
   * @param name Name, nach dem gesucht werden soll
   * @return Collection mit FirmenProfilDTOs, die den Namen im Aufsichtsrat enthalten
   */
  public static Collection findByAufsichtsrat(Connection cn, String name){
    //Temp.f. Arbeitnehmervert.
    if(name.equals("Arbeitnehmervertreter")||name.equals("ARBEITNEHMERVERTRETER")|| name.equals("")){
      // The two spellings of Arbeitnehmervertreter and the empty string are replaced by a fixed
      // string before the lookup. Other case variants of the word are passed through unchanged.
      name="\u00a7\u00a7\u00a7\u00a7";
    }
    // The result gets one entry per matching board row, so a firm with two matching board members
    // appears twice.
    LinkedList aufsraete = (LinkedList) AufsichtsratDB.findByName(cn, name);
    Iterator it = aufsraete.iterator();
    AufsichtsratDTO dto;
    Collection erg = new LinkedList();
    while(it.hasNext()){
      dto = (AufsichtsratDTO) it.next();
      FirmenProfilDTO temp = findByFid(cn, dto.getFkFid());
      erg.add(temp);
    }
    return erg;
  }

  /**
   * Stellt eine Anfrage an datenbank, um alle Firmen zurueckzugeben bei denen
   * der uebergebene name in den aufsichtsraeten vorkommt.
   * <b>DIES IST DIE PREPAREDSTATEMENT VARIANTE</b>
   * 
   * @param cn   Verbindung zur Datenbank
   * @param name Name, nach dem gesucht werden soll
   * @return     Collection mit FirmenProfilDTOs, die den Namen im Aufsichtsrat enthalten
   */
  public static Collection findByAufsichtsratF(Connection cn, String name){
    // This uses a different fixed replacement string than findByAufsichtsrat and findByVorstand.
    if(name.equals("Arbeitnehmervertreter")||name.equals("ARBEITNEHMERVERTRETER")|| name.equals("")){
      name="$$$$";
    }
    // No % is added here. LIKE therefore matches the whole aufname, unless the caller passes
    // wildcards itself.
    String query = "SELECT * FROM firma WHERE fid IN (SELECT fk_fid AS \"fid\" FROM aufsichtsrat WHERE UPPER(aufname) LIKE UPPER(?));";
    Collection erg=null;
    try{
      PreparedStatement sth = cn.prepareStatement(query);
      // The value is upper-cased both here and by UPPER in the SQL, so the match ignores case
      // either way.
      sth.setString(1,name.toUpperCase());

      ResultSet rs = sth.executeQuery();
      FirmenProfilDTO dto=null;
      erg = new LinkedList();

      while(rs.next()){
        // Unlike findByFid, this loads only the firma columns. The related lists are not filled.
        dto = new FirmenProfilDTO(rs);
        erg.add(dto);
      }
    }catch(SQLException e){}

    return erg;
  }

  /**
   * Stellt eine Anfrage an datenbank, um alle Firmen zurueckzugeben bei denen
   * der uebergebene name in den aufsichtsraeten vorkommt.
   *
   * @param ds   Verbindung zur Datenbank
   * @param name Name, nach dem gesucht werden soll
   * @return     Table mit den Firmen, die den Namen im Aufsichtsrat enthalten
   */
  public static Table findByAufsichtsratDS(DatabaseDataSource ds, String name){
    // Unlike findByAufsichtsratF, there is no UPPER here, so the match depends on case. Quotes are
    // doubled to keep the name inside the literal.
    String query = "SELECT * FROM firma WHERE fid IN (SELECT fk_fid AS \"fid\" FROM aufsichtsrat WHERE aufname LIKE '"+String.valueOf(name).replace("'", "''")+"');";
    Table tab = null;
    try{
      tab = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return tab;
  }

  /**
   * Stellt eine Anfrage an datenbank, um alle Firmen zurueckzugeben bei denen
   * der uebergebene name in den vorstaenden vorkommt.
   *
   * @param cn Verbindung zur Datenbank
   * @param name Name, nach dem gesucht werden soll
   * @return Collection mit FirmenProfilDTOs, die den Namen im Vorstand enthalten
   */
  public static Collection findByVorstand(Connection cn, String name){
    //Temp.f. Arbeitnehmervert.
    if(name.equals("Arbeitnehmervertreter")||name.equals("ARBEITNEHMERVERTRETER")|| name.equals("")){
      name="\u00a7\u00a7\u00a7\u00a7";
    }
    // One findByFid per matching executive board row, so duplicates and null entries are possible.
    LinkedList vorstand = (LinkedList) VorstandDB.findByName(cn, name);
    Iterator it = vorstand.iterator();
    VorstandDTO dto;
    Collection erg = new LinkedList();
    while(it.hasNext()){
      dto = (VorstandDTO) it.next();
      erg.add(findByFid(cn, dto.getFkFid()));
    }
    return erg;
  }

  /**
   * Stellt eine Anfrage an datenbank, um alle Firmen zurueckzugeben bei denen
   * der uebergebene name in den vorstaenden vorkommt.
   *
   * @param ds Verbindung zur Datenbank
   * @param name Name, nach dem gesucht werden soll
   * @return Table mit den Firmen, die den Namen im Vorstand enthalten
   */
  public static Table findByVorstandDS(DatabaseDataSource ds, String name){
    // Case-sensitive LIKE on vorname. A name only matches the whole value unless it contains
    // wildcards.
    String query = "SELECT * FROM firma WHERE fid IN (SELECT fk_fid AS \"fid\" FROM vorstand WHERE vorname LIKE '"+String.valueOf(name).replace("'", "''")+"');";
    Table tab = null;
    try{
      tab = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return tab;
  }

  /**
   * Stellt eine Anfrage an die datenbank,um alle Firmen zurueckzugeben,
   * deren Bank mit der uebergebenen uebereinstimmt.
   *
   * @param cn Verbindung zur Datenbank
   * @param name Name, nach dem gesucht werden soll
   * @return Collection mit FirmenProfilDTOs, deren Bank dem Namen entspricht
   */
  public static Collection findByBank(Connection cn, String name){
    // One findByFid per matching bank row. A firm with two matching banks appears twice.
    LinkedList banken = (LinkedList) BankDB.findByName(cn, name);
    Iterator it = banken.iterator();
    BankDTO dto;
    Collection erg = new LinkedList();
    while(it.hasNext()){
      dto = (BankDTO) it.next();
      erg.add(findByFid(cn, dto.getFkFid()));
    }
    return erg;
  }

  /**
   * Stellt eine Anfrage an die datenbank,um alle Firmen zurueckzugeben,
   * deren Bank mit der uebergebenen uebereinstimmt.
   *
   * @param ds   Verbindung zur Datenbank
   * @param name Name, nach dem gesucht werden soll
   * @return Table mit den Firmen, deren Bank dem Namen entspricht
   */
  public static Table findByBankDS(DatabaseDataSource ds, String name){
    // Case-sensitive LIKE on banname, with quotes doubled.
    String query = "SELECT * FROM firma WHERE fid IN (SELECT fk_fid AS \"fid\" FROM banken WHERE banname LIKE '"+String.valueOf(name).replace("'", "''")+"');";
    Table tab = null;
    try{
      tab = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return tab;
  }

  /**
   * Stellt eine Anfrage an die Datenbank, um alle Firmen zurueckzugeben, bei denen es eine
   * Beteiligungen gibt, welche mit der bet übereinstimmt
   *
   * @param ds DatenSource der Datenbank
   * @param bet Name der Beteiligung, die gesucht wird.
   * @return Table mit allen Firmenprofilen
   */
  public static Table findByBeteiligungDS(DatabaseDataSource ds, String bet){
    // Case-sensitive LIKE on betname, with quotes doubled.
    String query = "SELECT * FROM firma WHERE fid IN (SELECT fk_fid AS \"fid\" FROM beteiligungen WHERE betname LIKE '"+String.valueOf(bet).replace("'", "''")+"');";
    Table tab=null;
    try{
      tab = ds.getData(query);
    }catch(DataIOException e){ e.printStackTrace(); }

    return tab;
  }

  /**
   * Partial match regardless of case through findByName. "bau" counts as existing if any firm name
   * contains it.
   */
  public static boolean exists(Connection cn, String name){
    Collection erg = findByName(cn, name);
    return !erg.isEmpty();
  }

  /**
   * Testet, ob die uebergebene ID bereits vergeben ist
   *
   * @param cn -> Connection zur DB
   * @param id -> ID, die geprueft werden soll
   * @return  true falls ID existiert, ansonsten false
   */
  public static boolean idExists(Connection cn, int id){
    String query = "SELECT fid FROM firma WHERE (fid=?);";
    boolean exists = false;
    try{
      PreparedStatement sth = cn.prepareStatement(query);
      sth.setInt(1, id);
      // next() is true as soon as one row exists. Errors are reported as false, as if the id were
      // free.
      exists = sth.executeQuery().next();
    }catch(SQLException e){}
    return exists;
  }
  
}
