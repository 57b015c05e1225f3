/*
 * Calls LocalSaver.saveXML once from a standalone entry point.
 */
package vis;

public class createXML {

    public static void main(String args[]) {
        LocalSaver ls = new LocalSaver();
        ls.saveXML();
    }
}
