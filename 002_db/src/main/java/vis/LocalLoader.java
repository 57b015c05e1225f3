package vis;

import java.io.File;
import java.util.Date;

public class LocalLoader {

    String userId;
    private String URL;

    public LocalLoader(String userId){

        this.userId = userId;
        // The path is built from the temp directory, a fixed "studianalyse" folder and the user
        // id; setUserId does not rebuild it, so the path keeps the id given here.
        URL = new File(System.getProperty("java.io.tmpdir"), "studianalyse" + File.separator + userId + ".xml").getPath();
        System.out.println("LocalLoader+url: " + URL);


    }


    /**
     * Returns null when the file is absent, so callers must check before use.
     */
    public Date getXmlDate(){

        // Wenn es die Datei gibt returniere Datum
        if (isAvailable()) {

            File f = new File(URL);
            return new Date(f.lastModified());

        }

        // Wenn nicht: null
        else {

            return null;

        }



    }

    public boolean isAvailable() {

        File f = new File(URL);

        // Wenn es die Datei gibt, returniere true
        if (f.exists())	return true;

        // Ansonsten false
        else {

           return false;

        }


    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
