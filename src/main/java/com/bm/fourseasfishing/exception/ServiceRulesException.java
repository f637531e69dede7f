/*
 * A checked exception that carries only a message, handed straight to Exception.
 */
package com.bm.fourseasfishing.exception;

public class ServiceRulesException extends Exception{
	private static final long serialVersionUID = 7674369722371197535L;

	public ServiceRulesException(String msg) {
        super(msg);
    }
}
