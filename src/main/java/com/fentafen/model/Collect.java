/*
 * Mutable record for a saved article: its id, title and date, and the id of the magazine it came
 * from, all strings with getters and setters.
 */
package com.fentafen.model;

/**
 * 收藏的文章
 */
public class Collect {

	private String newsid;
	private String newstitle;
	private String date;
	private String magazineId;

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getNewstitle() {
		return newstitle;
	}

	public void setNewstitle(String newstitle) {
		this.newstitle = newstitle;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMagazineId() {
		return magazineId;
	}

	public void setMagazineId(String magazineId) {
		this.magazineId = magazineId;
	}
}
