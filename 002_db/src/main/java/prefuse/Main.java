package prefuse;

/**
 * Has no behaviour; main returns at once without doing anything.
 */
public class Main {
	public Main()
	{
		
	}
	/**
	 * main-Methode
	 * @param args
	 */
	public static void main(String[] args){

	}
}
