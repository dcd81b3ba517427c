package service;

import com.valrotra.bean.ErrorVersionChannelMapping;

import java.util.List;

import util.HibernateUtil;

/**
 * Reads which error codes a return template uses from the database.
 */
public class ErrorVersionChannelMappingService {

	/**
	 * The error codes of the template that are active for file-based filing.
	 */
	public static List<ErrorVersionChannelMapping> getErrorVersionChannelFromTemplateId(Long returnTemplateId)
			throws Exception {
		return HibernateUtil.getSession()
				.createQuery("from ErrorVersionChannelMapping where returnTemplateIdFk.returnTemplateId = :templateId"
						+ " and isActiveForFileBasedFiling = true", ErrorVersionChannelMapping.class)
				.setParameter("templateId", returnTemplateId).list();
	}
}
