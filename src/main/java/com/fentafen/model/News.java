/*
 * Serializable model of one article that holds its id, text, links, paging, billing and counter
 * fields as strings. Two setters rewrite their input on the way in: setNews_content adjusts inline
 * line heights and drops one spacer block, and setDescription renames some HTML tags with an _x
 * suffix. The static clearDescription deletes those renamed tags, along with newlines and tabs, to
 * give plain text. The other accessors store and return values unchanged.
 */
package com.fentafen.model;

import android.text.TextUtils;

import java.io.Serializable;

public class News implements Serializable {

	private static final long serialVersionUID = 4293830734579177333L;
	private String newsId;
	private String description;
	private String pubDate;
	private String newsLink;
	private String newsPic;
	private String mag;
	private String author;
	
	/**
	 * Starts as "0", so getUpCount returns "0" rather than null until a value is set.
	 */
	private String upCount = "0";
	private String source;
	private String shareLink;
	
	private String newsTitle;
	
	
	private String extend;
	
	private String news_content;
	
	/**
	 * Stored as a string, like page below, so any numeric use needs parsing first.
	 */
	private String totalPage;
	
	private String page;
	
	private String billState;
	
	private String free;
	
	private String commentNum;
	
	private String favorite;
	
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getNews_content() {
		return news_content;
	}

	/**
	 * Stores the raw content and then edits it in place. A null argument makes the first replace
	 * throw NullPointerException, whereas setDescription checks for empty input.
	 */
	public void setNews_content(String news_content) {
		this.news_content = news_content;
		// Must run before the spacer removal below, because that pattern's style text contains
		// line-height: 10px, which exists only after this rewrite when the source used 20px.
		this.news_content =  this.news_content.replace("line-height: 20px", "line-height: 10px");
		//匹配连续两个全角空格
		this.news_content = this.news_content.replace("<div style=\"color: rgb(0, 0, 0); font-family: Simsun; font-size: 15px; line-height: 10px;\">\u3000\u3000</div>", "");
	}
	
	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getUpCount() {
		return upCount;
	}

	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMag() {
		return mag;
	}

	public void setMag(String mag) {
		this.mag = mag;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	
	public String getNewsPic() {
		return newsPic;
	}

	public void setNewsPic(String newsPic) {
		this.newsPic = newsPic;
	}

	public String getNewsLink() {
		return newsLink;
	}

	public void setNewsLink(String newsLink) {
		this.newsLink = newsLink;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Appends _x to p, strong and div tags, so <p>Hi</p> becomes <p_x>Hi</p_x> and <div class="a">
	 * becomes <div_x class="a">; null or empty input is stored as given.
	 */
	public void setDescription(String description) {
		this.description = description;
		if(!TextUtils.isEmpty(description)){
			this.description =  this.description.replace("<p>", "<p_x>");
			this.description =  this.description.replace("</p>", "</p_x>");
			this.description =  this.description.replace("<strong>", "<strong_x>");
			this.description =  this.description.replace("</strong>", "</strong_x>");
			this.description =  this.description.replace("</div>", "</div_x>");
			this.description =  this.description.replace("<div", "<div_x");
		}
	}
	
	/**
	 * Deletes the renamed tags outright and then removes newlines and tabs. For example,
	 * <p_x>Hi</p_x> followed by a newline gives Hi, and null or empty input comes back unchanged.
	 */
	public static String clearDescription(String description){
		if(!TextUtils.isEmpty(description)){
			description = description.replaceAll("<p_x>", "");
			description = description.replaceAll("</p_x>", "");
			description = description.replaceAll("<strong_x>", "");
			description = description.replaceAll("</strong_x>", "");
			description = description.replaceAll("</div_x>", "");
			// Only a bare <div_x> or <div_x/> is removed; an opening tag that kept attributes,
			// such as <div_x class="a">, stays in the result.
			description = description.replaceAll("<div_x>", "");
			description = description.replaceAll("<div_x/>", "");	
			description = description.replaceAll("\n", "");	
			description = description.replaceAll("\t", "");	
		}
		return description;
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

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
}
