/*
 * Serializable bean for one XBRL context that ties together an Identifier, a Period and a list of
 * ExplicitMember objects. It only stores and returns the references it is given, without copying
 * or checking them.
 */
package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An XBRL context: id, entity identifier, period and explicit dimension members.
 */
public class Context implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private Identifier identifier;
	private Period period;
	/**
	 * Stays null until set, and the getter returns the stored list itself.
	 */
	private List<ExplicitMember> explicitMemberList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Identifier getIdentifier() {
		return identifier;
	}

	public void setIdentifier(Identifier identifier) {
		this.identifier = identifier;
	}

	public Period getPeriod() {
		return period;
	}

	public void setPeriod(Period period) {
		this.period = period;
	}

	public List<ExplicitMember> getExplicitMemberList() {
		return explicitMemberList;
	}

	public void setExplicitMemberList(List<ExplicitMember> explicitMemberList) {
		this.explicitMemberList = explicitMemberList;
	}
}
