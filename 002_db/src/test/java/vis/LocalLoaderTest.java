/*
 * Checks that LocalLoader looks for the user's .xml file in the studianalyse folder under
 * java.io.tmpdir. An existing file is reported as available, with its modification time as the
 * date; a missing one is reported as unavailable, with a null date.
 */
package vis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class LocalLoaderTest {

    @Test
    public void findsAUsersFileUnderTheTempFolder() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "studianalyse");
        dir.mkdirs();
        File file = new File(dir, "u42.xml");
        file.createNewFile();

        LocalLoader loader = new LocalLoader("u42");
        assertTrue(loader.isAvailable());
        assertEquals(file.lastModified(), loader.getXmlDate().getTime());

        LocalLoader missing = new LocalLoader("u43");
        assertFalse(missing.isAvailable());
        assertNull(missing.getXmlDate());
    }
}
