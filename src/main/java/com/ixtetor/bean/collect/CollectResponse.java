/*
 * Gson-mapped response that, besides whatever BaseResponse carries, holds under the JSON key
 * "Data" four separate lists of collected items, one per content kind. Callers read each kind
 * through its own getter on the nested Data object.
 */
package com.ixtetor.bean.collect;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.Queryboutiquelist;
import com.ixtetor.bean.Response.DoujinPage;
import com.ixtetor.bean.Response.MyBookResponse;

import java.util.List;

public class CollectResponse extends BaseResponse {

    /**
     * Without this annotation Gson would look for a JSON key named "mData" and leave this field
     * null.
     */
    @SerializedName("Data")
    public Data mData;

    /**
     * Gson leaves any list whose key is missing from the JSON as null, not empty, so callers must
     * null-check each getter before iterating.
     */
    public class Data {
        private List<LiveCartoon> collectionCartoons;//收藏的动图集合
        private List<Queryboutiquelist> collectionProjects;//收藏的项目集合
        private List<MyBookResponse.MyBookCase> collectionNovels;//收藏的电子书集合
        private List<DoujinPage> collectionFans;//收藏的粉圈集合

        public List<LiveCartoon> getCollectionCartoons() {
            return collectionCartoons;
        }

        public void setCollectionCartoons(List<LiveCartoon> collectionCartoons) {
            this.collectionCartoons = collectionCartoons;
        }

        public List<Queryboutiquelist> getCollectionProjects() {
            return collectionProjects;
        }

        public void setCollectionProjects(List<Queryboutiquelist> collectionProjects) {
            this.collectionProjects = collectionProjects;
        }

        public List<MyBookResponse.MyBookCase> getCollectionNovels() {
            return collectionNovels;
        }

        public void setCollectionNovels(List<MyBookResponse.MyBookCase> collectionNovels) {
            this.collectionNovels = collectionNovels;
        }

        public List<DoujinPage> getCollectionFans() {
            return collectionFans;
        }

        public void setCollectionFans(List<DoujinPage> collectionFans) {
            this.collectionFans = collectionFans;
        }
    }
}
