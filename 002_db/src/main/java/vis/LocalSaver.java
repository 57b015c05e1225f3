/*
 * Builds GraphML files in a data/xml folder under the system temp directory, using four profile
 * lists: firms, Aufsichtsrat entries, Vorstand entries and politician functions
 * (UnternehmensfunktionDTO). The constructor loads these lists once from the database, and the
 * save methods read them. saveXML writes the whole network into network_graph.xml. startXML and
 * savePolit each recreate map.xml with a single node. saveMap either appends to map.xml the firms
 * linked to a chosen name, with their persons and edges, or writes the file anew if it is missing.
 * All XML text comes from the writeHeader, write*Nodes, writeEdges and writeFooter helpers, which
 * share one id scheme: a firm node's id is its fid, a person node's id is its name followed by its
 * firm's fid, and an edge from fid to name plus fid joins the two.
 */
package vis;

import db.dbaccess.AufsichtsratDB;
import db.dbaccess.FirmenProfilDB;
import db.dbaccess.PolitikerProfilDB;
import db.dbaccess.UnternehmensfunktionDB;
import db.dbaccess.VorstandDB;
import db.dbconnection.DBObject;
import db.dto.AufsichtsratDTO;
import db.dto.FirmenProfilDTO;
import db.dto.UnternehmensfunktionDTO;
import db.dto.VorstandDTO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import prefuse.data.Graph;
import prefuse.data.io.DataIOException;
import prefuse.data.io.GraphMLWriter;

import util.StringUtil;

/**
 * DESTINATION is the icon folder, ending in a separator, that every node's image path starts with.
 * PATH is the XML folder without a trailing separator, so it is only used as the parent in new
 * File(PATH, name). The four lists start as empty LinkedLists and are replaced by the create*List
 * methods. When a load fails, the list keeps what it held before, which right after construction
 * is the empty list.
 */
public class LocalSaver {
	// NODES
	protected final static String DESTINATION = new File(System.getProperty("java.io.tmpdir"), "data" + File.separator + "icons").getPath() + File.separator;
	// FIRMEN-PROFIL
	private Collection<FirmenProfilDTO> firmenProfilList = new LinkedList<FirmenProfilDTO>();
	// AUFSICHTSRAT-PROFIL
	private Collection<AufsichtsratDTO> aufsichtsratProfilList = new LinkedList<AufsichtsratDTO>();
	// POLITIKER-PROFIL
	private Collection<UnternehmensfunktionDTO> politikerProfilList = new LinkedList<UnternehmensfunktionDTO>();
	// VORSTAND-PROFIL
	private Collection<VorstandDTO> vorstandProfilList = new LinkedList<VorstandDTO>();
	// XML FILE
	private final static String PATH =  new File(System.getProperty("java.io.tmpdir"), "data" + File.separator + "xml").getPath();

	// Zeichensatz der XML-Dateien, wie ihn writeHeader angibt
	private final static String CHARSET = "ISO-8859-1";

	/**
	 * System line separator. It ends every line the helpers build, and saveMap uses it to rejoin
	 * the lines it reads back from map.xml.
	 */
	private String newline;

	// CONSTRUCTOR
    // Listen laden
	public LocalSaver() {
		// newline must be set before any helper runs. The XML folder is then created before the
		// lists load; mkdirs returns false rather than throwing when the folder already exists or
		// cannot be made.
		this.newline = System.getProperty("line.separator");

	    // XML Dateiverzeichnis erstellen
		new File(PATH).mkdirs();

		// Firmen-Profil Liste erstellen
		createFirmenList();
		// Aufsichtsrat-Profil Liste erstellen
		createAufsichtsratList();
		// Politiker-Profil Liste erstellen
		createPolitikerList();
		// Vorstand-Profil Liste erstellen
		createVorstandList();
	}

    /**
     * The connection is closed on every path, and a database error here is printed.
     */
    public void createFirmenList() {
        // Verbindung aufbauen
        try (Connection cn = new DBObject().get_connection()) {
            // Alle Firmen-Profile in eine Liste laden
            firmenProfilList = FirmenProfilDB.findAll(cn);
        } catch (SQLException e1) {
            // On a database error the trace is printed and the assignment above never happens, so
            // firmenProfilList keeps its previous contents and the save methods work with those.
            e1.printStackTrace();
        }

    }

    /**
     * Same pattern as createFirmenList: one connection per load, closed by try-with-resources, and
     * the list is replaced only when AufsichtsratDB.findAll returns normally.
     */
    public void createAufsichtsratList() {
        // Verbindung aufbauen
        try (Connection cn = new DBObject().get_connection()) {
            // Alle Aufsichtsrat-Profile in eine Liste laden
            aufsichtsratProfilList = AufsichtsratDB.findAll(cn);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The politician entries are matched on getFkPolname in saveMap and tied to their firm through
     * getFkFid, like the other person lists.
     */
    public void createPolitikerList() {
        // Verbindung aufbauen
        try (Connection cn = new DBObject().get_connection()) {
            // Alle Politiker-Profile in eine Liste laden
            politikerProfilList = UnternehmensfunktionDB.findAllWithout(cn);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Vorstand entries are matched on getName and tied to their firm through getFkFid, like the
     * Aufsichtsrat entries.
     */
    public void createVorstandList() {
        // Verbindung aufbauen
        try (Connection cn = new DBObject().get_connection()) {
            // Alle Vorstands-Profile in eine Liste laden
            vorstandProfilList = VorstandDB.findAll(cn);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

	// ALLE NODES UND EDGES VON ALLEN PROFILEN WERDEN IN EINER XML DATEI ABGESPEICHERT

	public void saveXML() {
	    // FILE OBJEKT ERSTELLEN, DAMIT DIE SPEICHERUNG MÖGLICH IST
	    File file = new File(PATH, "network_graph.xml");
        // bw starts as null so the finally block can tell whether the writer was ever opened.
        // FileOutputStream truncates an existing network_graph.xml, so each call rebuilds the file
        // entirely from the current lists.
        BufferedWriter bw = null;
        try {
            // WRITER ERSTELLEN
           OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
           bw = new BufferedWriter(fw);

           // WRITE HEADER
           bw.write(writeHeader());

           // FIRMEN PROFILE SCHREIBEN
           Iterator firmIter = firmenProfilList.iterator();
           int firmCount=0;

           // All nodes of the four lists are written first, and all edges follow. The person node
           // ids written here are the same strings the edge loops below build as targets.
           while(firmIter.hasNext()){
              FirmenProfilDTO firma = (FirmenProfilDTO) firmIter.next();
              // A firm whose fid is -1 gets no node in this file.
              if(firma.getFid()!=-1) {
                  // writeFirmNodes already passes the name through killHTMLTags and escapeXML; the
                  // finished fragment then goes through killHTMLTags once more before it is
                  // written.
                  bw.write(StringUtil.killHTMLTags(writeFirmNodes(firma).toString()));
              }

              firmCount++;
           }
           // AUFSICHTSRAT PROFILE SCHREIBEN
           Iterator aufsIter = aufsichtsratProfilList.iterator();
           int aufsCount=0;

           // Every Aufsichtsrat entry gets its own node. A person listed for firms 3 and 8 under
           // name X therefore appears twice, with node ids X3 and X8.
           while(aufsIter.hasNext()){
              AufsichtsratDTO aufs = (AufsichtsratDTO) aufsIter.next();
              bw.write(StringUtil.killHTMLTags(writeAufsNodes(aufs).toString()));
              aufsCount++;
           }

           // VORSTAND PROFILE SCHREIBEN
           Iterator vorstIter = vorstandProfilList.iterator();
           int vorstCount=0;

           while(vorstIter.hasNext()){
              VorstandDTO vors = (VorstandDTO) vorstIter.next();
              bw.write(StringUtil.killHTMLTags(writeVorstNodes(vors).toString()));
              vorstCount++;
           }

           // POLITIKER PROFILE SCHREIBEN
           Iterator politIter = politikerProfilList.iterator();
           int politCount=0;

           // Politician nodes are written for every entry, including those with fkFid -1, which
           // the politician edge loop below leaves without an edge.
           while(politIter.hasNext()){
              UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();
              bw.write(StringUtil.killHTMLTags(writePolitNodes(polit).toString()));
              politCount++;
           }

           // DIE EDGES SCHREIBEN ANHAND DEN IDs

            //AUFSRAT EDGES SCHREIBEN
            Iterator aufsEdgeIter = aufsichtsratProfilList.iterator();

            // One edge counter runs through all three edge loops, so ids rise from 1 across
            // Aufsichtsrat, Vorstand and politician edges. With 2 Aufsichtsrat and 3 Vorstand
            // entries, the first politician edge gets id 6.
            int edgeIndex=1;
            while(aufsEdgeIter.hasNext()){
              AufsichtsratDTO edgeaufs = (AufsichtsratDTO) aufsEdgeIter.next();
              // source is the firm fid, equal to that firm's node id. target is the person's name
              // plus fkFid, matching the node id written above for the same entry.
              int source = edgeaufs.getFkFid();
              String target =StringUtil.killHTMLTags(edgeaufs.getName()) + edgeaufs.getFkFid();

              bw.write(writeEdges(edgeIndex, source, target));
              edgeIndex++;
            }

            //VORSTAND EDGES SCHREIBEN
            Iterator vorstEdgeIter = vorstandProfilList.iterator();

            while(vorstEdgeIter.hasNext()){
              VorstandDTO edgevors = (VorstandDTO) vorstEdgeIter.next();
              int source = edgevors.getFkFid();
              String target =StringUtil.killHTMLTags(edgevors.getName()) + edgevors.getFkFid();

              bw.write(writeEdges(edgeIndex, source, target));
              edgeIndex++;
            }

            //POLITIKER EDGES SCHREIBEN
            Iterator politEdgeIter = politikerProfilList.iterator();

            while(politEdgeIter.hasNext()){
              UnternehmensfunktionDTO edgepolit = (UnternehmensfunktionDTO) politEdgeIter.next();
              int source = edgepolit.getFkFid();
              String target = StringUtil.killHTMLTags(edgepolit.getFkPolname()) + edgepolit.getFkFid();

              // Entries with fkFid -1 get no edge, but edgeIndex still advances below, so their id
              // number is never written and later edges keep their position-based ids.
              if(edgepolit.getFkFid()!=-1) {
                  bw.write(writeEdges(edgeIndex, source, target));
              }
              edgeIndex++;
            }

           // The footer closes the graph and graphml elements that writeHeader left open.
           bw.write(writeFooter());

        } catch (IOException e) {
            // After a write error the trace is printed and the file ends wherever writing stopped;
            // the finally block still runs.
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter also closes the OutputStreamWriter and FileOutputStream
            // beneath it and flushes the buffered text. An error on close is ignored.
            try {
                if (bw != null)
                    bw.close();
            } catch (IOException ex) {
            }
        }
	}

	// map.xml mit einem leeren Platzhalter-Node schreiben
	public void startXML() {
        // FILE OBJEKT ERSTELLEN, DAMIT DIE SPEICHERUNG MÖGLICH IST
        File file = new File(PATH, "map.xml");
        // Overwrites map.xml with only a node of id 0 and blank data values. After this call the
        // file exists, so a later saveMap takes its append branch.
        BufferedWriter bw = null;

        try {
            // WRITER ERSTELLEN
            OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
            bw = new BufferedWriter(fw);

            // WRITE HEADER
            bw.write(writeHeader());

            // NODE SCHREIBEN
            bw.write("  <node id=\"" + 0 + "\">" + newline);
            // The empty strings leave the id, name and image values blank inside their data
            // elements.
            bw.write("    <data key=\"id\">" + "" + "</data>" + newline);
            bw.write("    <data key=\"name\">" + "" + "</data>" + newline);
            bw.write("    <data key=\"image\">" + "" + "</data>" + newline);
            bw.write("  </node>" + newline);

            bw.write(writeFooter());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
            } catch (IOException ex) {
            }
        }
	}

    // WENN GEÖFFNET WURDE NUR IN DIE XML DATEI DEN ERSTEN NODE RAUSSCHREIBEN
	// ACHTUNG DA ERST EINE SCHON EXISTIEREN MUSS MÜSSEN WIR ES MANUEL ERSTELLEN ;)
    public void savePolit(String name, int id, String type) {
        // FILE OBJEKT ERSTELLEN, DAMIT DIE SPEICHERUNG MÖGLICH IST
        File file = new File(PATH, "map.xml");
        // Like startXML, this overwrites map.xml, but with one node for the given person instead
        // of the blank node.
        BufferedWriter bw = null;
        try {
            // WRITER ERSTELLEN
            OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
            bw = new BufferedWriter(fw);

            // WRITE HEADER
            bw.write(writeHeader());

            // The node id follows the name + fk-fid scheme of the other person nodes, so that the
            // edges of a later saveMap reach it.
            bw.write("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(name)) + id + "\">" + newline);
            // data id holds the plain id, while the node id joins the cleaned, escaped name with
            // it: name X and id 7 give node id X7 and data id 7.
            bw.write("    <data key=\"id\">" + id + "</data>" + newline);
            bw.write("    <data key=\"name\">" + StringUtil.escapeXML(name) + "</data>" + newline);
            // The politician icon is used whatever type is passed.
            bw.write("    <data key=\"image\">" + DESTINATION + "Politiker.png"  +"</data>" + newline);
            bw.write("  </node>" + newline);

            bw.write(writeFooter());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Extends map.xml with every firm linked to the entries whose name equals name, plus the
     * persons of those firms and the edges between them. type chooses the list searched by
     * substring: Aufsichtsrat, Vorstand, and otherwise the politician list. Only when map.xml is
     * missing is firma checked as well. id is the number in the chosen person's node id, and edges
     * to that person are redirected to name plus id.
     */
    public void saveMap(String name, int id, String type)
    {
        // FILE OBJEKT ERSTELLEN, DAMIT DIE SPEICHERUNG MÖGLICH IST
        File file = new File(PATH, "map.xml");
        BufferedWriter bw = null;
        BufferedReader br = null;
        String zeile;
        // alles collects the previous file text, each line followed by newline.
        String alles = "";

        // If map.xml exists, its text is kept and extended. If it is missing, the else branch
        // writes a complete new file.
        if(file.exists())
        {
            // The whole file is read into alles before the writer below truncates it. Opening
            // the writer first would leave nothing to read.
            try
            {
                // The file is read in CHARSET, the same encoding it was written in, so the text
                // written back stays unchanged.
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), CHARSET));
                zeile = "";
                while((zeile = br.readLine()) != null)
                    alles += zeile + newline;
                br.close();
                // false opens the file in overwrite mode, which truncates it. The old content is
                // put back from alles right after.
                OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file, false), CHARSET);
                bw = new BufferedWriter(fw);
                // Removing the closing tags reopens the graph so new nodes and edges land inside
                // it; writeFooter adds them back at the end. replaceAll removes every occurrence,
                // and neither pattern holds a regex metacharacter.
                alles = alles.replaceAll("</graphml>", "");
                alles = alles.replaceAll("</graph>", "");
                bw.append(alles);
                // firmenids first collects the matching DTOs; their firm fids are copied into ids
                // further down.
                Collection firmenids = null;

                //****DATENBANK KOMMUNIKATION *****
                try (Connection cn = new DBObject().get_connection())
                {
                    // Matching uses exact equals on the name. If nothing matches, ids stays empty
                    // and only the old content plus a new footer are written.
                    if(type.contains("Aufsichtsrat"))
                    {
                        System.out.println("TYPE= AUFSICHTSRAT");
                        firmenids = new LinkedList();
                        int aufsCount=0;

                        Iterator iter = aufsichtsratProfilList.iterator();
                        while(iter.hasNext()){
                           AufsichtsratDTO aufs = (AufsichtsratDTO) iter.next();
                           if(aufs.getName().equals(name))
                               firmenids.add(aufs);
                           aufsCount++;
                        }
                        if(firmenids.isEmpty())
                            System.out.println("Keine übereinstimung gefunden"); //*** WENN DIE ID NICHT GEFUNDNEN WIRD ***
                        else
                            System.out.println("FIRMENIDS :"+firmenids.size());
                    }
                    else if(type.contains("Vorstand"))
                    {
                        System.out.println("TYPE= Vorstand");
                        firmenids = new LinkedList();

                        int vorstCount=0;

                        Iterator iter = vorstandProfilList.iterator();
                        while(iter.hasNext()){
                           System.out.println(vorstCount);
                           VorstandDTO vors = (VorstandDTO) iter.next();
                           if(vors.getName().equals(name))
                               firmenids.add(vors);
                           vorstCount++;
                        }
                        if(firmenids.isEmpty())
                            System.out.println("Keine übereinstimung gefunden"); //*** WENN DIE ID NICHT GEFUNDNEN WIRD ***
                        else
                            System.out.println("FIRMENIDS :"+firmenids.size());
                    }
                    else
                    {
                        System.out.println("TYPE= Politiker");
                        firmenids = new LinkedList();

                        int politCount=0;

                        Iterator iter = politikerProfilList.iterator();
                        while(iter.hasNext()){
                           System.out.println(politCount);
                           UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) iter.next();
                           // Politician entries are matched on getFkPolname rather than a getName
                           // value.
                           if(polit.getFkPolname().equals(name))
                               firmenids.add(polit);
                           politCount++;
                        }
                        if(firmenids.isEmpty())
                            System.out.println("Keine übereinstimung gefunden"); //*** WENN DIE ID NICHT GEFUNDNEN WIRD ***
                        else
                            System.out.println("FIRMENIDS :"+firmenids.size());
                    }

                    // ids holds one fkFid per matched entry, in list order, with duplicates kept:
                    // a person listed twice at firm 5 yields 5 twice, and firm 5 is then processed
                    // twice.
                    Collection<Integer> ids = new LinkedList();
                    Iterator iter;

                    if(type.contains("Aufsichtsrat"))
                    {
                        iter = firmenids.iterator();
                        while(iter.hasNext())
                        {
                            AufsichtsratDTO aufs = (AufsichtsratDTO) iter.next();
                            ids.add(aufs.getFkFid());
                        }
                    }
                    else if(type.contains("Vorstand"))
                    {
                        iter = firmenids.iterator();
                        while(iter.hasNext())
                        {
                            VorstandDTO vors = (VorstandDTO) iter.next();
                            ids.add(vors.getFkFid());
                        }
                    }
                    else
                    {
                        iter = firmenids.iterator();
                        while(iter.hasNext())
                        {
                            UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) iter.next();
                            ids.add(polit.getFkFid());
                        }
                    }
                    // This loop only prints each firm id; ids is left unchanged.
                    iter = ids.iterator();
                    while(iter.hasNext())
                    {
                        int listedId = (Integer) iter.next();
                        System.out.println("Firmenid :"+listedId);
                    }
                    Iterator iditer = ids.iterator();
                    // Edge ids go on after the edges already in the file, across all firms.
                    int edgeIndex = alles.split("<edge ", -1).length;

                    // edgeIndex starts at the number of "<edge " occurrences plus one, because
                    // split with limit -1 keeps the trailing piece. Three edges in the file give
                    // four pieces, so new edges start at id 4.
                    while(iditer.hasNext()){
                        int firmenid = (Integer) iditer.next();
                        System.out.println("FIRMANID == "+ firmenid);
                        int firmCount=0;
                        // The firm whose fid equals id is not written in this branch. The node and
                        // edge loops below likewise skip every entry whose fkFid equals id.
                        if(firmenid!= id)
                        {
                            // FirmenProfilDB.findByFid loads each firm over the already open
                            // connection cn.
                            bw.write(StringUtil.killHTMLTags(writeFirmNodes(FirmenProfilDB.findByFid(cn, firmenid)).toString()));
                        }
                        firmCount++;
                        int aufsCount = 0;
                        // AUFSICHTSRAT PROFILE SCHREIBEN
                        Iterator aufsIter = aufsichtsratProfilList.iterator();
                        // Aufsichtsrat nodes of firm firmenid are written unless they belong to
                        // the chosen person or their name contains Arbeitnehmer. The icon is plain
                        // when CountbyName is below 2 and plus when it is above 1. These two tests
                        // cover every count: a count of 1 gives the plain node, a count of 3 the
                        // plus node.
                        while(aufsIter.hasNext()){
                           AufsichtsratDTO aufs = (AufsichtsratDTO) aufsIter.next();
                           // CountbyName queries the database, and it runs a second time in the
                           // else-if whenever the first condition fails.
                           if(aufs.getFkFid()!=id && aufs.getFkFid()==firmenid && !aufs.getName().equals(name)&& AufsichtsratDB.CountbyName(cn, aufs.getName())<2 && !aufs.getName().contains("Arbeitnehmer"))
                           {
                               bw.write(StringUtil.killHTMLTags(writeAufsNodes(aufs).toString()));
                           }
                           else if(aufs.getFkFid()!=id && aufs.getFkFid()==firmenid && !aufs.getName().equals(name) && AufsichtsratDB.CountbyName(cn, aufs.getName())>1 && !aufs.getName().contains("Arbeitnehmer")){
                               bw.write(StringUtil.killHTMLTags(writeAufsPlusNodes(aufs).toString()));
                           }

                           aufsCount++;
                        }

                        int vorstCount = 0;
                        // VORSTAND PROFILE SCHREIBEN
                        Iterator vorstIter = vorstandProfilList.iterator();
                        while(vorstIter.hasNext()){
                           VorstandDTO vors = (VorstandDTO) vorstIter.next();

                           // Same plain-or-plus rule as for Aufsichtsrat, counted with
                           // VorstandDB.CountbyName and without the Arbeitnehmer filter.
                           if(vors.getFkFid()!=id && vors.getFkFid()==firmenid && !vors.getName().equals(name)&& VorstandDB.CountbyName(cn, vors.getName())<2)
                           {
                              bw.write(StringUtil.killHTMLTags(writeVorstNodes(vors).toString()));
                           }
                           else if(vors.getFkFid()!=id && vors.getFkFid()==firmenid && !vors.getName().equals(name)&&VorstandDB.CountbyName(cn, vors.getName())>1){
                               bw.write(StringUtil.killHTMLTags(writeVorstPlusNodes(vors).toString()));
                           }
                           vorstCount++;
                        }



                        int politCount = 0;
                        // POLITIKER PROFILE SCHREIBEN
                        Iterator politIter = politikerProfilList.iterator();
                        while(politIter.hasNext()){
                           UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();

                           // When id is -1 the name test is off, so a politician with the chosen
                           // name is written at each firm like any other entry. Otherwise the
                           // chosen politician is left out here.
                           if(polit.getFkFid()!=id && polit.getFkFid()==firmenid && (id == -1 || !polit.getFkPolname().equals(name)) && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname())<2)
                           {
                            bw.write(StringUtil.killHTMLTags(writePolitNodes(polit).toString()));
                           }
                           else if(polit.getFkFid()!=id && polit.getFkFid()==firmenid && (id == -1 || !polit.getFkPolname().equals(name)) && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname())>1){
                               bw.write(StringUtil.killHTMLTags(writePolitPlusNodes(polit).toString()));
                           }

                           politCount++;
                        }

                        // AUFSICHTSRAT EDGES SCHREIBEN
                        Iterator aufsEdgeIter = aufsichtsratProfilList.iterator();
                        // Aufsichtsrat edges apply the same Arbeitnehmer filter as the node loop,
                        // so no edge is written toward an entry whose node was filtered out.
                        while(aufsEdgeIter.hasNext()){
                          AufsichtsratDTO edgeaufs = (AufsichtsratDTO) aufsEdgeIter.next();

                          if(edgeaufs.getFkFid()==firmenid && edgeaufs.getFkFid()!=id && !edgeaufs.getName().contains("Arbeitnehmer"))
                          {
                              int source = edgeaufs.getFkFid();
                              String target = StringUtil.killHTMLTags(edgeaufs.getName()) + edgeaufs.getFkFid();

                              // The clicked person's edge is rewritten to name + id. The edge then
                              // points at the node that already exists in the file instead of
                              // creating a duplicate id. Example: with name "X" and id 7, the edge
                              // of "X" becomes "X7".
                              if(edgeaufs.getName().equals(name))
                              {
                                  target = name + id;
                              }
                              // edgeIndex is shared by all firms and all three edge kinds in this
                              // call, so ids never restart between firms.
                              bw.write(writeEdges(edgeIndex, source, target));
                              edgeIndex++;
                          }
                        }

                        // VORSTAND EDGES SCHREIBEN
                        Iterator vorstEdgeIter = vorstandProfilList.iterator();


                        while(vorstEdgeIter.hasNext()){
                          VorstandDTO edgevors = (VorstandDTO) vorstEdgeIter.next();

                          // Vorstand edges have no name filter. The chosen person's edge target
                          // becomes name plus id, as with Aufsichtsrat.
                          if(edgevors.getFkFid()==firmenid && edgevors.getFkFid()!=id)
                          {
                              int source = edgevors.getFkFid();
                              String target = StringUtil.killHTMLTags(edgevors.getName()) + edgevors.getFkFid();

                              if(edgevors.getName().equals(name))
                              {
                                  target = name + id;
                              }
                              bw.write(writeEdges(edgeIndex, source, target));
                              edgeIndex++;
                          }



                        }

                        // POLITIKER EDGES SCHREIBEN
                        Iterator politEdgeIter = politikerProfilList.iterator();


                        while(politEdgeIter.hasNext()){
                          UnternehmensfunktionDTO edgepolit = (UnternehmensfunktionDTO) politEdgeIter.next();
                          if(edgepolit.getFkFid()==firmenid && edgepolit.getFkFid()!=id)
                          {
                              int source = edgepolit.getFkFid();
                              String target = StringUtil.killHTMLTags(edgepolit.getFkPolname()) + edgepolit.getFkFid();
                              // For politicians the redirect also requires id other than -1. With
                              // id -1 the edge keeps name plus fkFid, the node the politician loop
                              // above wrote for that firm.
                              if(edgepolit.getFkPolname().equals(name) && id != -1){
                                  target = name + id;
                              }

                              bw.write(writeEdges(edgeIndex, source, target));
                              edgeIndex++;
                          }

                        }
                    }
                } catch (SQLException e) {
                    // A database error stops the adding of firms but is caught here, so the footer
                    // below is still written after whatever was appended.
                    e.printStackTrace();
                }
                bw.write(writeFooter());
                // Closing flushes the text and releases the file. It is reached only when no
                // IOException was thrown before it.
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else{

        // map.xml does not exist yet: the file is created with its header and filled for the
        // matched firms, with edge ids starting at 1.
        try {
             // WRITER ERSTELLEN
            OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
            bw = new BufferedWriter(fw);

             // WRITE HEADER
            bw.write(writeHeader());

                //****DATENBANK KOMMUNIKATION *****
            try (Connection cn = new DBObject().get_connection())
            {
                Collection firmenids;
                // A type containing firma skips the name search entirely; id itself becomes the
                // only firm fid.
                if(!type.contains("firma"))
                {
                    if(type.contains("Aufsichtsrat"))
                    {
                        System.out.println("TYPE= AUFSICHTSRAT");
                        firmenids = new LinkedList();
                        int aufsCount=0;

                        Iterator iter = aufsichtsratProfilList.iterator();
                        while(iter.hasNext()){
                           AufsichtsratDTO aufs = (AufsichtsratDTO) iter.next();
                           if(aufs.getName().equals(name))
                               firmenids.add(aufs);
                           aufsCount++;
                        }
                            System.out.println("FIRMENIDS :"+firmenids.size());
                    }
                    else if(type.contains("Vorstand"))
                    {
                        System.out.println("TYPE= Vorstand");
                        firmenids = new LinkedList();

                        int vorstCount=0;

                        Iterator iter = vorstandProfilList.iterator();
                        while(iter.hasNext()){
                           VorstandDTO vors = (VorstandDTO) iter.next();
                           if(vors.getName().equals(name))
                               firmenids.add(vors);
                           vorstCount++;
                        }
                            System.out.println("FIRMENIDS :"+firmenids.size());
                    }
                    else
                    {
                        System.out.println("TYPE= Politiker");
                        firmenids = new LinkedList();

                        int politCount=0;

                        Iterator iter = politikerProfilList.iterator();
                        while(iter.hasNext()){
                           UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) iter.next();
                           if(polit.getFkPolname().equals(name))
                               firmenids.add(polit);
                           politCount++;
                        }
                            System.out.println("FIRMENIDS :"+firmenids.size());
                    }
                }
                else
                {
                    firmenids = new LinkedList();
                    // The Integer id is stored directly, unlike the DTOs the other branches
                    // collect; the firma loop below casts it back.
                    firmenids.add(id);
                }

                    Collection<Integer> ids = new LinkedList();
                    Iterator iter;

                    // firma is tested first here, matching what firmenids was filled with above.
                    if(type.contains("firma"))
                    {
                        iter = firmenids.iterator();
                        while(iter.hasNext())
                        {
                            int fid = (Integer) iter.next();
                            ids.add(fid);
                        }
                    }
                    else if(type.contains("Aufsichtsrat"))
                    {
                        iter = firmenids.iterator();
                        while(iter.hasNext())
                        {
                            AufsichtsratDTO aufs = (AufsichtsratDTO) iter.next();
                            ids.add(aufs.getFkFid());
                        }
                    }
                    else if(type.contains("Vorstand"))
                    {
                        iter = firmenids.iterator();
                        while(iter.hasNext())
                        {
                            VorstandDTO vors = (VorstandDTO) iter.next();
                            ids.add(vors.getFkFid());
                        }
                    }
                    else
                    {
                        iter = firmenids.iterator();
                        while(iter.hasNext())
                        {
                            UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) iter.next();
                            ids.add(polit.getFkFid());
                        }
                    }

                    iter = ids.iterator();
                    while(iter.hasNext())
                    {
                        int listedId = (Integer) iter.next();
                        System.out.println("Firmenid :"+listedId);
                    }

                    Iterator iditer = ids.iterator();
                    // One edge counter for all firms, so that no edge id repeats.
                    int edgeIndex = 1;

                    while(iditer.hasNext()){
                        int firmenid = (Integer) iditer.next();
                        System.out.println("FIRMANID == "+ firmenid);
                        int firmCount=0;
                        // Unlike the append branch, every matched firm is written here, including
                        // the one whose fid equals id.
                        bw.write(StringUtil.killHTMLTags(writeFirmNodes(FirmenProfilDB.findByFid(cn, firmenid)).toString()));

                        firmCount++;
                        int aufsCount = 0;
                        // AUFSICHTSRAT PROFILE SCHREIBEN
                        Iterator aufsIter = aufsichtsratProfilList.iterator();
                        while(aufsIter.hasNext()){
                           AufsichtsratDTO aufs = (AufsichtsratDTO) aufsIter.next();
                           // the chosen person stands once, at firm id, where his edges go
                           if(firmenid != id && aufs.getName().equals(name)) continue;
                           // Same plain-or-plus choice by CountbyName as in the append branch. At
                           // firm id the chosen person is written with a node id built from the
                           // name and an fkFid equal to id, the target the redirected edges use.
                           if(aufs.getFkFid()==firmenid && AufsichtsratDB.CountbyName(cn, aufs.getName())<2 && !aufs.getName().contains("Arbeitnehmer"))
                           {
                               bw.write(StringUtil.killHTMLTags(writeAufsNodes(aufs).toString()));
                           }
                           else if(aufs.getFkFid()==firmenid && AufsichtsratDB.CountbyName(cn, aufs.getName())>1 && !aufs.getName().contains("Arbeitnehmer")){
                               bw.write(StringUtil.killHTMLTags(writeAufsPlusNodes(aufs).toString()));
                           }

                           aufsCount++;
                        }

                        int vorstCount = 0;
                        // VORSTAND PROFILE SCHREIBEN
                        Iterator vorstIter = vorstandProfilList.iterator();
                        while(vorstIter.hasNext()){
                           VorstandDTO vors = (VorstandDTO) vorstIter.next();
                           if(firmenid != id && vors.getName().equals(name)) continue;

                           if(vors.getFkFid()==firmenid && VorstandDB.CountbyName(cn, vors.getName())<2)
                           {
                              bw.write(StringUtil.killHTMLTags(writeVorstNodes(vors).toString()));
                           }
                           else if(vors.getFkFid()==firmenid && VorstandDB.CountbyName(cn, vors.getName())>1){
                               bw.write(StringUtil.killHTMLTags(writeVorstPlusNodes(vors).toString()));
                           }
                           vorstCount++;
                        }


                        int politCount = 0;
                        // POLITIKER PROFILE SCHREIBEN
                        Iterator politIter = politikerProfilList.iterator();
                        while(politIter.hasNext()){
                           UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();
                           // as his edges below, he stands once only when id is not -1
                           if(firmenid != id && id != -1 && polit.getFkPolname().equals(name)) continue;

                           // Every firm of the map gets its politicians, as the edges below
                           // expect.
                           if(polit.getFkFid()==firmenid && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname())<2)
                           {
                            bw.write(StringUtil.killHTMLTags(writePolitNodes(polit).toString()));
                           }
                           else if(polit.getFkFid()==firmenid && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname())>1){
                               bw.write(StringUtil.killHTMLTags(writePolitPlusNodes(polit).toString()));
                           }

                           politCount++;
                        }

                        // AUFSICHTSRAT EDGES SCHREIBEN
                        Iterator aufsEdgeIter = aufsichtsratProfilList.iterator();


                        // Unlike the append branch, edges of every matched firm are written here,
                        // including those of firm id.
                        while(aufsEdgeIter.hasNext()){
                          AufsichtsratDTO edgeaufs = (AufsichtsratDTO) aufsEdgeIter.next();

                          if(edgeaufs.getFkFid()==firmenid && !edgeaufs.getName().contains("Arbeitnehmer"))
                          {
                              int source = edgeaufs.getFkFid();
                              String target = StringUtil.killHTMLTags(edgeaufs.getName()) + edgeaufs.getFkFid();

                              if(edgeaufs.getName().equals(name))
                              {
                                  target = name + id;
                              }
                              bw.write(writeEdges(edgeIndex, source, target));
                              edgeIndex++;
                          }


                        }

                        // VORSTAND EDGES SCHREIBEN
                        Iterator vorstEdgeIter = vorstandProfilList.iterator();


                        while(vorstEdgeIter.hasNext()){
                          VorstandDTO edgevors = (VorstandDTO) vorstEdgeIter.next();

                          if(edgevors.getFkFid()==firmenid)
                          {
                              int source = edgevors.getFkFid();
                              String target = StringUtil.killHTMLTags(edgevors.getName()) + edgevors.getFkFid();

                              if(edgevors.getName().equals(name))
                              {
                                  target = name + id;
                              }
                              bw.write(writeEdges(edgeIndex, source, target));
                              edgeIndex++;
                          }


                        }

                        // POLITIKER EDGES SCHREIBEN
                        Iterator politEdgeIter = politikerProfilList.iterator();


                        while(politEdgeIter.hasNext()){
                          UnternehmensfunktionDTO edgepolit = (UnternehmensfunktionDTO) politEdgeIter.next();
                          if(edgepolit.getFkFid()==firmenid)
                          {
                              int source = edgepolit.getFkFid();
                              String target = StringUtil.killHTMLTags(edgepolit.getFkPolname()) + edgepolit.getFkFid();
                              if(edgepolit.getFkPolname().equals(name)&& id != -1){
                                  target = name + id;
                              }

                              bw.write(writeEdges(edgeIndex, source, target));
                              edgeIndex++;
                          }


                        }

                    }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // The footer is written even after a database error, so the graph and graphml elements
            // are closed.
            bw.write(writeFooter());
            bw.close();
        } catch (IOException e) {
             e.printStackTrace();
        }

        }
    }

	/**
	 * Writes a prefuse Graph to the file at path through GraphMLWriter. A DataIOException is
	 * caught and nothing is reported.
	 */
	public void saveGraph(Graph g, String path) {
		// PARAMS: g= Graph, path = path to xml file
		GraphMLWriter writer = new GraphMLWriter();

		try {
			writer.writeGraph(g, path);
		} catch (DataIOException e) {
		}
	}

	/**
	 * Declares the three node keys id, name and image that all the write*Nodes methods fill. The
	 * encoding declared here is CHARSET, in which the map files are written and read.
	 */
	public String writeHeader() {

		// The returned text leaves the graph element open, so callers add nodes and edges and then
		// finish with writeFooter. All three keys are string-typed, and edges are undirected by
		// default.
		return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + newline
				+ "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\""
				+ newline
				+ "  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ newline
				+ "  xsi:schemaLocation=\"http://graphml.graphdrawing.org/xmlns"
				+ newline
				+ "  http://graphml.graphdrawing.org/xmlns/1.0/graphml.xsd\">"
				+ newline
				+ newline
				+ "  <key id=\"id\" for=\"node\" attr.name=\"id\" attr.type=\"string\"/>"
				+ newline
				+ "  <key id=\"name\" for=\"node\" attr.name=\"name\" attr.type=\"string\"/>"
				+ newline
				+ "  <key id=\"image\" for=\"node\" attr.name=\"image\" attr.type=\"string\"/>"
				+ newline + "  <graph edgedefault=\"undirected\">" + newline;
	}

	/**
	 * A firm node takes the bare fid as its node id, the number writeEdges puts in source: fid 12
	 * gives node id 12 and data id 12. The image value is a full path under DESTINATION.
	 */
	public StringBuffer writeFirmNodes(FirmenProfilDTO firm) {
		StringBuffer buf = new StringBuffer("");
		buf.append("  <node id=\"" + firm.getFid() + "\">" + newline);
		buf.append("    <data key=\"id\">" + firm.getFid() + "</data>"
				+ newline);
		buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(firm.getFName())) + "</data>"
				+ newline);
		buf.append("    <data key=\"image\">" + DESTINATION + "firma.png"  +"</data>"
				+ newline);
		buf.append("  </node>" + newline);

		return buf;
	}

	/**
	 * The node id is the cleaned, escaped name followed by fkFid, e.g. name X at firm 12 gives
	 * X12, the same string an edge target of name plus fkFid produces. The data id holds only the
	 * fkFid.
	 */
	public StringBuffer writeVorstNodes(VorstandDTO vors) {
		StringBuffer buf = new StringBuffer("");
		buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + vors.getFkFid()
				+ "\">" + newline);
		buf.append("    <data key=\"id\">" + vors.getFkFid() + "</data>"
				+ newline);
		buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + "</data>"
				+ newline);
		buf.append("    <data key=\"image\">" + DESTINATION + "Vorstand.png"  +"</data>"
				+ newline);
		buf.append("  </node>" + newline);

		return buf;
	}

	/**
	 * Same as writeVorstNodes except for the Vorstand_plus.png icon, which callers choose when
	 * CountbyName for the name is above 1.
	 */
	public StringBuffer writeVorstPlusNodes(VorstandDTO vors) {
		StringBuffer buf = new StringBuffer("");
		buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + vors.getFkFid()
				+ "\">" + newline);
		buf.append("    <data key=\"id\">" + vors.getFkFid() + "</data>"
				+ newline);
		buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + "</data>"
				+ newline);
		buf.append("    <data key=\"image\">" + DESTINATION + "Vorstand_plus.png"  +"</data>"
				+ newline);
		buf.append("  </node>" + newline);

		return buf;
	}

	/**
	 * Same id scheme as the Vorstand nodes: name plus fkFid, with the Aufsichtsrat icon.
	 */
	public StringBuffer writeAufsNodes(AufsichtsratDTO aufs) {
		StringBuffer buf = new StringBuffer("");
		buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + aufs.getFkFid()
				+ "\">" + newline);
		buf.append("    <data key=\"id\">" + aufs.getFkFid() + "</data>"
				+ newline);
		buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + "</data>"
				+ newline);
		buf.append("    <data key=\"image\">" + DESTINATION + "Aufsichtsrat.png"  +"</data>"
				+ newline);
		buf.append("  </node>" + newline);

		return buf;
	}

	/**
	 * Same as writeAufsNodes except for the Aufsichtsrat_plus.png icon, chosen by callers when the
	 * name counts more than once.
	 */
	public StringBuffer writeAufsPlusNodes(AufsichtsratDTO aufs) {
		StringBuffer buf = new StringBuffer("");
		buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + aufs.getFkFid()
				+ "\">" + newline);
		buf.append("    <data key=\"id\">" + aufs.getFkFid() + "</data>"
				+ newline);
		buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + "</data>"
				+ newline);
		buf.append("    <data key=\"image\">" + DESTINATION + "Aufsichtsrat_plus.png"  +"</data>"
				+ newline);
		buf.append("  </node>" + newline);

		return buf;
	}

	/**
	 * The politician's name comes from getFkPolname, and the node id is that name plus fkFid.
	 */
	public StringBuffer writePolitNodes(UnternehmensfunktionDTO polit) {
		StringBuffer buf = new StringBuffer("");
		buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname()))
				+ polit.getFkFid() + "\">" + newline);
		buf.append("    <data key=\"id\">" + polit.getFkFid() + "</data>"
				+ newline);
		buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname())) + "</data>"
				+ newline);
		buf.append("    <data key=\"image\">" + DESTINATION + "Politiker.png"  +"</data>"
				+ newline);
		buf.append("  </node>" + newline);

		return buf;
	}

	/**
	 * Same as writePolitNodes except for the Politiker_plus.png icon, chosen by callers when
	 * CountbyName is above 1.
	 */
	public StringBuffer writePolitPlusNodes(UnternehmensfunktionDTO polit) {
		StringBuffer buf = new StringBuffer("");
		buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname()))
				+ polit.getFkFid() + "\">" + newline);
		buf.append("    <data key=\"id\">" + polit.getFkFid() + "</data>"
				+ newline);
		buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname())) + "</data>"
				+ newline);
		buf.append("    <data key=\"image\">" + DESTINATION + "Politiker_plus.png"  +"</data>"
				+ newline);
		buf.append("  </node>" + newline);

		return buf;
	}

	/**
	 * source is a firm fid and target is a person node id.
	 */
	public String writeEdges(int edgeId, int source, String target) {
		// Only target is escaped, since source is an int. edgeId 5, source 12 and target X12 give
		// <edge id="5" source="12" target="X12"></edge> followed by newline.
		return "  <edge id=\"" + edgeId + "\" source=\"" + source
				+ "\" target=\"" + StringUtil.escapeXML(target) + "\"></edge>" + newline;
	}

	public String writeFooter() {
		// No newline follows </graphml>. saveMap strips both closing tags when it appends, then
		// calls this again at the end.
		return "</graph>" + newline + "</graphml>";
	}
}
