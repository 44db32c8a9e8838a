/*
 * Serializable value holder for a channel's name, id and chennelEn text, with a toString that
 * prints all three.
 */
package com.fentafen.model;

import java.io.Serializable;

public class ChannelItem implements Serializable{
	
	/**
	 * Pinned so that existing serialized instances still load after compatible edits.
	 */
	private static final long serialVersionUID = 8271590736708127230L;

	private String channelName;
	
	private String channelId;
	
	private String chennelEn;

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChennelEn() {
		return chennelEn;
	}

	public void setChennelEn(String chennelEn) {
		this.chennelEn = chennelEn;
	}
	
	/**
	 * Builds a bracketed string such as [channelName:Sport,channelId:7,chennelEn:sport]; a null
	 * field prints as the word null.
	 */
	public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[channelName:" + channelName);
        sb.append(",channelId:" + channelId);
        sb.append(",chennelEn:" + chennelEn);
        sb.append("]");
        return sb.toString();
    }
	
}
