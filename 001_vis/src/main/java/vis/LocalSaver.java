/*
 * Loads four collections of company and person records from the database and turns them into
 * GraphML text for the visualisation. The constructor creates the output directory and fills all
 * four lists, each through its own short-lived connection. saveXML and saveMap then only read
 * those lists. saveXML writes the whole network to network_graph.xml. saveMap writes or extends
 * map.xml with the firms linked to one selected person or firm, plus everyone else at those firms.
 * Firm nodes use their fid as node id, person nodes use escaped name followed by the firm fid, and
 * every edge runs from a firm fid to such a person id.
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
import db.dto.PolitikerProfilDTO;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import prefuse.data.Graph;
import prefuse.data.io.DataIOException;
import prefuse.data.io.GraphMLWriter;

import util.StringUtil;

/**
 * This LocalSaver enables to write an XML file network_graph.xml and to save a Graph to the drive.
 * 
 */
public class LocalSaver {

    /**
     * Database and file errors in the list loaders, saveXML and saveGraph are logged here at info
     * level and not rethrown, so callers cannot tell from the call that something failed.
     */
    private static final Log LOG = LogFactory.getLog(LocalSaver.class);
    /** Path of the node icons */
    protected static final String DESTINATION = new File(System.getProperty("java.io.tmpdir"), "data" + File.separator + "icons").getPath() + File.separator;
    /** List with all Firmen from the DB */
    private Collection<FirmenProfilDTO> firmenProfilList = new LinkedList<FirmenProfilDTO>();
    /** List with all Aufsichtsräte from the DB */
    private Collection<AufsichtsratDTO> aufsichtsratProfilList = new LinkedList<AufsichtsratDTO>();
    /** List with all Politiker from the DB */
    private Collection<PolitikerProfilDTO> politikerProfilList = new LinkedList<PolitikerProfilDTO>();
    /** List with all Vorstände from the DB */
    private Collection<VorstandDTO> vorstandProfilList = new LinkedList<VorstandDTO>();
    /** String variable for path; visualisation reads the map file here */
    static final String PATH = new File(System.getProperty("java.io.tmpdir"), "data" + File.separator + "xml").getPath();
    
    /** Charset of the XML files, as writeHeader declares it */
    private static final String CHARSET = "ISO-8859-1";

    /** Newline **/
    private String newline = System.getProperty("line.separator");

    /**
     * Default constructor, calls the different methods for generating lists with DBObjects
     */
    public LocalSaver() {
        // PATH has to exist before saveXML or saveMap open a FileOutputStream inside it; the
        // result of mkdirs is ignored, so an already existing directory does not stop
        // construction.
        File file = new File(PATH);
        file.mkdirs();
        // The lists are a snapshot taken at construction time; later writes use that snapshot
        // until a create method is called again. If a load throws SQLException, its field keeps
        // its previous value, which on first construction is the empty LinkedList from the field
        // initialiser.
        createFirmenList();
        createAufsichtsratList();
        createPolitikerList();
        createVorstandList();
    }

    /**
     * This method fills a list with all Firmen from the DB
     */
    public void createFirmenList() {
        // Opens a fresh connection, replaces the whole field with the result of findAll and closes
        // the connection again, so repeated calls do not pile up duplicate entries.
        try {
            DBObject dbo = new DBObject();
            Connection cn = dbo.get_connection();
            firmenProfilList = FirmenProfilDB.findAll(cn);
            cn.close();
        } catch (SQLException e) {
            // On SQLException the old list stays in place and only an info message is logged.
            LOG.info("de.xa.io.LocalSaver.createFirmenList():  " + e.toString());
        }
    }

    /**
     * This method fills a list with all Aufsichtsräte from the DB
     */
    public void createAufsichtsratList() {
        // Same pattern as createFirmenList: new connection, whole field replaced, connection
        // closed, errors logged and the old list kept.
        try {
            DBObject dbo = new DBObject();
            Connection cn = dbo.get_connection();
            aufsichtsratProfilList = AufsichtsratDB.findAll(cn);
            cn.close();
        } catch (SQLException e) {
            LOG.info("de.xa.io.LocalSaver.createAufsichtsratList()  " + e.toString());
        }
    }

    /**
     * This method fills a list with all Politiker from the DB
     */
    public void createPolitikerList() {
        // Same load pattern as the other create methods, but the rows come from
        // UnternehmensfunktionDB.
        try {
            DBObject dbo = new DBObject();
            Connection cn = dbo.get_connection();
            // saveXML and saveMap cast every element of this list to UnternehmensfunktionDTO and
            // read getFkPolname and getFkFid from it.
            politikerProfilList = UnternehmensfunktionDB.findAll(cn);
            cn.close();
        } catch (SQLException e) {
            LOG.info("de.xa.io.LocalSaver.createUserList:  " + e.toString());
        }
    }

    /**
     * This method fills a list with all Vorstände from the DB
     */
    public void createVorstandList() {
        // Same load pattern as the other create methods; the result replaces vorstandProfilList as
        // a whole.
        try {
            DBObject dbo = new DBObject();
            Connection cn = dbo.get_connection();
            vorstandProfilList = VorstandDB.findAll(cn);
            cn.close();
        } catch (SQLException e) {
            LOG.info("de.xa.io.LocalSaver.createContactList:  " + e.toString());
        }
    }

    /**
     * This method generates the XML file which stores all Firmen, Vorstände, Aufsichtsräte and
     * Politiker
     */
    public void saveXML() {
        // FileOutputStream is opened without append, so each call overwrites network_graph.xml
        // completely.
        File file = new File(PATH, "network_graph.xml");
        BufferedWriter bw = null;
        try {
            // Writing with CHARSET keeps the bytes in line with the encoding declared by
            // writeHeader, so characters such as umlauts in names are stored as the header says.
            OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
            bw = new BufferedWriter(fw);

            // Output order is header, firm nodes, Aufsichtsrat nodes, Vorstand nodes, Politiker
            // nodes, then all edges and finally the footer; nodes therefore always come before the
            // edges that refer to them.
            bw.write(writeHeader());
            int i = 0;
            int j = 0;
            int k = 0;
            int l = 0;
            // Firmen
            Iterator<FirmenProfilDTO> firmaIter = firmenProfilList.iterator();
            while (firmaIter.hasNext()) {
                FirmenProfilDTO firma = firmaIter.next();
                // Firms with fid -1 get no node; the loop still moves on to the next entry.
                if (firma.getFid() != -1) {
                    bw.write(StringUtil.killHTMLTags(writeFirmNodes(firma).toString()));
                }
                i++;
            }
            // Aufsichtsräte
            Iterator<AufsichtsratDTO> aufsIter = aufsichtsratProfilList.iterator();
            while (aufsIter.hasNext()) {
                AufsichtsratDTO aufs = aufsIter.next();

                // Every Aufsichtsrat row gets a node with no -1 check; because the node id is name
                // plus fkFid, a person sitting on two boards becomes two separate nodes.
                bw.write(StringUtil.killHTMLTags(writeAufsNodes(aufs).toString()));
                j++;
            }
            // Vorstände
            Iterator<VorstandDTO> vorstIter = vorstandProfilList.iterator();
            while (vorstIter.hasNext()) {

                VorstandDTO vors = vorstIter.next();
                bw.write(StringUtil.killHTMLTags(writeVorstNodes(vors).toString()));
                k++;
            }

            // Politiker
            Iterator politIter = politikerProfilList.iterator();
            // x is the edge id. It starts at 1 and is shared by all three edge loops, so ids keep
            // counting up from the Aufsichtsrat edges through the Vorstand and Politiker edges.
            int x = 1;
            while (politIter.hasNext()) {
                UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();
                // Politiker rows with FkFid -1 get no node.
                if (polit.getFkFid() != -1) {
                    bw.write(StringUtil.killHTMLTags(writePolitNodes(polit).toString()));
                }
                l++;
            }
            // Each Aufsichtsrat row gives one edge from its firm node to its own person node.
            // Example: name N at firm 12 gives source 12 and target N12, the same id
            // writeAufsNodes built, because writeEdges escapes the target the same way.
            Iterator<AufsichtsratDTO> aufsEdgeIter = aufsichtsratProfilList.iterator();

            while (aufsEdgeIter.hasNext()) {
                AufsichtsratDTO edgeaufs = aufsEdgeIter.next();
                int source = edgeaufs.getFkFid();
                String target = StringUtil.killHTMLTags(edgeaufs.getName()) + edgeaufs.getFkFid();
                // x is incremented once per written edge, so with three Aufsichtsrat rows the
                // Vorstand edges start at id 4.
                bw.write(writeEdges(x, source, target));
                x++;
            }
            Iterator<VorstandDTO> vorstEdgeIter = vorstandProfilList.iterator();
            while (vorstEdgeIter.hasNext()) {
                VorstandDTO edgevors = vorstEdgeIter.next();
                int source = edgevors.getFkFid();
                // The target is built like the node id in writeVorstNodes, name followed by fkFid,
                // so the edge meets that node.
                String target = StringUtil.killHTMLTags(edgevors.getName()) + edgevors.getFkFid();

                bw.write(writeEdges(x, source, target));
                x++;
            }

            Iterator politEdgeIter = politikerProfilList.iterator();
            while (politEdgeIter.hasNext()) {
                UnternehmensfunktionDTO edgepolit = (UnternehmensfunktionDTO) politEdgeIter.next();
                int source = edgepolit.getFkFid();
                // Politiker targets use FkPolname plus FkFid, matching the node ids of
                // writePolitNodes.
                String target = StringUtil.killHTMLTags(edgepolit.getFkPolname()) + edgepolit.getFkFid();

                // Rows with FkFid -1 write no edge, but x is still advanced below, so the edge ids
                // can skip numbers.
                if (edgepolit.getFkFid() != -1) {
                    bw.write(writeEdges(x, source, target));
                }
                x++;
            }
            // The footer closes the graph and graphml elements that writeHeader left open.
            bw.write(writeFooter());
        } catch (IOException e) {
            LOG.info("de.xa.io.LocalSaver.saveXML:  " + e.toString());
        } finally {
            // Closing in finally releases the file even if a write failed part way; the file can
            // then hold incomplete XML.
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                LOG.info("de.xa.io.LocalSaver.saveXML:  " + e.toString());
            }
        }
        // This message is logged whether or not an IOException happened above.
        LOG.info("Datei wurde geschrieben! File has been written!");
    }

    /**
     * This method allows to expand graphs by a selected node.
     * 
     * @param name
     *            Name of the Present node
     * @param id
     *            ID of the present node
     * @param type
     *            String type (Firma, Politiker, Vorstand, Aufsichtsrat)
     */
    public void saveMap(String name, int id, String type) {
        // There are two modes. If map.xml exists, its content is kept and the new neighbourhood is
        // added before a new footer. If it does not exist, a complete file is written from
        // scratch.
        File file = new File(PATH, "map.xml");
        BufferedWriter bw = null;
        BufferedReader br = null;
        // alles collects the whole existing file. Later it is also used to count the edges already
        // present.
        String alles = "";
        // Wenn die Datei existiert
        if (file.exists()) {
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), CHARSET));
                String input = "";
                // Inhalt zeilenweise auslesen
                while ((input = br.readLine()) != null) {
                    // readLine drops line endings, so each line is joined again with the platform
                    // newline.
                    alles += input + newline;
                }
                // The reader is closed before the same file is reopened with append false, which
                // truncates it; from here on the old content exists only in alles.
                br.close();
                OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file, false), CHARSET);
                bw = new BufferedWriter(fw);
                // Removing the closing tags puts the new nodes and edges inside the existing graph
                // element; writeFooter adds both tags back at the end. replaceAll treats the
                // pattern as a regex, and these two patterns contain no special characters.
                bw.append(alles.replaceAll("</graphml>", "").replaceAll("</graph>", ""));
                int i = 0;
                int j = 0;
                int k = 0;
                int l = 0;
                // Raw collection holding the matching DTO objects themselves, not ids; the firm
                // ids are taken out of them in a second pass below.
                Collection firmenids = null;
                try (Connection cn = new DBObject().get_connection()) {
                    // type is matched by substring, with Aufsichtsrat tested before Vorstand; any
                    // other type falls through to the Politiker branch in this mode.
                    if (type.contains("Aufsichtsrat")) {
                        System.out.println("TYPE= AUFSICHTSRAT");
                        j = 0;
                        firmenids = new LinkedList<Object>();
                        Iterator<AufsichtsratDTO> aufsIter = aufsichtsratProfilList.iterator();
                        while (aufsIter.hasNext()) {
                            AufsichtsratDTO aufs = aufsIter.next();
                            // Names are compared exactly and case sensitively. One person can
                            // match several rows, one per board seat, and each matching row adds
                            // one firm.
                            if (aufs.getName().equals(name)) {
                                firmenids.add(aufs);

                            }
                            j++;
                        }
                        // An empty result is only printed. The loops below then write nothing, and
                        // the file ends up as the old content plus a new footer.
                        if(firmenids.isEmpty()){
                            System.out.println("Keine übereinstimung gefunden");
                        }else{
                            System.out.println("FIRMENIDS :" + firmenids.size());
                        }
                        
                    } else if (type.contains("Vorstand")) {
                        System.out.println("TYPE= Vorstand");
                        k = 0;
                        firmenids = new LinkedList<Object>();
                        Iterator<VorstandDTO> vorstIter = vorstandProfilList.iterator();
                        while (vorstIter.hasNext()) {
                            System.out.println(k);
                            VorstandDTO vors = vorstIter.next();
                            // Same exact name match as in the Aufsichtsrat branch, applied to the
                            // Vorstand rows.
                            if (vors.getName().equals(name)) {
                                firmenids.add(vors);

                            }
                            k++;
                        }
                        if(firmenids.isEmpty()){
                            System.out.println("Keine übereinstimung gefunden");
                        }else{
                            System.out.println("FIRMENIDS :" + firmenids.size());
                        }
                    } else {
                        System.out.println("TYPE= Politiker");
                        l = 0;
                        firmenids = new LinkedList<Object>();
                        Iterator politIter = politikerProfilList.iterator();
                        while (politIter.hasNext()) {
                            System.out.println(l);
                            UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();

                            // Politiker are matched by FkPolname, and rows with FkFid -1 are left
                            // out, so no firm -1 enters the id list.
                            if (polit.getFkPolname().equals(name)) {
                                if (polit.getFkFid() != -1) {
                                    firmenids.add(polit);
                                }
                            }
                            l++;
                        }
                        if(firmenids.isEmpty()){
                            System.out.println("Keine übereinstimung gefunden");
                        }else{
                            System.out.println("FIRMENIDS :" + firmenids.size());
                        }
                    }

                    /*
                     * Alle Firmen, an denen die gesuchte Person beteiligt ist
                     */

                    Collection<Integer> ids = new LinkedList<Integer>();

                    // These tests repeat the ones above, so firmenids holds exactly the DTO type
                    // cast here; the unchecked iterators rely on that.
                    if (type.contains("Aufsichtsrat")) {
                        Iterator<AufsichtsratDTO> aufsIter = firmenids.iterator();
                        while (aufsIter.hasNext()) {
                            AufsichtsratDTO aufs = aufsIter.next();
                            ids.add(aufs.getFkFid());

                        }
                    } else if (type.contains("Vorstand")) {
                        Iterator<VorstandDTO> vorstIter = firmenids.iterator();
                        while (vorstIter.hasNext()) {
                            VorstandDTO vors = vorstIter.next();
                            ids.add(vors.getFkFid());

                        }
                    } else {
                        Iterator<UnternehmensfunktionDTO> politIter = firmenids.iterator();
                        while (politIter.hasNext()) {
                            UnternehmensfunktionDTO polit = politIter.next();
                            ids.add(polit.getFkFid());

                        }
                    }

                    // Prints the collected firm ids for diagnosis only; nothing here changes the
                    // file.
                    Iterator<Integer> idIter = ids.iterator();
                    while (idIter.hasNext()) {
                        int x = idIter.next();
                        System.out.println("Firmenid :" + x);
                    }
                    Iterator<Integer> iditer = ids.iterator();
                    // Edge ids go on after the edges already in the file, across all firms.
                    int x = alles.split("<edge ", -1).length;
                    while (iditer.hasNext()) {
                        int firmenid = iditer.next();
                        // A firm whose fid equals id, or is -1, gets no new firm node. For
                        // firmenid equal to id, the person and edge loops below also write
                        // nothing, because each of them requires fkFid to differ from id.
                        if (firmenid != id && firmenid != -1) {
                            FirmenProfilDTO firma = FirmenProfilDB.findByFid(cn, firmenid);
                            bw.write(StringUtil.killHTMLTags(writeFirmNodes(firma).toString()));
                        }
                        i++;
                        j = 0;
                        Iterator<AufsichtsratDTO> aufsIter = aufsichtsratProfilList.iterator();
                        while (aufsIter.hasNext()) {
                            AufsichtsratDTO aufs = aufsIter.next();
                            // Adds the other board members of this firm, leaving out the selected
                            // name and rows of firm id. CountbyName is called only after the
                            // cheaper tests pass: a name counted once gets the plain node, a name
                            // counted more than once gets the _plus node.
                            if (aufs.getFkFid() != id && aufs.getFkFid() == firmenid && !aufs.getName().equals(name)
                                    && AufsichtsratDB.CountbyName(cn, aufs.getName()) <= 1) {
                                bw.write(StringUtil.killHTMLTags(writeAufsNodes(aufs).toString()));

                            } else if (aufs.getFkFid() != id && aufs.getFkFid() == firmenid
                                    && !aufs.getName().equals(name)
                                    && AufsichtsratDB.CountbyName(cn, aufs.getName()) > 1) {
                                // The node id here is the same name plus fkFid form as in
                                // writeAufsNodes; only the icon differs.
                                bw.write(StringUtil.killHTMLTags(writeAufsPlusNodes(aufs).toString()));

                            }
                            j++;
                        }
                        k = 0;
                        Iterator<VorstandDTO> vorstIter = vorstandProfilList.iterator();
                        while (vorstIter.hasNext()) {

                            VorstandDTO vors = vorstIter.next();
                            // Same selection for Vorstand rows, with the count taken from
                            // VorstandDB by name.
                            if (vors.getFkFid() != id && vors.getFkFid() == firmenid && !vors.getName().equals(name)
                                    && VorstandDB.CountbyName(cn, vors.getName()) <= 1) {
                                bw.write(StringUtil.killHTMLTags(writeVorstNodes(vors).toString()));

                            } else if (vors.getFkFid() != id && vors.getFkFid() == firmenid
                                    && !vors.getName().equals(name)
                                    && VorstandDB.CountbyName(cn, vors.getName()) > 1) {
                                bw.write(StringUtil.killHTMLTags(writeVorstPlusNodes(vors).toString()));

                            }
                            k++;
                        }
                        l = 0;
                        Iterator politIter = politikerProfilList.iterator();
                        while (politIter.hasNext()) {
                            UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();
                            // Politiker use PolitikerProfilDB.CountbyName on FkPolname to choose
                            // between the plain icon and the _plus icon.
                            if (polit.getFkFid() != id && polit.getFkFid() == firmenid
                                    && !polit.getFkPolname().equals(name)
                                    && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname()) <= 1) {
                                bw.write(StringUtil.killHTMLTags(writePolitNodes(polit).toString()));

                            } else if (polit.getFkFid() != id && polit.getFkFid() == firmenid
                                    && !polit.getFkPolname().equals(name)
                                    && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname()) > 1) {
                                bw.write(StringUtil.killHTMLTags(writePolitPlusNodes(polit).toString()));

                            }
                            l++;
                        }
                        // Edges are written for every row of this firm, including the selected
                        // person's own row, which the node loops above left out.
                        Iterator<AufsichtsratDTO> aufsEdgeIter = aufsichtsratProfilList.iterator();
                        while (aufsEdgeIter.hasNext()) {
                            AufsichtsratDTO edgeaufs = aufsEdgeIter.next();
                            if (edgeaufs.getFkFid() == firmenid && edgeaufs.getFkFid() != id) {
                                int source = edgeaufs.getFkFid();
                                String target = StringUtil.killHTMLTags(edgeaufs.getName()) + edgeaufs.getFkFid();
                                // A target that contains the selected name is redirected to name
                                // plus id. Example: name N with id 7 seen at firm 12 turns N12
                                // into N7, so the edge ends at the node id name plus id instead of
                                // a new node.
                                if (target.contains(name)) {
                                    target = name + id;
                                }
                                bw.write(writeEdges(x, source, target));
                                x++;
                            }
                        }
                        Iterator<VorstandDTO> vorstEdgeIter = vorstandProfilList.iterator();
                        while (vorstEdgeIter.hasNext()) {
                            VorstandDTO edgevors = vorstEdgeIter.next();
                            // Vorstand edges follow the same rules: only this firm, never firm id,
                            // and the same redirect of the selected name.
                            if (edgevors.getFkFid() == firmenid && edgevors.getFkFid() != id) {
                                int source = edgevors.getFkFid();
                                String target = StringUtil.killHTMLTags(edgevors.getName()) + edgevors.getFkFid();
                                if (target.contains(name)) {
                                    target = name + id;
                                }
                                bw.write(writeEdges(x, source, target));
                                x++;
                            }
                        }

                        Iterator politEdgeIter = politikerProfilList.iterator();
                        while (politEdgeIter.hasNext()) {
                            UnternehmensfunktionDTO edgepolit = (UnternehmensfunktionDTO) politEdgeIter.next();
                            // Politiker edges use FkPolname for the target and are redirected the
                            // same way.
                            if (edgepolit.getFkFid() == firmenid && edgepolit.getFkFid() != id) {
                                int source = edgepolit.getFkFid();
                                String target = StringUtil.killHTMLTags(edgepolit.getFkPolname()) + edgepolit.getFkFid();
                                if (target.contains(name)) {
                                    target = name + id;
                                }
                                bw.write(writeEdges(x, source, target));
                                x++;
                            }

                        }
                    }
                    // The connection is opened once per call and reused for every findByFid and
                    // CountbyName lookup in the loops above; it is closed when the block is left.
                } catch (SQLException e) {
                    // After an SQLException the stack trace is printed and the method goes on to
                    // write the footer, so the file gets a closing even if the neighbourhood is
                    // incomplete.
                    e.printStackTrace();
                }
                // Adds back the closing tags that were stripped from alles.
                bw.write(writeFooter());
                bw.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Wenn die Datei nicht existiert
        } else {
            try {

                // No map yet, so a complete document is started with the header.
                OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(file), CHARSET);
                bw = new BufferedWriter(fw);
                bw.write(writeHeader());
                int i = 0;
                int j = 0;
                int k = 0;
                int l = 0;
                Collection firmenids = null;
                try (Connection cn = new DBObject().get_connection()) {

                    // Only this mode checks for firma, in lower case. A firm selection puts id
                    // itself into firmenids, as a boxed Integer, in place of DTOs.
                    if (!type.contains("firma")) {
                        if (type.contains("Aufsichtsrat")) {
                            System.out.println("TYPE= AUFSICHTSRAT");
                            j = 0;
                            firmenids = new LinkedList<Object>();
                            Iterator<AufsichtsratDTO> aufsIter = aufsichtsratProfilList.iterator();
                            while (aufsIter.hasNext()) {
                                AufsichtsratDTO aufs = aufsIter.next();
                                if (aufs.getName().equals(name)) {
                                    firmenids.add(aufs);

                                }
                                j++;
                            }
                            // Unlike append mode, an empty match is not reported separately; the
                            // size 0 is printed and no firm is written.
                            System.out.println("FIRMENIDS :" + firmenids.size());
                        } else if (type.contains("Vorstand")) {
                            System.out.println("TYPE= Vorstand");
                            k = 0;
                            firmenids = new LinkedList<Object>();
                            Iterator<VorstandDTO> vorstIter = vorstandProfilList.iterator();
                            while (vorstIter.hasNext()) {
                                VorstandDTO vors = vorstIter.next();
                                if (vors.getName().equals(name)) {
                                    firmenids.add(vors);

                                }
                                k++;
                            }
                            System.out.println("FIRMENIDS :" + firmenids.size());
                        } else {
                            System.out.println("TYPE= Politiker");
                            l = 0;
                            firmenids = new LinkedList<Object>();
                            Iterator politIter = politikerProfilList.iterator();
                            while (politIter.hasNext()) {
                                UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();
                                // This mode keeps Politiker rows with FkFid -1 as well. The loop
                                // below then looks up firm -1 through findByFid.
                                if (polit.getFkPolname().equals(name)) {
                                    firmenids.add(polit);

                                }
                                l++;
                            }
                            System.out.println("FIRMENIDS :" + firmenids.size());
                        }

                    } else {
                        firmenids = new LinkedList<Object>();
                        firmenids.add(id);
                    }

                    /*
                     * Alle Firmen, an denen die gesuchte Person beteiligt ist
                     */

                    Collection<Integer> ids = new LinkedList<Integer>();
                    // For a firm selection, ids ends up as the single value id, so the map shows
                    // that firm and its people.
                    if (type.contains("firma")) {
                        Iterator<Integer> fidIter = firmenids.iterator();
                        while (fidIter.hasNext()) {
                            int fid = fidIter.next();
                            ids.add(fid);

                        }

                    } else if (type.contains("Aufsichtsrat")) {
                        Iterator<AufsichtsratDTO> aufsIter = firmenids.iterator();
                        while (aufsIter.hasNext()) {
                            AufsichtsratDTO aufs = aufsIter.next();
                            ids.add(aufs.getFkFid());

                        }
                    } else if (type.contains("Vorstand")) {
                        Iterator<VorstandDTO> vorstIter = firmenids.iterator();
                        while (vorstIter.hasNext()) {
                            VorstandDTO vors = vorstIter.next();
                            ids.add(vors.getFkFid());

                        }
                    } else {
                        Iterator<UnternehmensfunktionDTO> politIter = firmenids.iterator();
                        while (politIter.hasNext()) {
                            UnternehmensfunktionDTO polit = politIter.next();
                            ids.add(polit.getFkFid());

                        }
                    }

                    Iterator<Integer> idIter = ids.iterator();
                    while (idIter.hasNext()) {
                        int x = idIter.next();
                        System.out.println("Firmenid :" + x);
                    }
                    Iterator<Integer> iditer = ids.iterator();
                    // One edge counter for all firms, so that no edge id repeats.
                    int x = 1;
                    while (iditer.hasNext()) {
                        int firmenid = iditer.next();
                        // Every collected id is fetched and written as a firm node, without the id
                        // and -1 exclusions of append mode.
                        FirmenProfilDTO firma = FirmenProfilDB.findByFid(cn, firmenid);
                        bw.write(StringUtil.killHTMLTags(writeFirmNodes(firma).toString()));
                        i++;
                        j = 0;
                        Iterator<AufsichtsratDTO> aufsIter = aufsichtsratProfilList.iterator();
                        while (aufsIter.hasNext()) {
                            AufsichtsratDTO aufs = aufsIter.next();
                            // No name or id exclusion here, so the selected person is written as
                            // an ordinary node with id name plus fkFid.
                            if (aufs.getFkFid() == firmenid && AufsichtsratDB.CountbyName(cn, aufs.getName()) <= 1) {
                                bw.write(StringUtil.killHTMLTags(writeAufsNodes(aufs).toString()));

                            } else if (aufs.getFkFid() == firmenid
                                    && AufsichtsratDB.CountbyName(cn, aufs.getName()) > 1) {
                                bw.write(StringUtil.killHTMLTags(writeAufsPlusNodes(aufs).toString()));

                            }
                            j++;
                        }
                        k = 0;
                        Iterator<VorstandDTO> vorstIter = vorstandProfilList.iterator();
                        while (vorstIter.hasNext()) {

                            VorstandDTO vors = vorstIter.next();
                            // The plain or _plus icon is chosen by the name count, just as for
                            // Aufsichtsrat rows.
                            if (vors.getFkFid() == firmenid && VorstandDB.CountbyName(cn, vors.getName()) <= 1) {
                                bw.write(StringUtil.killHTMLTags(writeVorstNodes(vors).toString()));

                            } else if (vors.getFkFid() == firmenid && VorstandDB.CountbyName(cn, vors.getName()) > 1) {
                                bw.write(StringUtil.killHTMLTags(writeVorstPlusNodes(vors).toString()));
                            }
                            k++;
                        }
                        l = 0;
                        Iterator politIter = politikerProfilList.iterator();
                        while (politIter.hasNext()) {
                            UnternehmensfunktionDTO polit = (UnternehmensfunktionDTO) politIter.next();
                            // Every firm of the map gets its Politiker, as the edges below expect.
                            if (polit.getFkFid() == firmenid
                                    && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname()) <= 1) {
                                bw.write(StringUtil.killHTMLTags(writePolitNodes(polit).toString()));

                            } else if (polit.getFkFid() == firmenid
                                    && PolitikerProfilDB.CountbyName(cn, polit.getFkPolname()) > 1) {
                                bw.write(StringUtil.killHTMLTags(writePolitPlusNodes(polit).toString()));

                            }
                            l++;
                        }
                        Iterator<AufsichtsratDTO> aufsEdgeIter = aufsichtsratProfilList.iterator();
                        while (aufsEdgeIter.hasNext()) {
                            AufsichtsratDTO edgeaufs = aufsEdgeIter.next();
                            // Every Aufsichtsrat row of the firm gets an edge; ids continue from x
                            // across firms.
                            if (edgeaufs.getFkFid() == firmenid) {
                                int source = edgeaufs.getFkFid();
                                String target = StringUtil.killHTMLTags(edgeaufs.getName()) + edgeaufs.getFkFid();
                                // Same redirect as in append mode: a target containing name
                                // becomes name plus id.
                                if (target.contains(name)) {
                                    target = name + id;
                                }
                                bw.write(writeEdges(x, source, target));
                                x++;
                            }
                        }
                        Iterator<VorstandDTO> vorstEdgeIter = vorstandProfilList.iterator();
                        while (vorstEdgeIter.hasNext()) {
                            VorstandDTO edgevors = vorstEdgeIter.next();
                            // Vorstand edges for this firm, with the same target rule.
                            if (edgevors.getFkFid() == firmenid) {
                                int source = edgevors.getFkFid();
                                String target = StringUtil.killHTMLTags(edgevors.getName()) + edgevors.getFkFid();
                                if (target.contains(name)) {
                                    target = name + id;
                                }
                                bw.write(writeEdges(x, source, target));
                                x++;
                            }
                        }

                        Iterator politEdgeIter = politikerProfilList.iterator();
                        while (politEdgeIter.hasNext()) {
                            UnternehmensfunktionDTO edgepolit = (UnternehmensfunktionDTO) politEdgeIter.next();
                            // The extra -1 check only matters when firmenid itself is -1.
                            if (edgepolit.getFkFid() == firmenid && edgepolit.getFkFid() != -1) {
                                int source = edgepolit.getFkFid();
                                String target = StringUtil.killHTMLTags(edgepolit.getFkPolname()) + edgepolit.getFkFid();
                                if (target.contains(name)) {
                                    target = name + id;
                                }
                                bw.write(writeEdges(x, source, target));
                                x++;
                            }

                        }
                    }
                } catch (SQLException e) {
                    // The SQL error is printed and writing goes on, so the footer still closes
                    // whatever was written.
                    e.printStackTrace();
                }
                // Closes the graph element opened by writeHeader.
                bw.write(writeFooter());
                bw.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Saves a Graph as GraphML to the given path
     * 
     * @param g Graph object
     * @param path Destination of storage
     */
    public void saveGraph(Graph g, String path) {
        // prefuse's GraphMLWriter serialises the given Graph to path; a DataIOException is only
        // logged, so the caller cannot tell whether the file was written.
        GraphMLWriter writer = new GraphMLWriter();
        try {
            writer.writeGraph(g, path);
        } catch (DataIOException e) {
            LOG.info("de.xa.io.LocalSaver.saveGraph:  " + e.toString());
        }
    }

    /**
     * Writes the header of the GraphML file
     * 
     * @return header
     */
    public String writeHeader() {
        // The encoding declared here matches CHARSET, which both save methods use for writing.
        String header = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + newline;
        header += "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\"" + newline;
        header += "  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + newline;
        header += "  xsi:schemaLocation=\"http://graphml.graphdrawing.org/xmlns" + newline;
        header += "  http://graphml.graphdrawing.org/xmlns/1.0/graphml.xsd\">" + newline + newline;

        // The three node keys, id, name and image, are the only data keys the node writers below
        // fill; edges carry no data.
        header += "  <key id=\"id\" for=\"node\" attr.name=\"id\" attr.type=\"string\"/>" + newline;
        header += "  <key id=\"name\" for=\"node\" attr.name=\"name\" attr.type=\"string\"/>" + newline;
        header += "  <key id=\"image\" for=\"node\" attr.name=\"image\" attr.type=\"string\"/>" + newline;
        // Edges are declared undirected. The graph element stays open until writeFooter closes it.
        header += "  <graph edgedefault=\"undirected\">" + newline;
        return header;

    }

    /**
     * Writes a Firmen - Node of the graph
     * 
     * @param firm
     *            FirmenProfilDTO object
     * @return detailed node properties
     */
    public StringBuffer writeFirmNodes(FirmenProfilDTO firm) {
        // The firm node id is the bare fid, the same value writeEdges uses as the edge source.
        StringBuffer buf = new StringBuffer("");
        buf.append("  <node id=\"" + firm.getFid() + "\">" + newline);
        buf.append("    <data key=\"id\">" + firm.getFid() + "</data>" + newline);
        buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(firm.getFName())) + "</data>" + newline);
        // DESTINATION already ends in a separator, so the file name is appended directly.
        buf.append("    <data key=\"image\">" + DESTINATION + "firma.png</data>" + newline);
        buf.append("  </node>" + newline);
        return buf;
    }

    /**
     * Writes a Vorstand - Node of the graph
     * 
     * @param vors
     *            VorstandDTO object
     * @return detailed node properties
     */
    public StringBuffer writeVorstNodes(VorstandDTO vors) {
        StringBuffer buf = new StringBuffer("");
        // The node id is the escaped name followed by fkFid, while the id data holds only fkFid,
        // so several people of one firm share the same id data but keep distinct node ids.
        buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + vors.getFkFid() + "\">" + newline);
        buf.append("    <data key=\"id\">" + vors.getFkFid() + "</data>" + newline);
        buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + "</data>" + newline);
        buf.append("    <data key=\"image\">" + DESTINATION + "Vorstand.png</data>" + newline);
        buf.append("  </node>" + newline);
        return buf;
    }

    /**
     * Writes a Vorstand - plus Node of the graph
     * 
     * @param vors
     *            VorstandDTO object
     * @return detailed node properties
     */
    public StringBuffer writeVorstPlusNodes(VorstandDTO vors) {
        // Same id and data as writeVorstNodes; only the icon differs, and saveMap uses it for
        // names counted more than once.
        StringBuffer buf = new StringBuffer("");
        buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + vors.getFkFid() + "\">" + newline);
        buf.append("    <data key=\"id\">" + vors.getFkFid() + "</data>" + newline);
        buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(vors.getName())) + "</data>" + newline);
        buf.append("    <data key=\"image\">" + DESTINATION + "Vorstand_plus.png</data>" + newline);
        buf.append("  </node>" + newline);
        return buf;
    }

    /**
     * Writes an Aufsichtsrat - Node of the graph
     * 
     * @param aufs AufsichtsratDTO object
     * @return detailed node properties
     */
    public StringBuffer writeAufsNodes(AufsichtsratDTO aufs) {
        StringBuffer buf = new StringBuffer("");
        // Built like the Vorstand node: escaped name plus fkFid as node id and fkFid as id data.
        buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + aufs.getFkFid() + "\">" + newline);
        buf.append("    <data key=\"id\">" + aufs.getFkFid() + "</data>" + newline);
        buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + "</data>" + newline);
        buf.append("    <data key=\"image\">" + DESTINATION + "Aufsichtsrat.png</data>" + newline);
        buf.append("  </node>" + newline);
        return buf;
    }

    /**
     * Writes an Aufsichtsrat - plus Node of the graph
     * 
     * @param aufs AufsichtsratDTO object
     * @return detailed node properties
     */
    public StringBuffer writeAufsPlusNodes(AufsichtsratDTO aufs) {
        StringBuffer buf = new StringBuffer("");
        // Same as writeAufsNodes except for the _plus icon.
        buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + aufs.getFkFid() + "\">" + newline);
        buf.append("    <data key=\"id\">" + aufs.getFkFid() + "</data>" + newline);
        buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(aufs.getName())) + "</data>" + newline);
        buf.append("    <data key=\"image\">" + DESTINATION + "Aufsichtsrat_plus.png</data>" + newline);
        buf.append("  </node>" + newline);
        return buf;
    }

    /**
     * Writes a Politiker - Node of the graph
     * 
     * @param polit UnternehmensfunktionDTO object
     * @return detailed node properties
     */
    public StringBuffer writePolitNodes(UnternehmensfunktionDTO polit) {
        StringBuffer buf = new StringBuffer("");
        // Politiker nodes take their name from FkPolname and use it the same way in the node id.
        buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname())) + polit.getFkFid() + "\">"
                + newline);
        buf.append("    <data key=\"id\">" + polit.getFkFid() + "</data>" + newline);
        buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname())) + "</data>" + newline);
        buf.append("    <data key=\"image\">" + DESTINATION + "Politiker.png</data>" + newline);
        buf.append("  </node>" + newline);
        return buf;
    }

    /**
     * Writes a Politiker - plus Node of the graph
     * 
     * @param polit UnternehmensfunktionDTO object
     * @return detailed node properties
     */
    public StringBuffer writePolitPlusNodes(UnternehmensfunktionDTO polit) {
        StringBuffer buf = new StringBuffer("");
        // Same as writePolitNodes except for the _plus icon.
        buf.append("  <node id=\"" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname())) + polit.getFkFid() + "\">"
                + newline);
        buf.append("    <data key=\"id\">" + polit.getFkFid() + "</data>" + newline);
        buf.append("    <data key=\"name\">" + StringUtil.escapeXML(StringUtil.killHTMLTags(polit.getFkPolname())) + "</data>" + newline);
        buf.append("    <data key=\"image\">" + DESTINATION + "Politiker_plus.png</data>" + newline);
        buf.append("  </node>" + newline);
        return buf;
    }

    /**
     * Writes an edge of the graph
     * 
     * @param edgeId
     *            ID number of the edge
     * @param source
     *            ID of the linked Source node
     * @param target
     *            ID of the linked Target node
     * @return connected nodes
     */
    public String writeEdges(int edgeId, int source, String target) {
        String buf = "";
        // source is an int and needs no escaping; target is escaped here, so callers pass the raw
        // name plus fid, just as the node writers escape the name before adding fkFid.
        buf += "  <edge id=\"" + edgeId + "\" source=\"" + source + "\" target=\"" + StringUtil.escapeXML(target) + "\"></edge>" + newline;
        return buf;

    }

    /**
     * Writes the footer of the XML file
     * 
     * @return footer
     */
    public String writeFooter() {
        // The footer has no trailing newline. saveMap removes exactly these two closing tags
        // before it appends new content.
        String footer = "</graph>" + newline;
        footer += "</graphml>";

        return footer;

    }

}
