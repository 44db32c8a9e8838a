/*
 * Mutable holder for one channel's details and its article list. Every field can be set, but only
 * the article list can be read back.
 */
package com.fentafen.model;

import java.util.ArrayList;

/**
 * 栏目内容：栏目信息和它的文章列表
 */
public class Channel {

	private String title;
	private String link;
	private String lastBuildDate;
	private String language;
	private String price;
	private String billState;
	private String free;
	/**
	 * Null until setNewsList is called. The list passed in is stored as is, so later changes to it
	 * show through here.
	 */
	private ArrayList<News> newsList;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLastBuildDate(String lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public ArrayList<News> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<News> newsList) {
		this.newsList = newsList;
	}
}
