/*
 * Service of the connection to Scoop. getScoopConnection is null while no connection is open.
 */
package com.normetec.prismandroid.service.scoop;

public class ScoopService {

	private static final ScoopService INSTANCE = new ScoopService();

	private Object scoopConnection ;

	public static ScoopService getInstance() {
		return INSTANCE ;
	}

	public Object getScoopConnection() {
		return scoopConnection ;
	}
}
