/*
 * Generic response envelope: a result string, a description, a token string and a payload whose
 * type T is chosen by the caller, for example Bean<List<Item>>.
 */
package com.ixtetor.boson.Bean;

public class Bean<T> {
    private String Result;
    private String Desc;
    private String qiniuToken;
    /**
     * Field names are capitalized exactly as they appear here, and default Gson mapping matches
     * JSON keys by field name.
     */
    private T Data;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }


    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }
}
