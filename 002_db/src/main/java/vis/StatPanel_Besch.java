/*
 * Builds the employee chart for one firm. It loads the firm's BeschaeftigteDB rows into a category
 * dataset and passes it, with the axis label "Beschäftigte", to the chart-building constructor of
 * StatPanel_Ums.
 */
package vis;

import db.dbaccess.BeschaeftigteDB;
import db.dbconnection.DBObject;
import db.dto.BeschaeftigteDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Bar chart of one firm's employees per year, drawn like StatPanel_Ums.
 */
@SuppressWarnings("serial")
public class StatPanel_Besch extends StatPanel_Ums {

    public StatPanel_Besch(String title, int fid) {
        super(title, "Beschäftigte", createDataset(fid));
    }

    // Holt sich die Beschaeftigtenzahlen der Firma
    private static CategoryDataset createDataset(int fid) {
        // One series with each year as a column key. A year that appears twice keeps only its last
        // value, and after a database error the chart shows whatever rows were added before it.
        DefaultCategoryDataset result = new DefaultCategoryDataset();
        try {
            Connection cn = new DBObject().get_connection();
            Iterator it = BeschaeftigteDB.findByFid(cn, fid).iterator();
            while (it.hasNext()) {
                BeschaeftigteDTO besch = (BeschaeftigteDTO) it.next();
                result.setValue(besch.getAnzahl(), "Beschäftigte", String.valueOf(besch.getJahr()));
            }
            cn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
