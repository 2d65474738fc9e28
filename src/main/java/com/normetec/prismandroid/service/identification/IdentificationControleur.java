/*
 * Holds what identification brings: the configuration map sent by the server, and the sensitive
 * zones validated since, with their validation time in milliseconds.
 */
package com.normetec.prismandroid.service.identification;

import java.util.HashMap;
import java.util.Map;

public class IdentificationControleur {

	private final Map<String, String> configurationMap = new HashMap<String, String>();

	private final Map<Integer, Long> mapZonesSensiblesValidees = new HashMap<Integer, Long>();

	/**
	 * Empty until identification fills it.
	 */
	public Map<String, String> getConfigurationMap() {
		return configurationMap ;
	}

	/**
	 * Zone id to validation time in ms.
	 */
	public Map<Integer, Long> getMapZonesSensiblesValidees() {
		return mapZonesSensiblesValidees ;
	}

	/**
	 * Forgets the configuration and the validated zones.
	 */
	public void initialiser() {
		configurationMap.clear();
		mapZonesSensiblesValidees.clear();
	}
}
