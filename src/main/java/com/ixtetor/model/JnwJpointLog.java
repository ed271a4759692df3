/*
 * Serializable log entry for one user: serial number, nickname and account, a coin type, an int
 * jpoint amount, a write date kept as text, and an int op code with a separate text description;
 * coinType can only be reached as a public field.
 */
package com.ixtetor.model;

import java.io.Serializable;

public class JnwJpointLog implements Serializable {

	public int usersn;
	public String usernick;
	public String account;
	public String coinType;
	public int jpoint;     //收益
	public String writedate;	
	public int op;
	private String opDesc;

	public String getOpDesc() {
		return opDesc;
	}

	public void setOpDesc(String opDesc) {
		this.opDesc = opDesc;
	}

	/**
	 * The getter and setter are named User_nick but read and write usernick, so JavaBeans
	 * introspection names this property user_nick.
	 */
	public String getUser_nick() {
		return usernick;
	}

	public void setUser_nick(String usernick) {
		this.usernick = usernick;
	}

	public int getUsersn() {
		return usersn;
	}

	public void setUsersn(int usersn) {
		this.usersn = usersn;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getJpoint() {
		return jpoint;
	}

	public void setJpoint(int jpoint) {
		this.jpoint = jpoint;
	}

	public int getOp() {
		return op;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public String getWritedate() {
		return writedate;
	}

	public void setWritedate(String writedate) {
		this.writedate = writedate;
	}




}
