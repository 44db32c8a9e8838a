/*
 * Mutable comment record. CommentAdapter shows the date, content and sender, while tid can be set
 * but not read back.
 */
package com.fentafen.model;

/**
 * 评论
 */
public class Comment {

	private String tid;
	private String from;
	private String content;
	private String date;

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
