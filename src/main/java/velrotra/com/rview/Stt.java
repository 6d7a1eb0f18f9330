/*
 * Holds one row's number, score and level as strings. The no-argument constructor leaves all three
 * null until the setters fill them.
 */
package velrotra.com.rview;

public class Stt {
	private String soThuTu;
	private String diem;
	private String level;

	public Stt(String soThuTu, String diem, String level) {
		this.soThuTu = soThuTu;
		this.diem = diem;
		this.level = level;
	}

	public Stt() {

	}

	public String getSoThuTu() {
		return soThuTu;
	}

	public void setSoThuTu(String soThuTu) {
		this.soThuTu = soThuTu;
	}

	public String getDiem() {
		return diem;
	}

	public void setDiem(String diem) {
		this.diem = diem;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
