package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取壁纸列表Response
 * 
 */
public class ListWallpaperResponse extends BaseResponse implements Serializable {

	/**
	 * Both this class and Data must be Serializable for serialization to succeed if an instance is
	 * serialized; Data implements Serializable.
	 */
	@SerializedName("Data")
	public Data data;

	public static class Data implements Serializable {
		public int currentSize; // 当前分页返回数量
		public int pageSize; // 当前分页大小
		public List<Wallpaper> wallpaperList; // 壁纸列表
	}
}
