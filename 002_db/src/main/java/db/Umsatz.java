/*
 * Holds a year and a double amount with the same fields, defaults and "year: amount" text as
 * KUmsatz, so a default instance prints "0: 0.0".
 */
package db;

public class Umsatz {

	private int year;

	private double umsatz;

	public Umsatz() {
		this(0, 0.0);
	}

	public Umsatz(int year, double umsatz) {
		this.year = year;
		this.umsatz = umsatz;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	public void setUmsatz(double umsatz) {
		this.umsatz = umsatz;
	}

	public double getUmsatz() {
		return umsatz;
	}

	
	public String toString(){
		return String.valueOf(this.year)+": "+this.umsatz;
	}
	
}
