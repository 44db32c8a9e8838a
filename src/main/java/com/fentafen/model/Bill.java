/*
 * Immutable order record. All four values, price included, are strings, and the payment code puts
 * them into the Alipay order text unchanged.
 */
package com.fentafen.model;

/**
 * 订单
 */
public class Bill {

	private String id;
	private String price;
	private String title;
	private String desc;

	public Bill(String id, String price, String title, String desc) {
		this.id = id;
		this.price = price;
		this.title = title;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
