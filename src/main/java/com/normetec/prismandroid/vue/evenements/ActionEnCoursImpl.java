/*
 * An action run on the current screen, with a parameter and data that depend on the action.
 */
package com.normetec.prismandroid.vue.evenements;

public abstract class ActionEnCoursImpl {

	/**
	 * Runs the action; the result is the action's own.
	 */
	public abstract boolean action(int param, Object data);
}
