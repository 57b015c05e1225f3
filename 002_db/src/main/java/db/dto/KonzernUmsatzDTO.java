package db.dto;

import java.sql.ResultSet;

/**
 * Group revenue of one year for a company; same fields and text as UmsatzDTO.
 */
public class KonzernUmsatzDTO extends UmsatzDTO {

	public KonzernUmsatzDTO(int jahr, double wert, int fid) {
		super(jahr, wert, fid);
	}

	/**
	 * Reads the same columns jahr, wert and fk_fid as UmsatzDTO.
	 */
	public KonzernUmsatzDTO(ResultSet rs) {
		super(rs);
	}
}
