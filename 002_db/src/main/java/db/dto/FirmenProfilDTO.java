/*
 * Gathers one firm's profile as scalar fields plus Object arrays for banken, aufsRat, vorstand,
 * beteiligungen, umsatz, kUmsatz and beschaeftigte. It is filled in one of three ways. The long
 * constructor sets everything except fid. The ResultSet constructor sets only fid and the scalar
 * columns and leaves every array null, so the arrays must then come through their setters. The
 * copy constructor takes every field except fid. toString renders the profile as indented text.
 */
package db.dto;

import java.sql.ResultSet;
import java.sql.SQLException;

public class FirmenProfilDTO {

	private int fid;

	private String fname;

	private String rechtsform;

	private String url;

	private String handelsReg;

	private Object[] banken;

	private int postfach;

	private int plz;

	private String ort;

	private String strasse;

	private String tel;

	private String fax;

	private Object[] aufsRat;

	private Object[] vorstand;

	private Object[] beteiligungen;

	/**
	 * The arrays are stored by reference, not copied, so later changes by the caller show up here;
	 * fid stays 0.
	 */
	public FirmenProfilDTO(String fname, String rechtsform, String url,
			String handelsReg, String[] banken, int postfach, int plz,
			String ort, String strasse, String tel, String fax,
			String[] aufsRat, String[] vorstand, Object[] beteiligungen,
			float basiskap, Object[] umsatz, Object[] kUmsatz, Object[] besch) {

		this.fname = fname;
		this.rechtsform = rechtsform;
		this.url = url;
		this.handelsReg = handelsReg;
		this.banken = banken;
		this.postfach = postfach;
		this.plz = plz;
		this.ort = ort;
		this.strasse = strasse;
		this.tel = tel;
		this.fax = fax;
		this.aufsRat = aufsRat;
		this.vorstand = vorstand;
		this.beteiligungen = beteiligungen;
		this.basiskap = basiskap;
		this.umsatz = umsatz;
		this.kUmsatz = kUmsatz;
		this.beschaeftigte = besch;
	}

	public FirmenProfilDTO() {

	}

	/**
	 * Columns are read in this order; the first failing getter ends the reads and the rest keep
	 * their defaults, while basiskap and every array are never set here.
	 */
	public FirmenProfilDTO(ResultSet rs) {
		try {
			this.setFid(rs.getInt("fid"));
			this.setFName(rs.getString("name"));
			this.setRechtsform(rs.getString("rechtsform"));
			this.setUrl(rs.getString("url"));
			this.setHandelsReg(rs.getString("handelsreg"));
			this.setPlz(rs.getInt("plz"));
			this.setOrt(rs.getString("ort"));
			this.setStrasse(rs.getString("strasse"));
			this.setTel(rs.getString("tel"));
			this.setFax(rs.getString("fax"));
			this.setPostfach(rs.getInt("postfach"));

		} catch (SQLException e) {
		}

	}

	/**
	 * Strings and arrays are shared with the source, and fid is not taken over, so the copy has
	 * fid 0; postfach is read from the field, which the same class may do.
	 */
	public FirmenProfilDTO(FirmenProfilDTO dto) {

		this.fname = dto.getFName();
		this.rechtsform = dto.getRechtsform();
		this.url = dto.getUrl();
		this.handelsReg = dto.getHandelsReg();
		this.banken = dto.getBanken();
		this.postfach = dto.postfach;
		this.plz = dto.getPlz();
		this.ort = dto.getOrt();
		this.strasse = dto.getStrasse();
		this.tel = dto.getTel();
		this.fax = dto.getFax();
		this.aufsRat = dto.getAufsRat();
		this.vorstand = dto.getVorstand();
		this.beteiligungen = dto.getBeteiligungen();
		this.basiskap = dto.getBasiskap();
		this.umsatz = dto.getUmsatz();
		this.kUmsatz = dto.getKUmsatz();
		this.beschaeftigte = dto.getBeschaeftigte();

	}

	/**
	 * Sections follow in the order general data, banks, turnovers, group turnovers, staff and
	 * holdings; basiskap, aufsRat and vorstand are not printed, and a null array leaves its
	 * heading empty.
	 */
	public String toString() {

		String s = "leer";
		try {

			s = "Allgemeine Daten: \n\n" + "\tFirma:" + "\t\t" + fname + "\n"
					+ "\tRechtsform:" + "\t" + rechtsform + "\n"
					+ "\tAnschrift:" + "\t" + plz + " " + ort + ", " + strasse
					+ "\n" + "\tTelefon:" + "\t\t" + tel + "\n" + "\tFax:"
					+ "\t\t" + fax + "\n" + "\tInternet:" + "\t\t" + url + "\n"
					+ "\tHandelsregister:" + "\t" + handelsReg + "\n" + "\n"
					+ "\tBanken:" + "\t\t";
			if (banken != null)
				for (int i = 0; i <= banken.length - 1; i++) {
					// The newline and padding line each next bank up under the first; a null
					// element throws here, the catch prints it, and s keeps the text built before
					// that bank.
					s = s + banken[i].toString() + "\n\t\t"
							+ "               ";
				}

			s += "\n" + "Umsätze:\n\n";
			if (umsatz != null)
				for (int i = 0; i < umsatz.length; i++) {
					// Concatenation calls each element's toString, and null elements print as
					// "null".
					s += "\t" + umsatz[i] + "\n";
				}

			s += "\nKonzern-Umsätze:\n\n";
			if (kUmsatz != null)
				for (int i = 0; i < kUmsatz.length; i++) {
					s += "\t" + kUmsatz[i] + "\n";
				}

			s += "\nBeschäftigte:\n\n";
			if (beschaeftigte != null)
				for (int i = 0; i < beschaeftigte.length; i++) {
					s += "\t" + beschaeftigte[i] + "\n";
				}

			s += "\nBeteiligungen:\n\n";
			if (beteiligungen != null)
				for (int i = 0; i < beteiligungen.length; i++) {
					s += "\t" + beteiligungen[i] + "\n";
				}

			s += "\n--------------------------------------------\n";
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return s;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getFid() {
		return fid;
	}

	public void setFName(String fname) {
		this.fname = fname;
	}

	public String getFName() {
		return fname;
	}

	public void setRechtsform(String rechtsform) {
		this.rechtsform = rechtsform;
	}

	public String getRechtsform() {
		return rechtsform;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setHandelsReg(String handelsReg) {
		this.handelsReg = handelsReg;
	}

	public String getHandelsReg() {
		return handelsReg;
	}

	public void setPostfach(int postfach) {
		this.postfach = postfach;
	}

	public int getPostfach() {
		return postfach;
	}

	public void setPlz(int plz) {
		this.plz = plz;
	}

	public int getPlz() {
		return plz;
	}

	public void setOrt(String ort) {
		this.ort = ort;
	}

	public String getOrt() {
		return ort;
	}

	public void setStrasse(String strasse) {
		this.strasse = strasse;
	}

	public String getStrasse() {
		return strasse;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFax() {
		return fax;
	}

	public void setBasiskap(float basiskap) {
		this.basiskap = basiskap;
	}

	public float getBasiskap() {
		return basiskap;
	}

	public void setUmsatz(Object[] umsatz) {
		this.umsatz = umsatz;
	}

	public Object[] getUmsatz() {
		return umsatz;
	}

	public void setKUmsatz(Object[] kUmsatz) {
		this.kUmsatz = kUmsatz;
	}

	public Object[] getKUmsatz() {
		return kUmsatz;
	}

	public void setBeschaeftigte(Object[] beschaeftigte) {
		this.beschaeftigte = beschaeftigte;
	}

	public Object[] getBeschaeftigte() {
		return beschaeftigte;
	}

	public void setBanken(Object[] banken) {
		this.banken = banken;
	}

	public Object[] getBanken() {
		return banken;
	}

	public void setAufsRat(Object[] aufsRat) {
		this.aufsRat = aufsRat;
	}

	public Object[] getAufsRat() {
		return aufsRat;
	}

	public void setVorstand(Object[] vorstand) {
		this.vorstand = vorstand;
	}

	public Object[] getVorstand() {
		return vorstand;
	}

	public void setBeteiligungen(Object[] beteiligungen) {
		this.beteiligungen = beteiligungen;
	}

	public Object[] getBeteiligungen() {
		return beteiligungen;
	}

	/**
	 * Declared after the accessors yet part of every instance; set by the long and copy
	 * constructors or setBasiskap.
	 */
	private float basiskap;

	private Object[] umsatz;

	private Object[] kUmsatz;

	private Object[] beschaeftigte;
}
