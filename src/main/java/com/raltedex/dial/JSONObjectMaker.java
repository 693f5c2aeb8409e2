/*
 * Builds a JSON object from flat key/value pairs and from one-level nested objects. Nested values
 * wait in a map keyed by parent name until getJSONString copies each one into the top-level
 * object.
 */
package com.raltedex.dial;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectMaker {

	private String TAG="";
	private JSONObject jsonObject;
	private HashMap<String,JSONObject> jHashMap;
	private JSONArray jsonArray;
	public JSONObjectMaker() {
		TAG=getClass().getName();
		jHashMap=new HashMap<String, JSONObject>();
		jsonObject= new JSONObject();
		jsonArray=new JSONArray();
	}
	/**
	 * 添加一维的json数据到一级标签中
	 * @param key json格式中的标签
	 * @param value json数值
	 */
	public void addParams(String key ,String value){
		try {
			jsonObject.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG,"addParams1 error = "+e);
		}
	}
	
	/**
	 * 添加二维的json数据到二级标签中
	 * @param key1 json格式中的父节点
	 * @param key2 json格式中的子节点
	 * @param value json数值
	 */
	public void addParams(String key1,String key2 ,String value){
		// The first value for a parent creates its nested object; later values add to that same
		// object.
		if (jHashMap.containsKey(key1)) {			
			try {
				jHashMap.get(key1).put(key2, value);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG,"addParams2.1 error = "+e);
			}
		}else {
			JSONObject j =new JSONObject();
			try {
				j.put(key2, value);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG,"addParams2.2 error = "+e);
			}
			jHashMap.put(key1, j);
		}
		
	}
	public void addParams(String keyHead,HashMap<String, String> hashMap ){
		
	}
	
	/**
	 * 得到json字符串
	 */
	public String getJSONString(){
		// Builds the object twice. Each build puts the same map entries again, so the result is
		// unchanged.
		Log.d(TAG,"jsonObjectString = "+makeJSONObject().toString());
		return makeJSONObject().toString();
	}
	
	/**
	 * 返回json对象
	 */
	private JSONObject makeJSONObject(){
		Iterator<Map.Entry<String, JSONObject>> iter = jHashMap.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<String,JSONObject> pairs = iter.next();
		    try {
				// A parent name equal to a flat key replaces that flat value.
				jsonObject.put(pairs.getKey(), pairs.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG,"makeJSONObject error = "+e);
			}
		}
		return jsonObject;
	}
}
