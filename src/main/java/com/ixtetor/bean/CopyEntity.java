/*
 * Holds a copied text's code and content as private strings. The setters assign the argument
 * directly, and both values read as null until set.
 */
package com.ixtetor.bean;

/**
 * 描述：选中复制后保存成的记录实体
 */
public class CopyEntity {
    //cpw_code 复制文本id
    private String cpwCode;
    //被选中复制的文本
    private String cpwContent;

    public String getCpwCode() {
        return cpwCode;
    }

    public void setCpwCode(String aCpwCode) {
        cpwCode = aCpwCode;
    }

    public String getCpwContent() {
        return cpwContent;
    }

    public void setCpwContent(String aCpwContent) {
        cpwContent = aCpwContent;
    }


}
