/*
 * A Serializable result that carries a status code, an optional message and the list of
 * ReplyDetail entries for one conversation.
 */
package com.prilevio.plat.support.cs.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplyDetailResult implements Serializable{
    private String code ;
    private String message ;
    private ArrayList<ReplyDetail> mDetails;

    public ReplyDetailResult(){}

    /**
     * This constructor leaves message null until setMessage is called.
     */
    public ReplyDetailResult(String code,ArrayList<ReplyDetail> mDetails){
        this.code = code;
        this.mDetails = mDetails;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ReplyDetail> getmDetails() {
        return mDetails;
    }

    public void setmDetails(ArrayList<ReplyDetail> mDetails) {
        this.mDetails = mDetails;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
