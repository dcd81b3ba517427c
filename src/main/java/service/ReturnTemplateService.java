package service;

import com.valrotra.bean.Return;
import com.valrotra.bean.ReturnTemplate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import util.HibernateUtil;

/**
 * Reads return templates (versions of a return) from the database.
 */
public class ReturnTemplateService {

	/**
	 * The active template of the return in force at the reporting end date ("dd/MM/yyyy"): the one
	 * valid from the latest date on or before it. Null when there is none.
	 */
	public static ReturnTemplate getReturnTemplate(String endDate, Return returnObj) throws Exception {
		Date reportingEndDate = new SimpleDateFormat("dd/MM/yyyy").parse(endDate);
		List<ReturnTemplate> returnTemplates = HibernateUtil.getSession()
				.createQuery("from ReturnTemplate where returnObj.returnCode = :returnCode"
						+ " and validFromDate <= :endDate and isActive = true order by validFromDate desc",
						ReturnTemplate.class)
				.setParameter("returnCode", returnObj.getReturnCode()).setParameter("endDate", reportingEndDate)
				.setMaxResults(1).list();
		return returnTemplates.isEmpty() ? null : returnTemplates.get(0);
	}
}
