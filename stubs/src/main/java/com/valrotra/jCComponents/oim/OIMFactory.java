/*
 * Stand-in for the OIM factory of the outside XBRL engine (xBRL Open Information Model output),
 * which no Maven package serves. The home screen only lists the output types in its JSON menu and
 * passes the chosen one on, so only the enum of types is kept; the conversion itself is not part
 * of this build.
 */
package com.valrotra.jCComponents.oim;

public class OIMFactory {

	/**
	 * xBRL-OIM output formats. toString gives the format's name, which the menu shows and which
	 * is sent on as the selected JSON type.
	 */
	public enum OIM_TYPE {
		XBRL_JSON("xBRL-JSON"), XBRL_CSV("xBRL-CSV");

		private final String label;

		OIM_TYPE(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}
}
