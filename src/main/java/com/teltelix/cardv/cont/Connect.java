/*
 * Holds server request parameters as static fields, read and written through static getters and
 * setters. These include action codes, the sign and action of a request, a fixed version and
 * platform, an activation code, user, car and shop details, and an encoding and key. Because every
 * field is static, all callers share one set of values, and a setter changes what every later
 * reader sees. Implementing Serializable does not cover these values, since Java serialization
 * skips static fields.
 */
package com.teltelix.cardv.cont;

import java.io.Serializable;

public class Connect implements Serializable {
	/**
	 * Action codes are four-digit strings. Registration uses the 1000 range, while the home page,
	 * version update and advertisement actions use the 3000 range. All of them are non-final and
	 * can be reassigned.
	 */
	public static String CARDV_REGISTER_OK = "OK";
	public static String app_action_cardv_register = "1001";
	public static String app_action_home_page = "3001";
	public static String app_action_version_update = "3002";
	public static String app_action_home_advertise = "3003";

	/**
	 * app_sign, app_action, u_cd_activation_code and u_cd_name start as null until set. The other
	 * user fields start as empty strings.
	 */
	public static String app_sign;
	public static String app_action;

	/**
	 * Final constants, so unlike the other fields they have getters but no setters.
	 */
	public static final String app_version = "1";


	public static final String app_platform = "0";
	
	public static String u_cd_activation_code;
	
	public static String u_cd_name;
	public static String u_cd_mobile="";
	public static String u_cd_car_type="";
	public static String u_cd_car_num="";
	public static String u_cd_shop_name="";
	public static String u_cd_shop_seller="";
	public static String u_cd_shop_seller_phone="";
	
	/**
	 * Both the encoding name and the key can be replaced at runtime through their setters.
	 */
	public static String code="UTF-8";
	public static String key="YOUR_SIGN_KEY";
	public static String getApp_sign() {
		return app_sign;
	}

	public static void setApp_sign(String app_sign) {
		Connect.app_sign = app_sign;
	}

	public static String getApp_action() {
		return app_action;
	}

	public static void setApp_action(String app_action) {
		Connect.app_action = app_action;
	}
	
	public static String getU_cd_activation_code() {
		return u_cd_activation_code;
	}

	public static void setU_cd_activation_code(String u_cd_activation_code) {
		Connect.u_cd_activation_code = u_cd_activation_code;
	}
	
	public static String getU_cd_name() {
		return u_cd_name;
	}

	public static void setU_cd_name(String u_cd_name) {
		Connect.u_cd_name = u_cd_name;
	}
	
	public static String getU_cd_mobile() {
		return u_cd_mobile;
	}

	public static void setU_cd_mobile(String u_cd_mobile) {
		Connect.u_cd_mobile = u_cd_mobile;
	}
	
	public static String getU_cd_car_type() {
		return u_cd_car_type;
	}

	public static void setU_cd_car_typel(String u_cd_car_type) {
		Connect.u_cd_car_type = u_cd_car_type;
	}
	
	public static String getU_cd_car_num() {
		return u_cd_car_num;
	}

	public static void setU_cd_car_num(String u_cd_car_num) {
		Connect.u_cd_car_num = u_cd_car_num;
	}
	
	public static String getU_cd_shop_name() {
		return u_cd_shop_name;
	}

	public static void setU_cd_shop_name(String u_cd_shop_name) {
		Connect.u_cd_shop_name = u_cd_shop_name;
	}
	
	public static String getU_cd_shop_seller() {
		return u_cd_shop_seller;
	}

	public static void setU_cd_shop_seller(String u_cd_shop_seller) {
		Connect.u_cd_shop_seller = u_cd_shop_seller;
	}
	
	public static String getU_cd_shop_seller_phone() {
		return u_cd_shop_seller_phone;
	}

	public static void setU_cd_shop_seller_phone(String u_cd_shop_seller_phone) {
		Connect.u_cd_shop_seller_phone = u_cd_shop_seller_phone;
	}

	public static String getAppVersion() {
		return app_version;
	}

	public static String getAppPlatform() {
		return app_platform;
	}
	
	public static String getCode() {
		return code;
	}

	public static void setCode(String code) {
		Connect.code = code;
	}
	
	public static String getKey() {
		return key;
	}

	public static void setKey(String key) {
		Connect.key = key;
	}
}
