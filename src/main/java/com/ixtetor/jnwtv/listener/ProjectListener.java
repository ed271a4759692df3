/*
 * Abstract getter and setter pair for one boolean isActor flag.
 */
package com.ixtetor.jnwtv.listener;

public interface ProjectListener {

	public abstract boolean getIsActor();
	
	public abstract void setIsActor(boolean isActor);
	
}
