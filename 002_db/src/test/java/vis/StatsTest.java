/*
 * Opens the statistics windows for a firm and for a politician and checks the data behind their
 * charts. charts walks the whole component tree and collects ChartPanels in the order they appear,
 * so the tests reach the datasets without knowing the window layout. The database is loaded once
 * for the class, and the last test adds a politician with an insert of its own.
 */
package vis;

import static org.junit.Assert.assertEquals;

import db.TestDB;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs under Xvfb: the charts that the map's "Statistik" opens. */
public class StatsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestDB.reset();
    }

    /**
     * Depth-first: a ChartPanel is taken as it is and its children are not searched.
     */
    static List<ChartPanel> charts(Container c) {
        List<ChartPanel> charts = new ArrayList<ChartPanel>();
        for (Component child : c.getComponents()) {
            if (child instanceof ChartPanel)
                charts.add((ChartPanel) child);
            else if (child instanceof Container)
                charts.addAll(charts((Container) child));
        }
        return charts;
    }

    @Test
    public void aFirmsChartsHoldItsEmployeesAndRevenuePerYear() {
        // With these arguments the frame holds two charts, employees first and then revenue, each
        // with the years as column keys.
        List<ChartPanel> charts = charts(new Stats_Frame("Statistik", 4841826, true, true).getContentPane());
        assertEquals(2, charts.size());
        CategoryDataset besch = charts.get(0).getChart().getCategoryPlot().getDataset();
        CategoryDataset ums = charts.get(1).getChart().getCategoryPlot().getDataset();
        assertEquals("[2005, 2006]", besch.getColumnKeys().toString());
        assertEquals(3100, besch.getValue(0, 0).intValue());
        assertEquals(3250, besch.getValue(0, 1).intValue());
        assertEquals("[2005, 2006]", ums.getColumnKeys().toString());
        assertEquals(1.2e9, ums.getValue(0, 0).doubleValue(), 0);
        assertEquals(1.35e9, ums.getValue(0, 1).doubleValue(), 0);
    }

    @Test
    public void aPoliticiansPieHoldsHisFunctionsAndSideJobs() {
        List<ChartPanel> charts = charts(new Stats_Polit("Hans Abgeordneter").getContentPane());
        assertEquals(2, charts.size());
        PieDataset uebersicht = ((PiePlot) charts.get(0).getChart().getPlot()).getDataset();
        // The pie keys carry their count in the label, so the key changes with the data: two
        // functions give "Funktionen in Unternehmen 2".
        assertEquals(2, uebersicht.getValue("Funktionen in Unternehmen 2").intValue());
        assertEquals(2, uebersicht.getValue("Nebentätigkeiten 2").intValue());
        assertEquals(3, ((PiePlot) charts.get(1).getChart().getPlot()).getDataset().getItemCount());
    }

    @Test
    public void aPoliticianWithoutSideJobsGetsHisPies() throws Exception {
        TestDB.execute("INSERT INTO politiker (polname) VALUES ('Otto Ohnejob')");
        List<ChartPanel> charts = charts(new Stats_Polit("Otto Ohnejob").getContentPane());
        PieDataset uebersicht = ((PiePlot) charts.get(0).getChart().getPlot()).getDataset();
        // With no side jobs the key reads "Nebentätigkeit 0", in the singular, and the second pie
        // still has three slices.
        assertEquals(0, uebersicht.getValue("Nebentätigkeit 0").intValue());
        assertEquals(3, ((PiePlot) charts.get(1).getChart().getPlot()).getDataset().getItemCount());
    }
}
