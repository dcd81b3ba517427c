/*
 * Looks up the table mappings of a return through its return code.
 */
package service;

import com.valrotra.bean.ReturnTableMap;

import java.util.List;

import util.HibernateUtil;

/**
 * Reads the tables of a return from the database.
 */
public class ReturnTableMapService {

	/**
	 * Joins each mapping to its return on returnId and keeps those whose return has this code; an
	 * unknown code gives an empty list.
	 */
	public static List<ReturnTableMap> getReturnTableFromReturnCode(String returnCode) throws Exception {
		return HibernateUtil.getSession()
				.createQuery("select m from ReturnTableMap m, Return r where m.returnId = r.returnId"
						+ " and r.returnCode = :returnCode", ReturnTableMap.class)
				.setParameter("returnCode", returnCode).list();
	}
}
