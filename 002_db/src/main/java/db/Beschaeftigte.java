/*
 * Mutable holder pairing a year with an integer count; the no-argument constructor sets both to 0,
 * and toString renders "year: count", so 2005 and 120 give "2005: 120".
 */
package db;

public class Beschaeftigte {

	private int year;

	private int anzahl;

	public Beschaeftigte() {
		this(0, 0);
	}

	public Beschaeftigte(int year, int anzahl) {
		this.year = year;
		this.anzahl = anzahl;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
	}

	public int getAnzahl() {
		return anzahl;
	}
	
	public String toString(){
		return String.valueOf(this.year)+": "+this.anzahl;
	}

}
