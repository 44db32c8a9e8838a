/*
 * Serializable record of one magazine issue, so it can travel in an Intent or Bundle. Every field
 * is a string, including the price, bill state and free flag, and each is set separately with no
 * checks. pdfLink and artName have setters but no getters.
 */
package com.fentafen.model;

import java.io.Serializable;

/**
 * 一期杂志；随 Intent 传递
 */
public class MagazineItem implements Serializable {

	/**
	 * Fixed explicitly, so serialization does not fall back to an id computed from the class's
	 * members, which would change whenever a member changes.
	 */
	private static final long serialVersionUID = 1L;

	private String magazineId;
	private String magazineName;
	private String pdfLink;
	private String imageUrl;
	private String pubDate;
	private String artName;
	private String artDesc;
	private String price;
	private String billState;
	private String free;

	public String getMagazineId() {
		return magazineId;
	}

	public void setMagazineId(String magazineId) {
		this.magazineId = magazineId;
	}

	public String getMagazineName() {
		return magazineName;
	}

	public void setMagazineName(String magazineName) {
		this.magazineName = magazineName;
	}

	public void setPdfLink(String pdfLink) {
		this.pdfLink = pdfLink;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setArtName(String artName) {
		this.artName = artName;
	}

	public String getArtDesc() {
		return artDesc;
	}

	public void setArtDesc(String artDesc) {
		this.artDesc = artDesc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}
}
