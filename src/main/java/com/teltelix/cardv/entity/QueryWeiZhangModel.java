/*
 * A plain bean with three strings (car_head, cityName, proviceShortname) and five ints. Each field
 * has a getter and setter that store and return the value unchanged, with no checks.
 */
package com.teltelix.cardv.entity;

public class QueryWeiZhangModel {
	private String car_head;
	private String cityName;

	private String proviceShortname;
	// 车架号
	private int classno;
	// 城市id
	private int city_id;
	// 识别代码
	private int vcode;
	// 发动机号
	private int engineno;
	// 车牌
	private int registno;

	public String getProviceShortname() {
		return proviceShortname;
	}

	public void setProviceShortname(String proviceShortname) {
		this.proviceShortname = proviceShortname;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCar_head() {
		return car_head;
	}

	public void setCar_head(String car_head) {
		this.car_head = car_head;
	}

	public int getEngineno() {
		return engineno;
	}

	public void setEngineno(int engineno) {
		this.engineno = engineno;
	}

	public int getClassno() {
		return classno;
	}

	public void setClassno(int classno) {
		this.classno = classno;
	}

	public int getRegistno() {
		return registno;
	}

	public void setRegistno(int registno) {
		this.registno = registno;
	}

	public int getVcode() {
		return vcode;
	}

	public void setVcode(int vcode) {
		this.vcode = vcode;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
}
