/*
 * Draws a 3D bar chart of a firm's yearly revenue in a panel of 300 by 250 pixels. The public
 * constructor loads the revenue rows through UmsatzDB and passes the dataset to the protected
 * constructor, which StatPanel_Besch also calls with its own data and axis label.
 */
package vis;

import db.dbaccess.UmsatzDB;
import db.dbconnection.DBObject;
import db.dto.UmsatzDTO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Bar chart of one firm's revenue per year.
 */
@SuppressWarnings("serial")
public class StatPanel_Ums extends JPanel {

    public StatPanel_Ums(String title, int fid) {
        // createDataset has to be static because it runs inside the this(...) call, before the
        // object exists.
        this(title, "Umsatz in EUR", createDataset(fid));
    }

    // Balkendiagramm, ein Balken pro Jahr
    protected StatPanel_Ums(String title, String achse, CategoryDataset dataset) {
        super(new BorderLayout());
        // The three flags turn off the legend, turn on tooltips and leave out URLs.
        JFreeChart chart = ChartFactory.createBarChart3D(title, "Jahr", achse,
                dataset, PlotOrientation.VERTICAL, false, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 250));
        add(chartPanel, BorderLayout.CENTER);
    }

    // Holt sich die Umsaetze der Firma
    private static CategoryDataset createDataset(int fid) {
        DefaultCategoryDataset result = new DefaultCategoryDataset();
        try {
            Connection cn = new DBObject().get_connection();
            Iterator it = UmsatzDB.findByFid(cn, fid).iterator();
            while (it.hasNext()) {
                UmsatzDTO ums = (UmsatzDTO) it.next();
                // Years become strings because they serve as column keys, so 2005 becomes the bar
                // labelled "2005".
                result.setValue(ums.getWert(), "Umsatz", String.valueOf(ums.getJahr()));
            }
            cn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
