/*
 * Internal frame with two 3D pie charts for one politician, found by name. The first chart
 * compares the number of company functions with the number of side jobs. The second sums both
 * kinds per income level 1 to 3. Each dataset method opens its own database connection in
 * try-with-resources, so it closes on return or exception, and both charts share the same plot
 * settings.
 */
package vis;

import db.dbaccess.PolitikerProfilDB;
import db.dbaccess.UnternehmensfunktionDB;
import db.dbconnection.DBObject;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.util.Rotation;

@SuppressWarnings("serial")
 public class Stats_Polit extends JInternalFrame {

     /**
      * Zwei Torten Plots als Panel.
      * @param name des Politikers
      */

     public Stats_Polit(String name) {
         // Only the close button is enabled; the frame is not made visible here.
         this.setClosable(true);
         PieDataset dataset = createUebersicht(name);
         PieDataset dataset2 = createEinkommen(name);
         JFreeChart chart = createChart(dataset);
         JFreeChart chart2 = createChart2(dataset2);
         ChartPanel chartPanel = new ChartPanel(chart);
         ChartPanel chartPanel2 = new ChartPanel(chart2);
         JPanel panel = new JPanel();
         chartPanel.setPreferredSize(new Dimension(300, 250));
         chartPanel2.setPreferredSize(new Dimension(300, 250));
         panel.add(chartPanel);
         panel.add(chartPanel2);
         // The panel replaces the content pane and holds both charts side by side at 300 by 250
         // each.
         this.setContentPane(panel);


    }

    // Holt sich die Anzahl Unternehmensfunktionen/NT fuer den Politiker
    private PieDataset createUebersicht(String name) {
        DefaultPieDataset result = new DefaultPieDataset();

        int uf = 0;
        int nt = 0;
        // On an SQLException the counts not yet read stay 0 and the chart is still built.
        try (Connection cn = new DBObject().get_connection()) {
            uf = UnternehmensfunktionDB.countname(cn, name);
            nt = PolitikerProfilDB.countnt(cn, name);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        result.setValue("Funktionen in Unternehmen " + uf, uf);
        // The label is singular up to one: nt = 1 gives "Nebentätigkeit 1", nt = 3 gives
        // "Nebentätigkeiten 3". The count is part of each key, so it also appears in the legend.
        if (nt <= 1)
            result.setValue("Nebentätigkeit " + nt, nt);
        else
            result.setValue("Nebentätigkeiten " + nt, nt);

        return result;

    }

    //TORTEN DATEN: MINIMALANGABEN
    private PieDataset createEinkommen(String name) {
        DefaultPieDataset result = new DefaultPieDataset();
        int ufs3 = 0;
        int ufs2 = 0;
        int ufs1 = 0;
        int nts3 = 0;
        int nts2 = 0;
        int nts1 = 0;
        int gess1 = 0;
        int gess2 = 0;
        int gess3 = 0;
        String nebent = "";
        try (Connection cn = new DBObject().get_connection()) {
            ufs3 = UnternehmensfunktionDB.countufst(cn, name, 3);
            ufs2 = UnternehmensfunktionDB.countufst(cn, name, 2);
            ufs1 = UnternehmensfunktionDB.countufst(cn, name, 1);
            nts1 = PolitikerProfilDB.countntst(cn, name, 1);
            nts2 = PolitikerProfilDB.countntst(cn, name, 2);
            nts3 = PolitikerProfilDB.countntst(cn, name, 3);
            // On an SQLException every count from the failed query on stays 0.
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Each level adds company functions and side jobs of that level; for ufs1 = 2 and nts1 =
        // 1, gess1 = 3 and the slice is labeled "Stufe 1 (bis 3500€) 3".
        gess1 = ufs1 + nts1;
        gess2 = ufs2 + nts2;
        gess3 = ufs3 + nts3;

        result.setValue("Stufe 3 (mehr als 7000€)  "+gess3, gess3);
        result.setValue("Stufe 2 (3500€ bis 7000€) "+gess2, gess2);
        result.setValue("Stufe 1 (bis 3500€) "+gess1, gess1);

        return result;
    }

    // ------------CHARTS

    //Torten PLOT 1
    private JFreeChart createChart(PieDataset dataset) {

        // The arguments after the dataset turn the legend and tooltips on and URLs off.
        JFreeChart chart = ChartFactory.createPieChart3D("Nebentätigkeiten & Unternehmensfunktionen ",
                dataset, true, true, false);

        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        // Slices start at 290 degrees and run clockwise at half opacity; the message is shown when
        // the dataset has nothing to draw.
        plot.setStartAngle(290);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        return chart;

    }

    //Torten PLOT 2
    private JFreeChart createChart2(PieDataset dataset) {

        JFreeChart chart = ChartFactory.createPieChart3D("Zusatzverdienst : ",
                dataset, true, true, false);

        // Same plot settings as the first chart, so both pies look alike.
        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        plot.setStartAngle(290);
        plot.setDirection(Rotation.CLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setNoDataMessage("No data to display");
        return chart;
    }
}
