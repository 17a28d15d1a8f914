/*
 * Holds one scheduled-match record as plain strings, with public fields that callers may read or
 * write directly or through the matching getter and setter pairs. No method validates, converts or
 * derives anything; each accessor only passes its field through, and toString joins every field
 * into one line. A new instance starts with every field null.
 */
package com.belnebex.cricketbuzz.objects;

public class SettingScheduleData {
	/**
	 * Takes no arguments and sets nothing, so a record is created blank and filled afterwards
	 * through setters or direct field writes.
	 */
	public SettingScheduleData() {

	}

	/**
	 * Ids, codes and flags alike are stored as strings, so any numeric or boolean use needs
	 * parsing by the caller, and a field never set is null rather than empty.
	 */
	public String matchid;
	public String seriesid;
	public String nxt_day;
	public String team1;
	public String team2;
	public String desc;
	public String tr;
	public String dom;
	public String strttm;
	public String strtdt;
	public String dt;
	public String ddt;
	public String ddtcode;
	public String daycode;
	public String vnu;
	public String mnth_yr;
	public String alert;

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public String getNxt_day() {
		return nxt_day;
	}

	public void setNxt_day(String nxt_day) {
		this.nxt_day = nxt_day;
	}

	public String getTeam1() {
		return team1;
	}

	public void setTeam1(String team1) {
		this.team1 = team1;
	}

	public String getTeam2() {
		return team2;
	}

	public void setTeam2(String team2) {
		this.team2 = team2;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTr() {
		return tr;
	}

	public void setTr(String tr) {
		this.tr = tr;
	}

	public String getDom() {
		return dom;
	}

	public void setDom(String dom) {
		this.dom = dom;
	}

	public String getStrttm() {
		return strttm;
	}

	public void setStrttm(String strttm) {
		this.strttm = strttm;
	}

	public String getStrtdt() {
		return strtdt;
	}

	public void setStrtdt(String strtdt) {
		this.strtdt = strtdt;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getDdt() {
		return ddt;
	}

	public void setDdt(String ddt) {
		this.ddt = ddt;
	}

	public String getDdtcode() {
		return ddtcode;
	}

	public void setDdtcode(String ddtcode) {
		this.ddtcode = ddtcode;
	}

	public String getDaycode() {
		return daycode;
	}

	public void setDaycode(String daycode) {
		this.daycode = daycode;
	}

	public String getVnu() {
		return vnu;
	}

	public void setVnu(String vnu) {
		this.vnu = vnu;
	}

	public String getMnth_yr() {
		return mnth_yr;
	}

	public void setMnth_yr(String mnth_yr) {
		this.mnth_yr = mnth_yr;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	/**
	 * These three fields sit after the accessors but belong to the same record; toString prints
	 * them last, after alert.
	 */
	public String result;
	public String isTest;
	public String matchTypeId;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getIsTest() {
		return isTest;
	}

	public void setIsTest(String isTest) {
		this.isTest = isTest;
	}

	public String getMatchTypeId() {
		return matchTypeId;
	}

	public void setMatchTypeId(String matchTypeId) {
		this.matchTypeId = matchTypeId;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order, each wrapped in single quotes; string
		// concatenation turns a null field into the text null, so an unset team1 shows as
		// team1='null' while an empty one shows as team1=''.
		return "SettingScheduleData{" + "matchid='" + matchid + '\''
				+ ", seriesid='" + seriesid + '\'' + ", nxt_day='" + nxt_day
				+ '\'' + ", team1='" + team1 + '\'' + ", team2='" + team2
				+ '\'' + ", desc='" + desc + '\'' + ", tr='" + tr + '\''
				+ ", dom='" + dom + '\'' + ", strttm='" + strttm + '\''
				+ ", strtdt='" + strtdt + '\'' + ", dt='" + dt + '\''
				+ ", ddt='" + ddt + '\'' + ", ddtcode='" + ddtcode + '\''
				+ ", daycode='" + daycode + '\'' + ", vnu='" + vnu + '\''
				+ ", mnth_yr='" + mnth_yr + '\'' + ", alert='" + alert + '\''
				+ ", result='" + result + '\'' + ", isTest='" + isTest + '\''
				+ ", matchTypeId='" + matchTypeId + '\'' + '}';
	}
}
