/*
 * Calls LocalSaver.saveMap once with a fixed firm name, numeric id and image file.
 */
package vis;

public class createMap {

    public static void main(String args[]) {
        LocalSaver ls =new LocalSaver();

        ls.saveMap("Stadtwerke Essen Aktiengesellschaft", 4841826, "firma.png");

    }

}
