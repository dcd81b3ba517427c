package service;

import com.valrotra.bean.Return;

import util.HibernateUtil;

/**
 * Reads returns from the database.
 */
public class ReturnService {

	/**
	 * The return with this code, or null when there is none.
	 */
	public static Return getReturnFromReturnCode(String returnCode) throws Exception {
		return HibernateUtil.getSession()
				.createQuery("from Return where returnCode = :returnCode", Return.class)
				.setParameter("returnCode", returnCode).uniqueResult();
	}
}
