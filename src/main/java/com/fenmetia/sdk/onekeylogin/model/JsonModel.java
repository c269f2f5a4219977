/*
 * Base type whose toString serializes the object to JSON with fastjson.
 */
package com.fenmetia.sdk.onekeylogin.model;

import com.alibaba.fastjson.JSON;

public class JsonModel {
	public JsonModel() {

	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);// 序列化
	}
}
