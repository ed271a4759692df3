package com.ixtetor.model;

/**
 * 动漫mooc同城实体类
 */
public class RepresentData{
}
