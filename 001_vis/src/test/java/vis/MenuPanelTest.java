/*
 * Drives the search controls of a new MenuPanel directly: a Vorstand search for the lowercase
 * fragment "richt" must list exactly one matching name, so matching accepts part of a name
 * regardless of case.
 */
package vis;

import static org.junit.Assert.assertEquals;

import db.TestDB;

import org.junit.Test;

public class MenuPanelTest {

    @Test
    public void aSearchListsTheMatchingNames() throws Exception {
        TestDB.reset();
        MenuPanel panel = new MenuPanel();
        panel.selectSuche.setSelectedItem("Vorstand");
        panel.inputSearch.setText("richt");
        panel.startSuche.doClick();
        assertEquals(1, panel.outputSearch.getModel().getSize());
        assertEquals("Klaus Richter", panel.outputSearch.getModel().getElementAt(0));
    }
}
