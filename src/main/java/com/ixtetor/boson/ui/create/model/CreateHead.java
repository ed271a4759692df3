/*
 * One row for a multi-type list: the int view type fixed in the constructor is what getItemType
 * reports, and either a Banner or a CreatePro list is attached through setters, both null until
 * set.
 */
package com.ixtetor.boson.ui.create.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CreateHead implements MultiItemEntity{

    public Create.Banner getBanner() {
        return banner;
    }

    public void setBanner(Create.Banner banner) {
        this.banner = banner;
    }

    private int type;

    private Create.Banner banner;
    private List<CreatePro> createProList;

    public CreateHead(int type){
        this.type=type;
    }

    public List<CreatePro> getCreateProList() {
        return createProList;
    }

    public void setCreateProList(List<CreatePro> createProList) {
        this.createProList = createProList;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
